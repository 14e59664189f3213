/*
 * Packs a target and two arguments into one Runnable, so a three-argument static call can be
 * deferred to whichever thread or executor runs it. The constructors only store the fields. run()
 * reads them into locals and switches on kind to pick the callee, casting each object to that
 * callee's parameter types. Apart from its four final fields the runnable keeps no state, so
 * running it twice repeats the same call with the same references. The second constructor fills
 * the same fields from an Enum and a String for the branches that pass an error ahead of a
 * message.
 */
package androidx.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.amazon.aps.ads.util.adview.ApsAdViewImpl;
import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.h.q_2;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.exoplayer2.v_2;
import com.appodeal.ads.c6_2;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.s3_2;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.ads.AdRequest;
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.cc;
import com.inmobi.media.d2_2;
import com.inmobi.media.dc;
import com.inmobi.media.f2_2;
import com.inmobi.media.i7_2;
import com.inmobi.media.n5_2;
import com.inmobi.media.q7_2;
import com.inmobi.media.rb;
import com.inmobi.media.v1_2;
import com.inmobi.media.w9;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.sylerel.medical.app.ads.adsnetworks.admob.RewardedAdsHelperAdMob;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.notsy.h0_2;
import io.bidmachine.ads.networks.notsy.i0_2;
import io.bidmachine.analytics.AnalyticsConfig;
import io.bidmachine.analytics.InitializeListener;
import io.bidmachine.h1_2;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

// Shared runnable whose target call is selected by kind.
public final class CallbackDispatchRunnable implements Runnable {
    /**
     * kind selects one of 29 numbered branches, 0 to 28. Any value outside that range, including
     * negatives, reaches the default.
     */
    public final int kind;
    /**
     * This is the first argument of the chosen call. It is not always an instance of the callee's
     * class: case 21 passes a Context and case 20 a View.
     */
    public final Object target;
    /**
     * Usually the callee's second argument, but cases 22 to 24 and the default pass it last, and
     * case 8 never reads it.
     */
    public final Object firstArg;
    /**
     * Usually the last argument. In cases 22 to 24 and the default it moves to the middle position
     * instead.
     */
    public final Object secondArg;

    /**
     * Parameters come in the order target, kind, firstArg, secondArg. The other constructor takes
     * them in a different order, so a swapped call still compiles if the types allow it.
     */
    public CallbackDispatchRunnable(Object target, int kind, Object firstArg, Object secondArg) {
        // Nothing is checked or cast here, so a null or mismatched object surfaces only when run()
        // executes.
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        // All four fields are final, so these locals hold exactly what the constructor stored and
        // cannot change during the switch.
        int kind = this.kind;
        Object firstArg = this.firstArg;
        Object secondArg = this.secondArg;
        Object target = this.target;
        // Each branch casts target and both arguments to its own types. A kind paired with the
        // wrong objects fails with ClassCastException only when run() executes.
        switch (kind) {
            // Cases 0 and 1 both pass a SQL string and differ only in whether the bind arguments
            // arrive as an Object array or as a List.
            case 0:
                QueryInterceptorDatabase.e((QueryInterceptorDatabase) target, (String) firstArg, (Object[]) secondArg);
                return;
            case 1:
                QueryInterceptorDatabase.n((QueryInterceptorDatabase) target, (String) firstArg, (List) secondArg);
                return;
            case 2:
                ApsAdViewImpl.d((ApsAdViewImpl) target, (String) firstArg, (ValueCallback) secondArg);
                return;
            case 3:
                DtbOmSdkSessionManager.c((DtbOmSdkSessionManager) target, (View) firstArg, (FriendlyObstructionPurpose) secondArg);
                return;
            case 4:
                // Cases 4 and 7 cast the arguments to identical types and differ only in the
                // target class, so mixing up those two kinds passes the argument casts and fails
                // on the target cast.
                com.applovin.exoplayer2.b.g_2.a_2.f((com.applovin.exoplayer2.b.g_2.a_2) target, (v_2) firstArg, (com.applovin.exoplayer2.c.h_2) secondArg);
                return;
            case 5:
                com.applovin.exoplayer2.d.g_2.a_2.a((com.applovin.exoplayer2.d.g_2.a_2) target, (com.applovin.exoplayer2.d.g_2) firstArg, (Exception) secondArg);
                return;
            case 6:
                q_2.a_2.c((q_2.a_2) target, (q_2) firstArg, (m_2) secondArg);
                return;
            case 7:
                n_2.a_2.c((n_2.a_2) target, (v_2) firstArg, (com.applovin.exoplayer2.c.h_2) secondArg);
                return;
            case 8:
                // Only target and secondArg are used here; firstArg is ignored. The call goes
                // through loadCallback.a.c, so none of those links may be null when this runs.
                s3_2 loadCallback = (s3_2) target;
                LoadingError loadingError = (LoadingError) secondArg;
                c6_2 loadContext = loadCallback.a.c;
                // The first two arguments are read from the context fields f and e at run time, so
                // only the LoadingError comes from this runnable.
                loadContext.g.g.j(loadContext.f, loadContext.e, loadingError);
                return;
            case 9:
                // Cases 9 and 12 share the argument types Format and DecoderReuseEvaluation, so,
                // as with cases 4 and 7, only the target cast tells them apart.
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) target, (Format) firstArg, (DecoderReuseEvaluation) secondArg);
                return;
            case 10:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) firstArg, (Exception) secondArg);
                return;
            case 11:
                MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) target, (MediaSourceEventListener) firstArg, (MediaLoadData) secondArg);
                return;
            case 12:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) target, (Format) firstArg, (DecoderReuseEvaluation) secondArg);
                return;
            case 13:
                com.inmobi.ads.controllers.a_2.a((com.inmobi.ads.controllers.a_2) target, (Function0) firstArg, (Function1) secondArg);
                return;
            case 14:
                // The static method here belongs to the class of firstArg, while target is cast to
                // a different type and passed first.
                com.inmobi.ads.controllers.e_2.x((com.inmobi.ads.controllers.a_2) target, (com.inmobi.ads.controllers.e_2) firstArg, (InMobiAdRequestStatus) secondArg);
                return;
            case 15:
                // As in case 14, the callee's class is not the target's type; target is cast to
                // d_2 and handed to a static method on cc.
                cc.b((com.inmobi.media.d_2) target, (AdConfig) firstArg, (dc) secondArg);
                return;
            case 16:
                ((f2_2.b) null).a((d2_2) target, (Handler) firstArg, (f2_2.b) secondArg);
                return;
            case 17:
                i7_2.a((i7_2) target, (q7_2) firstArg, (ViewGroup) secondArg);
                return;
            case 18:
                n5_2.a((n5_2) target, (w9) firstArg, (Context) secondArg);
                return;
            case 19:
                // secondArg is cast to java.lang.Error, so an Exception stored there throws
                // ClassCastException when this branch runs.
                rb.b((InMobiUnifiedIdInterface) target, (JSONObject) firstArg, (Error) secondArg);
                return;
            case 20:
                // The latch is only passed through. This runnable neither counts it down nor waits
                // on it.
                v1_2.a((View) target, (Canvas) firstArg, (CountDownLatch) secondArg);
                return;
            case 21:
                // The Context in target is the first argument, and the helper object arrives
                // second as firstArg.
                RewardedAdsHelperAdMob.loadAdWithRequest((Context) target, (RewardedAdsHelperAdMob) firstArg, (AdRequest) secondArg);
                return;
            case 22:
                // In cases 22 to 24 the callee takes the enum error before the string, so
                // secondArg is passed ahead of firstArg.
                LoadOperationState.b((LoadOperationState) target, (UnityAds.UnityAdsLoadError) secondArg, (String) firstArg);
                return;
            case 23:
                ShowOperationState.d((ShowOperationState) target, (UnityAds.UnityAdsShowError) secondArg, (String) firstArg);
                return;
            case 24:
                SdkProperties.a((IUnityAdsInitializationListener) target, (UnityAds.UnityAdsInitializationError) secondArg, (String) firstArg);
                return;
            case 25:
                // Case 2 uses the same String and ValueCallback argument types, so only the target
                // cast separates these two kinds.
                WebView.a((WebView) target, (String) firstArg, (ValueCallback) secondArg);
                return;
            case 26:
                // As in case 21, target is a Context passed as a plain first argument rather than
                // a receiver.
                h1_2.a((Context) target, (AnalyticsConfig) firstArg, (InitializeListener) secondArg);
                return;
            case 27:
                io.bidmachine.ads.networks.notsy.e_2.b((io.bidmachine.ads.networks.notsy.e_2) target, (Context) firstArg, (io.bidmachine.ads.networks.notsy.a_2) secondArg);
                return;
            case 28:
                io.bidmachine.ads.networks.notsy.m_2.c((io.bidmachine.ads.networks.notsy.m_2) target, (Activity) firstArg, (io.bidmachine.ads.networks.notsy.n_2) secondArg);
                return;
            default:
                // The default branch also passes secondArg before firstArg, and it handles every
                // kind above 28.
                i0_2.a((i0_2) target, (AdsFormat) secondArg, (h0_2) firstArg);
                return;
        }
    }

    /**
     * Here secondArg gets the Enum and firstArg the String, which matches how cases 22 to 24 cast
     * them. Nothing restricts kind to those cases.
     */
    public CallbackDispatchRunnable(Object target, Enum secondArg, String firstArg, int kind) {
        // For example, new CallbackDispatchRunnable(state, error, "msg", 22) stores error in
        // secondArg and "msg" in firstArg, and run() then calls LoadOperationState.b(state, error,
        // "msg").
        this.kind = kind;
        this.target = target;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }
}
