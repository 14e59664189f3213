/*
 * Turns each bidding callback into one j_2 entry in resultQueue. The entry holds the request's c
 * and d fields, d_2.a of the timer, and either the success map or the failure message, with the
 * other slot null.
 */
package app.bidding;

import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.ironsource.mediationsdk.bidding.a_2;
import com.ironsource.mediationsdk.utils.d_2;
import com.ironsource.mediationsdk.utils.j_2;

import java.util.Map;
import java.util.concurrent.BlockingQueue;

import org.jetbrains.annotations.NotNull;

public final class BiddingResultForwarder implements BiddingDataCallback {
    public a_2 biddingRequest;
    public d_2 timer;
    public BlockingQueue<j_2> resultQueue;

    @Override
    public final void onFailure(@NotNull String str) {
        a_2 request = this.biddingRequest;
        // The three public fields are never set here, so they must be assigned before any callback
        // arrives, or these reads throw NullPointerException.
        j_2 result = new j_2(request.c, request.d, null, d_2.a(this.timer), str);
        this.resultQueue.add(result);
    }

    @Override
    public final void onSuccess(@NotNull Map<String, Object> map) {
        a_2 request = this.biddingRequest;
        j_2 result = new j_2(request.c, request.d, map, d_2.a(this.timer), null);
        this.resultQueue.add(result);
    }
}
