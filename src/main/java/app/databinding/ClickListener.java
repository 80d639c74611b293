package app.databinding;

import android.view.View;

/**
 * Click listener of the layouts' event bindings: a click on the bound view is passed back to the
 * binding together with the source id the listener was made with.
 */
public final class ClickListener implements View.OnClickListener {
    final Callback mListener;
    final int mSourceId;

    public ClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    public ClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    interface Callback {
        void _internalCallbackOnClick(int sourceId , View callbackArg_0);
    }

    public interface ClickCallback extends Callback {
    }

    public interface Listener extends Callback {
    }
}
