/*
 * Runs a splash screen that plays a four-stage logo animation while Play split-install state is
 * checked and a database unzip service runs. The main screen opens only when both animationsDone
 * and resourcesReady are true. The last animation sets the first flag and ProgressReceiver sets
 * the second, and each then calls openMainScreen, so whichever side finishes second proceeds.
 * SplitStateListener and onActivityResult call applyLanguage, which queues module and language
 * uninstalls and starts the unzip service. The receiver is registered between onStart and onStop,
 * and the split listener between onResume and onPause.
 */
package app.splash

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.sylerel.medical.app.data.models.PrefsWriter
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.unzip.UnzipAndCopyDatabaseService
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.ui.common.circleprogress.CircleProgress
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.utils.ReceiverCompat
import com.sylerel.medical.app.utils.AppUtils
import about.DialogClickListener
import common.ErrorReporter
import app.task2.CallbackRunner
import app.util2.Logger2
import app.util2.TaskExecutor
import com.sylerel.medical.app.ui.splashscreen.SplitUninstallListener
import java.util.ArrayList
import java.util.Locale

/**
 * Abstract, so only subclasses are launched; the activity itself listens to the logo animations
 * whose ends drive the stage chain.
 */
abstract class SplashActivity : AppCompatActivity(), Animation.AnimationListener {
    var logoSmallArrowAnim: Animation? = null
    var logoBigArrowAnim: Animation? = null
    var logoRoundLeftAnim: Animation? = null
    var logoLeftTextAnim: Animation? = null
    var logoLeftText24Anim: Animation? = null
    var logoHideAnim: Animation? = null

    var smallArrowView: ImageView? = null
    var bigArrowView: ImageView? = null
    var roundLogoView: ImageView? = null
    var logo24View: ImageView? = null
    var hoursLogoView: ImageView? = null

    /**
     * Volatile because it is read in openMainScreen alongside resourcesReady, which is written
     * from the broadcast path.
     */
    @Volatile
    var animationsDone: Boolean = false

    /**
     * Set by ProgressReceiver when the unzip finishes or fails.
     */
    @Volatile
    var resourcesReady: Boolean = false
    var progressView: CircleProgress? = null
    var messageView: TextView? = null

    var splitInstallManager: SplitInstallManager? = null
    /**
     * Passed to the Play confirmation dialog in SplitStateListener; onActivityResult only handles
     * results carrying this code.
     */
    val requestCode: Int = 1

    /**
     * Stage that advanceAnimation runs next, 1 to 4; onAnimationEnd assigns it explicitly before
     * each call, so the increment at the end of advanceAnimation matters only for the first run.
     */
    var animationStage: Int = 1
    /**
     * Forwarded to the main screen as the page_name extra; stays empty unless assigned.
     */
    var pageName: String = ""
    var progressReceiver: ProgressReceiver? = ProgressReceiver(this)
    /**
     * Built in init because it needs this activity; it is the same object for both register and
     * unregister.
     */
    val installListener: SplitStateListener

    init {
        installListener = SplitStateListener(this)
    }

    /**
     * Wraps the base context with LocaleHelper, then calls SplitCompat.installActivity so
     * resources from installed splits can be reached in this activity.
     */
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(context))
        SplitCompat.installActivity(this)
    }

    /**
     * Stage 1 starts the arrow animations and the hide animation on both text logos. Stage 2
     * slides the arrows and round logo left. Stages 3 and 4 slide each text logo in from the
     * right. Each later stage is started from onAnimationEnd.
     */
    fun advanceAnimation() {
        if (animationStage == 1) {
            shortenAnimation(logoSmallArrowAnim)
            shortenAnimation(logoBigArrowAnim)
            smallArrowView!!.startAnimation(logoSmallArrowAnim)
            bigArrowView!!.startAnimation(logoBigArrowAnim)
            logo24View!!.startAnimation(logoHideAnim)
            hoursLogoView!!.startAnimation(logoHideAnim)
        }
        if (animationStage == 2) {
            // Moves from 0 to -100 dp horizontally; at density 3 that is -300 px. A new object
            // replaces the loaded one, and onAnimationEnd matches this new object by identity.
            logoRoundLeftAnim = TranslateAnimation(
                0f, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, -100f, resources.displayMetrics
                ), 0f, 0f
            )
            logoRoundLeftAnim!!.setDuration(300)
            // Shortening runs after setDuration(300), so on later starts the 100 ms value wins.
            shortenAnimation(logoRoundLeftAnim)
            // fillAfter keeps the views at their end position after the slide.
            logoRoundLeftAnim!!.setFillAfter(true)
            // Only the animations given this listener reach onAnimationEnd and continue the chain.
            logoRoundLeftAnim!!.setAnimationListener(this)
            smallArrowView!!.startAnimation(logoRoundLeftAnim)
            bigArrowView!!.startAnimation(logoRoundLeftAnim)
            roundLogoView!!.startAnimation(logoRoundLeftAnim)
        }
        if (animationStage == 3) {
            // Starts 2000 px to the right and ends at +15 dp, the negation of -15 dp; at density 2
            // that is 30 px.
            logoLeftText24Anim = TranslateAnimation(
                2000f, -TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, -15f, resources.displayMetrics
                ), 0f, 0f
            )
            logoLeftText24Anim!!.setDuration(300)
            shortenAnimation(logoLeftText24Anim)
            logoLeftText24Anim!!.setFillAfter(true)
            logoLeftText24Anim!!.setAnimationListener(this)
            // Restores full opacity before the slide-in starts.
            logo24View!!.setAlpha(1f)
            logo24View!!.startAnimation(logoLeftText24Anim)
        }
        if (animationStage == 4) {
            logoLeftTextAnim = TranslateAnimation(
                2000f, -TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, -15f, resources.displayMetrics
                ), 0f, 0f
            )
            logoLeftTextAnim!!.setDuration(300)
            shortenAnimation(logoLeftTextAnim)
            logoLeftTextAnim!!.setFillAfter(true)
            logoLeftTextAnim!!.setAnimationListener(this)
            hoursLogoView!!.setAlpha(1f)
            hoursLogoView!!.startAnimation(logoLeftTextAnim)
        }
        animationStage++
    }

    /**
     * Example: if the unzip finishes first, resourcesReady is true but animationsDone is false, so
     * this returns without effect. The end of the last animation calls it again and it proceeds.
     */
    fun openMainScreen() {
        if (animationsDone && resourcesReady) {
            val mainIntent = Intent(this, ItemsListActivity::class.java)
            mainIntent.putExtra("page_name", pageName)
            startActivity(mainIntent)
            // Only when onRate is set, the start count is raised and written out on a single
            // background thread. Once the count is above zero, shortenAnimation cuts later splash
            // animations to 100 ms.
            if (StaticData.onRate) {
                StaticData.firstStartCount = StaticData.firstStartCount.toInt() + 1
                TaskExecutor.getInstance().executeOnSingleThread(
                    PrefsWriter(
                        getApplicationContext(), defaultCode
                    )
                )
            }
            // Finishing removes the splash screen from the back stack.
            finish()
        }
    }

    /**
     * If the current language and langCode resolve to the same language, this tidies installed
     * splits and starts the unzip. Otherwise the activity is recreated, so attachBaseContext
     * applies the locale again.
     */
    fun applyLanguage(langCode: String) {
        if (AppUtils.languageOf(StaticData.lang) == AppUtils.languageOf(langCode)) {
            val languagesToUninstall = ArrayList<Locale>()
            // Every installed language whose code is not exactly langCode is queued for removal.
            for (language in splitInstallManager!!.installedLanguages) {
                if (language != langCode) {
                    val locale = LocaleHelper.getLocaleForLang(language)
                    languagesToUninstall.add(locale)
                }
            }
            if (!languagesToUninstall.isEmpty()) {
                // The uninstall is deferred, and the same listener class, built with defaultCode,
                // handles both completion and failure.
                splitInstallManager!!.deferredLanguageUninstall(languagesToUninstall).addOnCompleteListener(
                    SplitUninstallListener(defaultCode)
                ).addOnFailureListener(
                    SplitUninstallListener(
                        defaultCode
                    )
                )
            }

            // With images_offline off, this name matches no real module, so module_assest is false
            // and no module is exempted as offline images below.
            var offlineModuleForLang = "empty"
            if (StaticData.images_offline) {
                offlineModuleForLang = getString(R.string.features_name_template, langCode)
            }
            StaticData.module_assest = splitInstallManager!!.installedModules.contains(offlineModuleForLang)

            val fulltextForLang = getString(R.string.features_fts_name_template)
            StaticData.fulltextModuleAvailable =
                splitInstallManager!!.installedModules.contains(fulltextForLang)

            // Example: with the offline module, the fulltext module and one other installed, and
            // ads disabled, only the other is queued; with ads enabled, fulltext is queued too.
            val modulesToUninstall = ArrayList<String>()
            for (module in splitInstallManager!!.installedModules) {
                if (module != offlineModuleForLang) { //uninstall all resources except offline images
                    if (PreferencesHelper.isAdsDisabled(getBaseContext())) {
                        if (module != fulltextForLang) {
                            modulesToUninstall.add(module)
                        }
                    } else {
                        modulesToUninstall.add(module)
                    }
                }
            }
            if (!modulesToUninstall.isEmpty()) {
                splitInstallManager!!.deferredUninstall(modulesToUninstall).addOnCompleteListener(
                    SplitUninstallListener(1)
                ).addOnFailureListener(
                    SplitUninstallListener(1)
                )
            }

            // The fulltext flag follows the same rule that kept the fulltext module from
            // uninstall: installed and ads disabled.
            val startFulltextService = (StaticData.fulltextModuleAvailable
                    && PreferencesHelper.isAdsDisabled(getBaseContext()))

            // If starting the service throws, the failure is only logged and no status broadcast
            // is guaranteed.
            try {
                val intent = Intent(
                    getBaseContext(), UnzipAndCopyDatabaseService::class.java
                )
                intent.setAction("com.sylerel.medical.app.data.unzip.action.ACTION_START_UNZIP")
                intent.putExtra("withFulltextSearch", startFulltextService)
                getBaseContext().startService(intent)
            } catch (e: Exception) {
                Logger2.logErrorWithCause("SplitMsg", "unable start UnzipAndCopyDatabaseService.startUnzip:", e)
            }
        } else {
            recreate()
        }
    }

    fun showSendIntentError(e: IntentSender.SendIntentException) {
        Toast.makeText(
            this, ErrorReporter.getErrorMessage(e), Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Handler() binds to the calling thread's looper; CallbackRunner with this activity and code
     * 21 runs 4 seconds after the toast.
     */
    fun showToast(text: String?) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
        Handler().postDelayed(CallbackRunner(this, 21), 4000)
    }

    /**
     * Only a cancel with this activity's request code is handled. If the current language is
     * already installed, offline images are turned off and saved before continuing through
     * applyLanguage; other result codes under this request code do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_CANCELED) {
                if (splitInstallManager!!.getInstalledLanguages().contains(StaticData.lang)) {
                    StaticData.images_offline = false
                    StaticData.saveData(getBaseContext())
                    applyLanguage(StaticData.lang)
                } else {
                    showToast("The user cancelled module installation")
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Identity checks advance the chain: small arrow to stage 2, round slide to stage 3, 24 slide
     * to stage 4, and the hours slide marks animations done. The big-arrow and hide animations get
     * no listener in onCreate, so they never end up here.
     */
    override fun onAnimationEnd(animation: Animation) {
        if (animation === logoSmallArrowAnim) {
            animationStage = 2
            advanceAnimation()
        }
        if (animation === logoRoundLeftAnim) {
            animationStage = 3
            advanceAnimation()
        }
        if (animation === logoLeftText24Anim) {
            animationStage = 4
            advanceAnimation()
        }
        if (animation === logoLeftTextAnim) {
            animationsDone = true
            openMainScreen()
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
    }

    /**
     * StaticData is loaded before super.onCreate and before any animation starts, because
     * shortenAnimation, openMainScreen and applyLanguage read its fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        StaticData.loadData(this, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splashscreen_activity)
        smallArrowView = findViewById(R.id.imageView_logo_smallarrow)
        bigArrowView = findViewById(R.id.imageView_logo_bigarrow)
        roundLogoView = findViewById(R.id.imageView_logo_round)
        logo24View = findViewById(R.id.imageView_logo24)
        hoursLogoView = findViewById(R.id.imageView_logo_hours)

        progressView = findViewById(R.id.progressContainer)
        messageView = findViewById(R.id.message)

        splitInstallManager = SplitInstallManagerFactory.create(this)
        // The block runs once the activity is resumed, so animations load and the chain starts
        // only then; analytics is initialised in the same block.
        lifecycleScope.launchWhenResumed {
            TrackerUtils.initFirebaseAnalytics()
            logoSmallArrowAnim = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.logosmallarrow
            )
            logoBigArrowAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.logobigarrow)
            logoRoundLeftAnim = AnimationUtils.loadAnimation(
                applicationContext, R.anim.logoroundleft
            )
            logoLeftTextAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.logolefttext)
            logoLeftText24Anim = AnimationUtils.loadAnimation(
                applicationContext, R.anim.logolefttext24
            )
            logoHideAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.logohide)

            logoSmallArrowAnim?.setAnimationListener(this@SplashActivity)
            logoLeftTextAnim?.setAnimationListener(this@SplashActivity)
            logoRoundLeftAnim?.setAnimationListener(this@SplashActivity)
            logoLeftText24Anim?.setAnimationListener(this@SplashActivity)

            // Starts stage 1, since animationStage begins at 1.
            advanceAnimation()
        }
    }

    /**
     * Clearing listeners stops pending animation ends from calling back into the destroyed
     * activity; the receiver was already unregistered in onStop.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressReceiver = null

        logoSmallArrowAnim?.setAnimationListener(null)
        logoSmallArrowAnim = null
        logoBigArrowAnim?.setAnimationListener(null)
        logoRoundLeftAnim?.setAnimationListener(null)
        logoLeftTextAnim?.setAnimationListener(null)
        logoLeftText24Anim?.setAnimationListener(null)

        logoHideAnim?.setAnimationListener(null)
    }

    /**
     * While paused, no split-install updates reach installListener.
     */
    override fun onPause() {
        splitInstallManager?.unregisterListener(installListener)
        super.onPause()
    }

    override fun onResume() {
        splitInstallManager?.registerListener(installListener)
        super.onResume()
    }

    /**
     * Paired with onStop. From Android 13 the receiver is registered through
     * ReceiverCompat.registerNotExported, and on older versions with the plain call.
     */
    override fun onStart() {
        super.onStart()
        val i = IntentFilter()
        // Only broadcasts with this action reach ProgressReceiver.
        i.addAction("com.sylerel.medical.app.data.unzip.action.STATUS")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerNotExported(this, progressReceiver, i)
        } else {
            registerReceiver(progressReceiver, i)
        }
    }

    override fun onStop() {
        unregisterReceiver(progressReceiver)
        super.onStop()
    }

    /**
     * Called by SplitStateListener; it makes the same view updates as ProgressReceiver's
     * in-progress status.
     */
    fun showProgress(progress: Int, message: String?) {
        progressView!!.visibility = View.VISIBLE
        progressView!!.setProgress(progress)
        messageView!!.visibility = View.VISIBLE
        messageView!!.text = message
    }

    companion object {
        /**
         * Passed to PrefsWriter and to the language uninstall listener.
         */
        const val defaultCode: Int = 0

        /**
         * Example: with firstStartCount 0 the stage-2 slide keeps 300 ms; with 1 it runs in 100
         * ms. A null animation throws here only when shortening applies.
         */
        @JvmStatic
        fun shortenAnimation(animation: Animation?) {
            if (StaticData.firstStartCount.toInt() > 0) {
                animation!!.setDuration(100)
            }
        }

        /**
         * The dialog cannot be cancelled, so the user has to press its only button, handled by
         * DialogClickListener with code 2.
         */
        @JvmStatic
        fun showErrorDialog(
            activity: SplashActivity, message: String?
        ) {
            val errorDialog = AlertDialog.Builder(activity)
            errorDialog.setTitle("Error")
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setNegativeButton(
                    activity.getString(R.string.close_app),
                    DialogClickListener(activity, 2)
                )
            errorDialog.create().show()
        }
    }
}
