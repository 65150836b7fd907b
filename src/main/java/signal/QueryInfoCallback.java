/*
 * Receives the result of one QueryInfo generation. On success, it hands the query string and the
 * QueryInfo to the SignalResultCallback under queryId. On failure, it records the message and
 * counts the signal as finished in its dispatch group.
 */
package signal;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.unity3d.scar.adapter.common.DispatchGroup;

import adapter.SignalResultCallback;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {
    public final String queryId;
    public final SignalResultCallback signalCallback;

    public QueryInfoCallback(String queryId, SignalResultCallback signalCallback) {
        this.queryId = queryId;
        this.signalCallback = signalCallback;
    }

    @Override
    public final void onFailure(String errorMessage) {
        final SignalResultCallback signalCallback = this.signalCallback;
        signalCallback.result.errorMessage = errorMessage;
        final DispatchGroup dispatchGroup = signalCallback.dispatchGroup;
        // Runs the completion task once every pending signal has reported.
        synchronized (dispatchGroup) {
            // With count 2, the first failure leaves 1 and the second reaches 0, which runs
            // onComplete; a null onComplete is skipped.
            if (--dispatchGroup.count <= 0) {
                final Runnable onComplete = dispatchGroup.onComplete;
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }
    }

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        this.signalCallback.onQueryInfo(this.queryId, queryInfo.getQuery(), queryInfo);
    }
}
