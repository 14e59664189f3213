/*
 * Runs one of many deferred actions from a single Runnable type: taskType picks the action and
 * target holds the object it works on, cast in each case to the type that case expects. Each
 * constructor fixes the pair: the timer one sets 9, the splash one sets 16 with a weak reference,
 * and the general one takes both. Cases 6 and 9 repost this same runnable to tick repeatedly until
 * their duration is reached. A target of the wrong type for its taskType throws ClassCastException
 * when run.
 */
package app.billing4;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import app.billing2.BillingCallbacks;

import com.appodeal.ads.k5_2;
import com.google.android.gms.internal.play_billing.zzu;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public final class TaskRunnable implements Runnable {
    /**
     * Its expected type depends on taskType; the default branch needs a WeakReference to a
     * Runnable.
     */
    public final Object target;
    public int taskType;
    public TaskRunnable(countdown.TimerView mraidView) {
        this.taskType = 9;
        this.target = mraidView;
    }

    // taskType selects which deferred action runs on target
    @Override
    public final void run() {
            switch (this.taskType) {
                case 0:
                    androidx.privacysandbox.ads.adservices.java.internal.a_2 adServicesCallback = (androidx.privacysandbox.ads.adservices.java.internal.a_2) this.target;
                    adServicesCallback.b(BillingResults.DISCONNECTED);
                    break;
                case 1:
                    ListResponseListener listListener = (ListResponseListener) this.target;
                    BillingResult okResult = BillingResults.OK;
                    zzu emptyItems = zzu.zzk();
                    ((BillingCallbacks) listListener).fetchSkuDetails(emptyItems);
                    break;
                case 2:
                    ConnectionHandler connectionHandler = (ConnectionHandler) this.target;
                    // The client is reset to state 0 and its service cleared before the listener
                    // is told, so the listener already sees the disconnected client.
                    connectionHandler.client.state = 0;
                    connectionHandler.client.service = null;
                    connectionHandler.notifyResult(BillingResults.DISCONNECTED);
                    break;
                case 3:
                    SkuDetailsResponseListener skuListener = (SkuDetailsResponseListener) this.target;
                    BillingResult responseCode = BillingResults.DISCONNECTED;
                    ((BillingCallbacks) skuListener).onSkuDetailsResponse(responseCode, null);
                    break;
                case 4:
                    HttpURLConnection connection = null;
                    try {
                        // Here target is a URL string; reading the response code is what sends the
                        // GET, and only the result is logged, with any failure logged rather than
                        // rethrown.
                        adview.AdLog.debug(String.format(Locale.ENGLISH, "Connection to URL: %s", (String) target));
                        URL url = new URL((String) target);
                        // This is a static setting, so it applies to every HttpURLConnection
                        // created afterwards in the process.
                        HttpURLConnection.setFollowRedirects(true);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setRequestProperty("Connection", "close");
                        connection.setConnectTimeout(5000);
                        adview.AdLog.debug(String.format(Locale.ENGLISH, "Response code: %d, for URL: %s", connection.getResponseCode(), (String) target));
                    } catch (Exception e) {
                        adview.AdLog.logger.error("Utils", String.format(Locale.ENGLISH, "%s: %s: %s", (String) target, e.getMessage(), e.toString()));
                    } finally {
                        // Kept in its own try so a failure here, including when openConnection was
                        // never reached and connection is still null, does not leave run.
                        try {
                            connection.disconnect();
                        } catch (Exception ignored) {
                        }
                    }
                    break;
                case 5:
                    adview.FadingOverlay overlay = (adview.FadingOverlay) target;
                    // The overlay is marked hidden at once, while the 400 ms fade to zero alpha
                    // runs only when both view and parent exist; fadeListener gets the animation's
                    // end.
                    overlay.shown = false;
                    if ((overlay.view != null) && (overlay.parent != null)) {
                        overlay.view.animate().alpha(0.0F).setDuration(400L).setListener(((adview.FadingOverlay) target).fadeListener).withLayer();
                    }
                    break;
                case 6:
                    adview.ProgressTicker ticker = (adview.ProgressTicker)target;
                    long p = ticker.elapsed;
                    if (ticker.view.isShown())
                    {
                        // While shown, elapsed advances 16 ms per tick, capped at duration: with
                        // duration 5000 and elapsed 4990 it becomes 5000, giving 100 percent and 5
                        // of 5 seconds.
                        p = Math.min(ticker.duration, p+16L);
                        ticker.elapsed = p;
                        long total = ticker.duration;
                        ticker.listener.controller.progressView.updateProgress(p * 100.0F / total, (int) (p / 1000L), (int) (total / 1000L));
                    }
                    // Checked even when the view is hidden, so a hidden ticker stalls and keeps
                    // reposting until shown again.
                    if (p >= ticker.duration)
                    {
                        player.PlayerController controller = ticker.listener.controller;
                        controller.progressView.onComplete();
                        // The close button appears only if the controller is not completed, is
                        // closable and has a positive closeDelay.
                        if (!controller.completed && controller.closable && controller.closeDelay > 0.0F)
                            controller.showCloseButton();
                    }
                    else
                    {
                        ticker.view.postDelayed(this, 16L);
                    }
                    break;
                case 7:
                    adview.DelayedAction delayedAction = (adview.DelayedAction) this.target;
                    delayedAction.execute();
                    // Cleared after execute returns, so pending is still true while the action
                    // runs.
                    delayedAction.pending = false;
                    break;
                case 8:
                    tasks.ScheduledTask task = (tasks.ScheduledTask) this.target;
                    task.process(task.payload);
                    break;
                case 9:
                    countdown.TimerView timerView = (countdown.TimerView) target;
                    // With no progressView nothing is reposted, so the countdown stops for good.
                    if(timerView.progressView != null) {
                        long l = timerView.timer.elapsed;
                        if(timerView.isShown()) {
                            // Each shown tick adds 50 ms: with duration 3000 and elapsed 1000 it
                            // becomes 1050, progress 100*1050/3000 = 35 and remaining seconds
                            // ceil(1.95) = 2.
                            l += 50L;
                            timerView.timer.elapsed = l;
                            timerView.progressView.setProgress((int)(100L * l / timerView.timer.duration), (int)Math.ceil(((double)(timerView.timer.duration - l) / 1000D)));
                        }
                        if(l >= timerView.timer.duration) {
                            timerView.stopTimer();
                            // The completion listener fires only when closeDelay is positive and a
                            // listener is set.
                            if(timerView.timer.closeDelay > 0.0F && timerView.completionListener != null)
                                timerView.completionListener.onComplete();
                        } else {
                            timerView.postDelayed(this, 50L);
                        }
                    }
                    break;
                case 10:
                    loader.LoadTask loadTask = (loader.LoadTask) ((k5_2) target).e;
                    loadTask.start();
                    break;
                case 11:
                    banner.BannerController bannerController = (banner.BannerController) this.target;
                    // loaded is recorded even while paused; the content view is made visible only
                    // when not paused.
                    bannerController.loaded = true;
                    if (!bannerController.paused)
                        bannerController.owner.binding.contentView.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    webview.BridgeHandler handler = (webview.BridgeHandler) this.target;
                    webview.BridgeHandler.process(handler);
                    break;
                // Stops loading and detaches the client so no callbacks arrive during teardown,
                // then loads empty data; destroy comes last because the WebView cannot be used
                // after it.
                case 13:
                    ((WebView) this.target).stopLoading();
                    ((WebView) this.target).setWebViewClient(null);
                    if (Build.VERSION.SDK_INT >= 29)
                        androidx.transition.a_2.s((WebView) this.target);
                    ((WebView) this.target).loadData("", null, null);
                    ((WebView) this.target).destroy();
                    break;
                // Like case 13 but the view is not destroyed, only left showing about:blank.
                case 14:
                    ((webview.AdWebView) this.target).stopLoading();
                    ((webview.AdWebView) this.target).setWebViewClient(null);
                    if (Build.VERSION.SDK_INT >= 29)
                        androidx.transition.a_2.x((webview.AdWebView) this.target);
                    ((webview.AdWebView) this.target).loadUrl("about:blank");
                    break;
                case 15:
                    webview.BridgeCommand command = (webview.BridgeCommand) this.target;
                    webview.MraidBridge bridge = command.bridge;
                    WebView webView = command.webView;
                    int counter = webview.MraidBridge.counter;
                    bridge.getClass();
                    // Evaluates a fixed script in the page with no result callback, so its return
                    // value is ignored.
                    webView.evaluateJavascript("window.vungle.mraidBridge.notifyCommandComplete()", null);
                    break;
                default:
                    // target holds a weak reference to the runnable to invoke
                    Runnable r = (Runnable) ((WeakReference) this.target).get();
                    // Does nothing if the referent has already been garbage collected.
                    if (r != null)
                        r.run();
                    break;
            }
    }

    /**
     * The caller must pair taskType with a matching target; 16 and any unlisted value fall to the
     * default branch.
     */
    public TaskRunnable(Object obj, int i) {
        taskType = i;
        target = obj;
    }

    /**
     * Held weakly so a pending task does not keep the splash object alive.
     */
    public TaskRunnable(com.vungle.warren.d_2 splashAd) {
        this.taskType = 16;
        target = new WeakReference<>(splashAd);
    }
}
