package adapter;

import com.unity3d.scar.adapter.common.DispatchGroup;

import callbacks.ResponseListener;

/** Stand-in for the Unity Ads SCAR adapter: takes a generated signal: its info to the listener, its query into the result, and reports it. */
public class SignalResultCallback<T> {
    public final DispatchGroup dispatchGroup;
    public final ResponseListener listener;
    public final CompletionHandler result;

    public SignalResultCallback(DispatchGroup dispatchGroup, ResponseListener listener, CompletionHandler result) {
        this.dispatchGroup = dispatchGroup;
        this.listener = listener;
        this.result = result;
    }

    public void onQueryInfo(String placementId, String query, T queryInfo) {
        listener.onResponse(placementId, queryInfo);
        result.signals.put(placementId, query);
        dispatchGroup.leave();
    }
}
