/*
 * Binds the advice-notification authentication layout to its view model and routes taps on its two
 * buttons back to that view model. The constructor maps the inflated tree into nine slots, creates
 * two click listeners tagged 1 and 2, and calls invalidateAll to schedule the first bind. Pending
 * work is kept as bits in mDirtyFlags under the instance lock: setViewModel sets 0x1 and
 * invalidateAll sets 0x2. executeBindings takes a snapshot of the bits, clears them, and attaches
 * the listeners only when 0x2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_13_AdviceNotificationUserAuthentication.AdviceNotificationAuthViewModel;

public class AdviceNotificationBindingImpl2 extends AdviceNotificationAuthBinding implements ClickHandlers.ClickListener.ClickCallback {
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any bind can run.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallbackSecond;
    @Nullable
    private final android.view.View.OnClickListener mCallbackFirst;

    static {
        sIncludes = null;
        // Views that have ids but no binding expressions, mapped to their slots (3 to 8) in the
        // bindings array; slots 0 to 2 hold the root and the two buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mu113_13_advice_notification_titleRelativeLayout, 3);
        sViewsWithIds.put(R.id.mu113_13_advice_notification_title_line, 4);
        sViewsWithIds.put(R.id.mu113_13_advice_notification_warning, 5);
        sViewsWithIds.put(R.id.mu113_13_advice_notification_stoppedstate_description, 6);
        sViewsWithIds.put(R.id.mu113_13_advice_notification_description_sub, 7);
        sViewsWithIds.put(R.id.mu113_13_advice_notification_text, 8);
    }
    public AdviceNotificationBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, covering slots 0 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    //call back
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is the number each ClickHandlers.ClickListener was built with: 1 for
        // releaseButton, 2 for releaseLaterButton.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                AdviceNotificationAuthViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the tap is ignored.
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickReleaseButton();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                AdviceNotificationAuthViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickLaterButton();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock, so a change that arrives during
        // binding sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2, so a new view model (0x1) does not reattach listeners; the
        // handlers read the view model when the click happens.
        if ((dirtyFlags & 0x2L) != 0) {

            this.releaseButton.setOnClickListener(mCallbackFirst);
            this.releaseLaterButton.setOnClickListener(mCallbackSecond);
        }
    }
    @Override
    public void setViewModel(@Nullable AdviceNotificationAuthViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The field is written before the lock is taken; only the bit update is guarded.
            mDirtyFlags |= 0x1L;
        }
        // 8 is the same variable id that setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x1, which executeBindings never acts on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending 0x1 is replaced by 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 local fields, so no observable is registered that could call
        // this.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false to say this layout has no such variable; a wrong type for id
        // 8 fails at the cast.
        if (8 == variableId) {
            setViewModel((AdviceNotificationAuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private AdviceNotificationBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not in numeric order:
        // buttons 1 and 2, then 7, 6, 8, 4, 3, 5.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.releaseButton.setTag(null);
        this.releaseLaterButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackSecond = new ClickHandlers.ClickListener(this, 2);
        mCallbackFirst = new ClickHandlers.ClickListener(this, 1);
        invalidateAll();
    }

}
