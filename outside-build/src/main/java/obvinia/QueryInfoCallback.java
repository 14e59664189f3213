/*
 * Receives the outcome of a Google Mobile Ads QueryInfo generation for one placement and hands it
 * to a LibraryLoader. On success, the placement, the generated query string and the QueryInfo
 * itself go to putEntry. On failure, the message is stored on the loader's holder and the loader's
 * primary Counter is completed. Both switch branches do the same work, so the variant does not
 * change behaviour.
 */
package obvinia;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import app.libraries.LibraryLoader;

import q.ActionHolder;

import signals.Counter;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {
	public final LibraryLoader callbackTarget;
	public final String placement;
	public final int variant;

	public QueryInfoCallback(String query, LibraryLoader callbackTarget, int variant) {
		this.variant = variant;
		this.placement = query;
		this.callbackTarget = callbackTarget;
	}

	@Override
	public void onSuccess(QueryInfo queryInfo) {
		switch (variant) {
			case 0:
				callbackTarget.putEntry(placement, queryInfo.getQuery(), queryInfo);
				break;
			default:
				callbackTarget.putEntry(placement, queryInfo.getQuery(), queryInfo);
				break;

		}
	}

	@Override
	public final void onFailure(String failure) {
		// The message is written before complete() is called, so it is already on the holder when
		// the counter completes. The casts require holder to be an ActionHolder and primary to be
		// a Counter.
		switch (variant) {
			case 0:
				((ActionHolder) callbackTarget.holder).secondary = failure;
				((Counter) callbackTarget.primary).complete();
				break;
			default:
				((ActionHolder) callbackTarget.holder).secondary = failure;
				((Counter) callbackTarget.primary).complete();
				break;

		}
	}
}
