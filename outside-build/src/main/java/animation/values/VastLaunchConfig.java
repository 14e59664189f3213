/*
 * Collects four untyped slots that two methods read as different types. buildRequest reads them as
 * a proxy address, a target address and two strings for a ProxiedSocketAddress. show reads them as
 * an AdRequest, an AdListener, a PlaybackTracker and a ViewTracker to launch VastActivity. Several
 * setters write the same slot with different types, so callers must fill the slots to match the
 * method they call next, or the casts throw ClassCastException.
 */
package animation.values;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.explorestack.iab.vast.activity.VastActivity;
import com.google.common.base.Preconditions;

import errors.AdError;

import io.bidmachine.measurer.VastOMSDKAdMeasurer;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

import logging.LogLevel;
import logging.Logger;

import measure.ViewTracker;

import proxy.ProxiedSocketAddress;

import videoad.AdListener;
import videoad.AdLog;
import videoad.AdRequest;
import videoad.AdRequestSupport;
import videoad.PlaybackTracker;

public final class VastLaunchConfig {
   public Object request;
   public Object adListener;
   public Object companion;
   public Object clickHandler;

   /**
    * The int argument is ignored; all slots stay null.
    */
   public VastLaunchConfig(int i) {}

   public final ProxiedSocketAddress
   buildRequest() {
      return new ProxiedSocketAddress((SocketAddress) request,
              (InetSocketAddress) adListener,
              (String) companion,
              (String) clickHandler);
   }

   public final void setAdListener(AdListener listener) {
      adListener = listener;
   }

   public final void setCompanionId(String value) {
      companion = value;
   }

   public final void setUserAgent(String value) {
      clickHandler = value;
   }

   public final void setProxyAddress(InetSocketAddress address) {
      // A null address throws NullPointerException with the message "proxyAddress" and leaves the
      // slot unchanged.
      request = (SocketAddress) Preconditions.checkNotNull(address, "proxyAddress");
   }

   public final void setTargetAddress(InetSocketAddress address) {
      adListener = Preconditions.checkNotNull(address, "targetAddress");
   }

   public final void setCompanionMeasurer(VastOMSDKAdMeasurer measurer) {
      companion = measurer;
   }

   public final void setAdMeasurer(VastOMSDKAdMeasurer measurer) {
      clickHandler = measurer;
   }

   public final AdError
   show(Context context) {
      AdRequest vastRequest = (AdRequest) request;

      if (vastRequest == null) {
         Logger logger = AdLog.logger;

         // The logcat line depends on the log level, but the logger records the message either
         // way.
         if (Logger.isLoggable(LogLevel.error, "VastRequest is null")) {
            Log.e(logger.tag, "VastRequest is null");
         }

         logger.record("VastRequest is null");

         return AdError.withMessage("VastRequest is null");
      }

      // Returns null on success, or an AdError when request is null or any step throws.
      try {
         AdRequestSupport.prepare(vastRequest);

         Intent intent = new Intent(context, VastActivity.class);

         // Intent.FLAG_ACTIVITY_NEW_TASK, required when starting from a non-activity context
         if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
         }

         intent.putExtra("vast_request_id", ((AdRequest) request).id);

         if (adListener != null) {
            // The listener is registered under the request id in a static map; the weak reference
            // does not keep the listener alive.
            VastActivity.i.put(((AdRequest) request).id, new WeakReference<>((AdListener) adListener));
         }
         if (companion != null) {
            VastActivity.j = new WeakReference<>((PlaybackTracker) companion);
         } else {
            // These static slots are shared by every launch, so a null here clears a tracker left
            // by an earlier call.
            VastActivity.j = null;
         }
         if (clickHandler != null) {
            VastActivity.k = new WeakReference<>((ViewTracker) clickHandler);
         } else {
            VastActivity.k = null;
         }

         context.startActivity(intent);
         return null;
      } catch (Throwable e) {
         AdLog.logError(VastActivity.l, e);
         vastRequest = (AdRequest) request;
         // Undoes the registration and tracker slots set above, so a failed launch leaves nothing
         // behind.
         VastActivity.i.remove(vastRequest.id);
         VastActivity.j = null;
         VastActivity.k = null;

         return AdError.withCause("Exception during displaying VastActivity", e);
      }
   }

   public final void setVastRequest(AdRequest vastRequest) {
      request = vastRequest;
   }

   public VastLaunchConfig(Object request , Object adListener , Object companion , Object clickHandler) {
      this.request = request;
      this.adListener = adListener;
      this.companion = companion;
      this.clickHandler = clickHandler;
   }

   public VastLaunchConfig() {
      this(null, null, null, null);
   }
}
