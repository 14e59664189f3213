/*
 * Asks the Google Mobile Ads QueryInfo API to generate query info for a placement. collectSignal
 * wraps the Counter, the config and the ActionHolder in a LibraryLoader, maps the SignalAdFormat
 * to an AdFormat and starts generation with a default AdRequest. The outcome arrives later in
 * QueryInfoCallback. A request without a placement is refused at once.
 */
package obvinia;

import android.content.Context;

import formats.SignalAdFormat;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import config.SignalConfig;

import app.libraries.LibraryLoader;

import q.ActionHolder;

import signals.Counter;
import signals.SignalCollector;

public final class ScarSignalProvider extends SignalCollector {
	/**
	 * Null after construction until assigned from outside; collectSignal passes whatever value it
	 * holds at call time into the LibraryLoader.
	 */
	public SignalConfig config;

	public ScarSignalProvider() {
		config = null;
	}

	@Override
	public void collectSignal(Context context, String s, SignalAdFormat format, Counter signalRequest, ActionHolder signalCallback) {
		QueryInfoCallback queryInfoGenerationCallback = new QueryInfoCallback(s, new LibraryLoader(signalRequest, 10, config, signalCallback), 0);
		AdRequest build = new AdRequest.Builder().build();
		// Ordinal 0 is interstitial, 1 is rewarded, every other format falls back to banner
		int ordinal = format.ordinal();
		AdFormat adFormat;
		if (ordinal == 0) {
			adFormat = AdFormat.INTERSTITIAL;
		} else if (ordinal == 1) {
			adFormat = AdFormat.REWARDED;
		} else {
			adFormat = AdFormat.BANNER;
		}
		// Generation is asynchronous: this call returns right away, and results reach the caller
		// only through the callback built above.
		QueryInfo.generate(context, adFormat, build, queryInfoGenerationCallback);
	}

	@Override
	public final void collectSignalWithoutPlacement(Context context, SignalAdFormat format, Counter signalRequest, ActionHolder signalCallback) {
		// No generation is attempted; the reason is stored in secondary before complete(), so
		// whoever waits on the counter can already read it.
		signalCallback.secondary = String.format("Operation Not supported: %s.", "GMA v2000 - SCAR signal retrieval without a placementId not relevant");
		signalRequest.complete();
	}
}
