package app.databinding;

import android.view.View;

/**
 * Holds the click listener that the layouts' event bindings use: each bound view gets one
 * ClickListener carrying its source id, and a click is passed back to the binding with that id.
 */
public class ClickHandlers {
    public static final class ClickListener implements View.OnClickListener {
        final ClickCallback mListener;
        final int mSourceId;

        public ClickListener(ClickCallback listener, int sourceId) {
            mListener = listener;
            mSourceId = sourceId;
        }

        @Override
        public void onClick(View callbackArg_0) {
            mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
        }

        public interface ClickCallback {
            void _internalCallbackOnClick(int sourceId , View callbackArg_0);
        }
    }
}
