/*
 * Splash entry point that can switch language and target page from intent extras, then waits until
 * billing purchases and startup data are both ready. zipLiveData combines purchasesReady and ready
 * into one LiveData, which is observed for this activity's lifecycle through a FunctionObserver
 * wrapping a TargetCallback.
 */
package com.sylerel.medical.app.ui.splashscreen

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingViewModel
import com.sylerel.medical.app.utils.TargetCallback
import com.sylerel.medical.app.data.models.StaticData
import app.ads.zipLiveData
import app.itemslist.tasks.FunctionObserver
import app.splash.SplashActivity
import app.splash.StartupViewModel

class FirstPrepare : SplashActivity() {

    lateinit var billingViewModel: BillingViewModel
    lateinit var firstPrepareViewModel: StartupViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras
        // Only when lang_code is present: pageName comes from page_internal_url (empty if absent),
        // and the language is stored through StaticData.setLang.
        if (bundle != null && bundle.containsKey("lang_code")) {
            val langcode = bundle.getString("lang_code", StaticData.DEFAULT_LANG)
            val internal_name = bundle.getString("page_internal_url", "")
            pageName = internal_name
            StaticData.setLang(this, langcode)
        }

        val factory = ViewModelProvider(this)
        billingViewModel = factory.get(BillingViewModel::class.java)
        firstPrepareViewModel = factory.get(StartupViewModel::class.java)

        val intent: LiveData<*> = zipLiveData(billingViewModel.purchasesReady, firstPrepareViewModel.ready)
        intent.observe(
            this,
            FunctionObserver(0, TargetCallback(this, 7))
        )
    }
}
