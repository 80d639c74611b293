/*
 * Connects the offline advice notification layout to its view model. The title and description
 * TextViews follow two LiveData strings, and the close image and OK button forward clicks to the
 * view model. setViewModel, the LiveData observers and invalidateAll each set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the same lock and
 * updates only the views whose bits were set. Both click listeners are created once and report
 * back through _internalCallbackOnClick by source id, which reads the current view model at click
 * time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_15AdviceNotificationOffline.AdviceNotificationOfflineViewModel;

/**
 * Implements the abstract binding and is the single click callback for both listeners it creates.
 */
public class AdviceNotificationBindingImpl extends AdviceNotificationOfflineBinding implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // There are no included layouts; the views at indexes 5, 6 and 7 of the mapped array are
        // the ones looked up by these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mu113_15_advice_notification_titleRelativeLayout, 5);
        sViewsWithIds.put(R.id.mu113_15_advice_notification_title_line, 6);
        sViewsWithIds.put(R.id.mu113_15_advice_notification_warning, 7);
    }

    @NonNull
    private final ConstraintLayout constraintLayout;
    @NonNull
    private final ImageView closeImage;
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    // Dirty bits: 1 = text, 2 = title, 4 = view model, 8 = listeners
    private long mDirtyFlags = -1L;

    public AdviceNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout's 8 views into an array whose indexes the private constructor relies on
        // when it casts each entry.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AdviceNotificationBindingImpl(DataBindingComponent component, View root, Object[] viewDocument) {
        // The 2 is the number of observed local fields, slot 0 for the text LiveData and slot 1
        // for the title. Each cast assumes the layout puts that view type at that index.
        super(component, root, 2, (Button) viewDocument[4], (TextView) viewDocument[3], (TextView) viewDocument[2], (View) viewDocument[6], (RelativeLayout) viewDocument[5], (ImageView) viewDocument[7]);
        constraintLayout = (ConstraintLayout) viewDocument[0];
        constraintLayout.setTag(null);
        closeImage = (ImageView) viewDocument[1];
        closeImage.setTag(null);
        stoppedStateButtonOk.setTag(null);
        stoppedStateDescription.setTag(null);
        titleText.setTag(null);
        // Links this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        firstClickListener = new ClickHandlers.ClickListener(this, 1);
        secondClickListener = new ClickHandlers.ClickListener(this, 2);
        // Schedules the first bind, which also attaches both listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone covers everything because it is inside both masks in executeBindings. 8
            // & 13 = 8 and 8 & 14 = 8, so one pass re-reads text and title and reattaches the
            // listeners.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object bindingVariable) {
        boolean variableSet = true;
        // Only variable id 8 is handled, the same id announced in setViewModel. Any other id
        // returns false so the caller knows nothing was set. A non-null value of another type
        // fails the cast.
        if (8 == variableId) {
            setViewModel((AdviceNotificationOfflineViewModel) bindingVariable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for text, 1 for title.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelText((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelText(MutableLiveData<String> viewModelText, int fieldId) {
        // fieldId 0 is a change of the whole observed object, which is how a LiveData value update
        // arrives. Returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(MutableLiveData<String> viewModelTitle, int fieldId) {
        // Sets bit 2 only, so just the title path in executeBindings runs.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AdviceNotificationOfflineViewModel viewModel) {
        // The field is assigned before the bit is set, so the next executeBindings reads the new
        // model. Bit 4 re-reads both strings and moves both observers to the new model's LiveData.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // localize variable for thread safety
                AdviceNotificationOfflineViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // A click that arrives with no view model set is ignored instead of throwing.
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickCloseButton();
                }
                break;
            }
            case 2: {
                // localize variable for thread safety
                AdviceNotificationOfflineViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickOKButton();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means a change that arrives while views are
        // being updated sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTextGetValue = null;
        MutableLiveData<String> viewModelText = null;
        AdviceNotificationOfflineViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitleGetValue = null;
        MutableLiveData<String> viewModelTitle = null;

        if ((dirtyFlags & 15) != 0) {

            // Mask 13 is 1 | 4 | 8, so text is re-read on a text change, a new model or a full
            // invalidate. Example: a title-only change gives flags 2, and 2 & 13 = 0, so this
            // block is skipped.
            if ((dirtyFlags & 13) != 0) {

                // read viewModel != null ? viewModel.getText() : null
                viewModelText = ((viewModel != null) ? viewModel.getText() : null);
                // Replaces whatever observer slot 0 held. With a null model, null is registered
                // and the old observer is dropped.
                updateLiveDataRegistration(0, viewModelText);


                if (viewModelText != null) {
                    viewModelTextGetValue = viewModelText.getValue();
                }
            }
            // Mask 14 is 2 | 4 | 8; a text-only change gives 1 & 14 = 0 and skips this.
            if ((dirtyFlags & 14) != 0) {

                // read viewModel != null ? viewModel.getTitle() : null
                viewModelTitle = ((viewModel != null) ? viewModel.getTitle() : null);
                updateLiveDataRegistration(1, viewModelTitle);


                if (viewModelTitle != null) {
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
        }
        // Listeners are attached only when bit 8 is set, that is after invalidateAll, including
        // the call from the constructor.
        if ((dirtyFlags & 8) != 0) {

            this.closeImage.setOnClickListener(firstClickListener);
            this.stoppedStateButtonOk.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 13) != 0) {

            // With no model, or a LiveData holding no value yet, null is passed as the text.
            TextViewBindingAdapter.setText(this.stoppedStateDescription, viewModelTextGetValue);
        }
        if ((dirtyFlags & 14) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
    }
}
