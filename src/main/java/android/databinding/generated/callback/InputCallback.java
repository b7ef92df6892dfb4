package android.databinding.generated.callback;

/**
 * Input action callback of the bindings: hands each action to its binding with the source id.
 */
public final class InputCallback implements com.pritania.uikit.vo.JxEditText.InputCallback {
    final Listener mListener;
    final int mSourceId;

    public InputCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick() {
        mListener._internalCallbackOnClick(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId);
    }
}
