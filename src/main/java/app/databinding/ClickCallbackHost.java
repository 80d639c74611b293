package app.databinding;

import android.view.View;

/**
 * Click listeners of the advice-notification bindings: each passes a click back to its binding
 * with the source id it was made with.
 */
public class ClickCallbackHost {
    public static final class ClickHandler implements View.OnClickListener {
        final ClickCallback mListener;
        final int mSourceId;

        public ClickHandler(ClickCallback listener, int sourceId) {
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

    public static final class ClickListener implements View.OnClickListener {
        final ClickListenerCallback mListener;
        final int mSourceId;

        public ClickListener(ClickListenerCallback listener, int sourceId) {
            mListener = listener;
            mSourceId = sourceId;
        }

        @Override
        public void onClick(View callbackArg_0) {
            mListener.onClick(mSourceId , callbackArg_0);
        }

        public interface ClickListenerCallback {
            void onClick(int sourceId , View callbackArg_0);
        }
    }
}
