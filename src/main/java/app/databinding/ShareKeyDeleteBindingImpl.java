/*
 * Binds the share-key delete screen to its view model and switches between a start button and a
 * progress state using one LiveData boolean. A change of that value, or a new view model, raises a
 * dirty bit. executeBindings then recomputes, in one step, the button's enabled state and
 * visibility and the visibility of the progress bar and its description. Clicks on the button
 * reach the view model's delete-start handler through _internalCallbackOnClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import jp.co.melneren.digitalkey.R;

public class ShareKeyDeleteBindingImpl extends ShareKeyDeleteBinding implements ClickHandlers.ClickListener.ClickCallback {

    private static final ViewDataBinding. IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views with an id only fill slots 4 to 6; slots 0 to 3 hold the root, the button, the
        // progress description and the progress bar.
        sViewsWithIds.put(R.id.mu108_04_share_image, 4);
        sViewsWithIds.put(R.id.mu108_04_description, 5);
        sViewsWithIds.put(R.id.mu108_04_description2, 6);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mBoundView0;

    private final android.view.View.OnClickListener mCallback20;
    /**
     * Bits: 0x1 the show-progress LiveData changed, 0x2 a new view model, 0x4 full rebind; -1
     * leaves everything dirty until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;


    public ShareKeyDeleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the indices 0 to 6 read in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ShareKeyDeleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, id 0, used for the show-progress LiveData.
        super(bindingComponent, root, 1, (android.widget.Button) bindings[1]
                , (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[4], (android.widget.ProgressBar) bindings[3]);
        this.button.setTag(null);
        this.mBoundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mBoundView0.setTag(null);

        this.progressDescription.setTag(null);
        this.progressBar.setTag(null);

        setRootTag(root);
        // listeners
        mCallback20 = new ClickHandlers.ClickListener(this, 1);
        // The first pass, with bit 0x4 set, also attaches the click callback.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowProgress((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-value change (fieldId 0) sets bit 0x1; the true result lets the library
     * schedule a rebind.
     */
    private boolean onChangeViewModelShowProgress(MutableLiveData<Boolean> ViewModelShowProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning is enough because 0x4 falls inside the 0x7 mask that guards every view
            // update.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 8 is the id setViewModel notifies; any other id returns false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare.ShareKeyDeleteByShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public  void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare.ShareKeyDeleteByShareViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 is inside 0x7, so a new view model refreshes all four views and re-registers the
            // observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long j = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowProgress = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowProgress1 = false;
        int viewModelShowProgress0 = 0;
        int viewModelShowProgress1 = 0;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare.ShareKeyDeleteByShareViewModel ViewModel = this.viewModel;
        LiveData<Boolean> ViewModelShowProgress = null;
        Boolean ViewModelShowProgress2 = null;
        boolean viewModelShowProgress = false;
        synchronized (this) {

            // Flags are taken and cleared under the lock, so changes during this pass set bits for
            // a later pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((j & 0x7L) != 0) {
            if (ViewModel != null) {
                ViewModelShowProgress = ViewModel.getShowProgress();
            }
            // Points observer slot 0 at the current LiveData, or at none when the view model or
            // its LiveData is null, so the old LiveData stops triggering rebinds.
            updateLiveDataRegistration(0, ViewModelShowProgress);

            if (ViewModelShowProgress != null) {
                ViewModelShowProgress2 = ViewModelShowProgress.getValue();
            }
            // A null view model, LiveData or value all unbox to false, which gives the idle state:
            // button shown and enabled, progress hidden.
            viewModelShowProgress = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelShowProgress2);
            androidxDatabindingViewDataBindingSafeUnboxViewModelShowProgress = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelShowProgress2);

        }
        if ((j & 0x7L) != 0) {
            // Progress views get View.VISIBLE (0) while progress shows and View.INVISIBLE (0x4)
            // otherwise, so they keep their layout space.
            if (viewModelShowProgress) {
                viewModelShowProgress0 = 0;
            } else {
                viewModelShowProgress0 = 0x4;
            }
        }
        if ((j & 0x7L) != 0) {
            // The button takes the opposite visibility: true gives the button 0x4 and the progress
            // views 0, and false gives the button 0 and the progress views 0x4.
            if (viewModelShowProgress) {
                viewModelShowProgress1 = 0x4;
            } else {
                viewModelShowProgress1 = 0;
            }
        }

        if ((j & 0x7L) != 0) {
            // the button is enabled only while no progress is shown
            androidxDatabindingViewDataBindingSafeUnboxViewModelShowProgress1 = androidx.databinding.ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxViewModelShowProgress);
        }

        if ((j & 0x4L) != 0) {
            // The click callback is attached only on a full pass, since mCallback20 stays the same
            // after construction.
            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.button, this.mCallback20);
        }
        if ((j & 0x7L) != 0) {

            this.button.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelShowProgress1);
            this.button.setVisibility(viewModelShowProgress1);
            this.progressDescription.setVisibility(viewModelShowProgress0);
            this.progressBar.setVisibility(viewModelShowProgress0);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {

        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare.ShareKeyDeleteByShareViewModel ViewModel = this.viewModel;


        boolean viewModelNotNull = (ViewModel != null);
        if (viewModelNotNull) {


            ViewModel.onClickDeleteStartButton();
        }
    }
}
