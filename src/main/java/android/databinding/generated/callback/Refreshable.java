package android.databinding.generated.callback;

/**
 * Refresh callback of the bindings: hands each refresh to its binding with the source id.
 */
public final class Refreshable implements com.pritania.app.android.travel.ui.common.Refreshable {
    final Listener mListener;
    final int mSourceId;

    public Refreshable(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void refresh() {
        mListener._internalCallbackRefresh(mSourceId);
    }

    public interface Listener {
        void _internalCallbackRefresh(int sourceId);
    }
}
