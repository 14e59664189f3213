package com.sylerel.medical.app.ui.deeplinks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import app.util2.Logger2

class DeepLinkActivity : Activity() {

    fun handleDeepLink(intent: Intent) {
        // The link resolves asynchronously, so nothing opens until the task succeeds.
        val dynamicLink = Firebase.dynamicLinks
            .getDynamicLink(intent)
        val onLinkLoaded: (PendingDynamicLinkData?) -> Unit = { pendingDynamicLinkData: PendingDynamicLinkData? ->
            // We have a dynamic link
            pendingDynamicLinkData?.let { linkData ->

                val deepLink: Uri? = linkData.link

                deepLink?.let { link ->
                    // Open the linked article with the extras that came with the link
                    val detailIntent = Intent(
                        this,
                        DetailActivity::class.java
                    ).apply {
                        setData(link)
                        // The page is the link's last path segment (https://books.example/<url>), as
                        // DetailActivity reads it; the incoming extras below may name it instead.
                        putExtra("url", link.lastPathSegment)
                        // Copies the extras of the intent passed in. After onNewIntent that is the
                        // new intent, not getIntent().
                        intent.extras?.let { putExtras(it) }
                    }
                    startActivity(detailIntent)
                    // Finishes only when a link arrived. With no link, or on failure, this
                    // activity stays open.
                    finish()
                }
            }
        }
        dynamicLink
            .addOnSuccessListener(this, onLinkLoaded)
            .addOnFailureListener(this) { e ->
                Logger2.logErrorWithCause("DeepLinkActivity", "getDynamicLink:onFailure", e)
            }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleDeepLink(intent)
    }

    public override fun onNewIntent(intent: Intent) {
        // getIntent() is not replaced here, so the link is read from the parameter.
        handleDeepLink(intent)
    }


}
