/*
 * Keeps a select button in step with a KeyShareDigitalKeySelectViewModel. The button's enabled
 * state follows the view model's buttonEnabled LiveData, and its clicks call onClickSelect.
 * setViewModel and changes to that LiveData each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then re-reads the LiveData, registers it again as observed field 0, and updates
 * the button. Later value changes come back through onFieldChange as field 0, and the cycle
 * repeats. Bits 0x1, 0x2 and 0x4 mean LiveData changed, view model replaced and full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ClickListener;
import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect.KeyShareDigitalKeySelectViewModel;

public class DownloadKeySelectBinding extends KeyShareDigitalKeySelectBinding implements ClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts mIncludes = null;
    /**
     * Slots 2 and 3 are found through this id map. Slots 0 and 1, the scroll view and the button,
     * come from the layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.keyListTextView, 2);
        VIEW_IDS.put(R.id.downLoadKeySelectListView, 3);
    }
    // views
    @NonNull
    private final android.widget.Button mSelectButton;
    /**
     * Created once in the constructor with this binding and source id 1. It is attached to the
     * button only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mSelectListener;
    // Dirty Flag Fields.
    private long mDirtyFlags = -1;

    public DownloadKeySelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, mIncludes, VIEW_IDS));
    }
    private DownloadKeySelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which executeBindings uses for the buttonEnabled
        // LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ListView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        this.mSelectButton = (android.widget.Button) bindings[1];
        // Clears the binding tags on the button and the scroll view once they have been mapped.
        this.mSelectButton.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // listeners
        mSelectListener = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * 0x4 is the only bit that attaches the click listener. It also lies inside mask 0x7, so the
     * enabled state is recomputed as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect.KeyShareDigitalKeySelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes the next pass fetch the new view model's LiveData and move the observer onto
     * it. Passing null disables the button on that pass.
     */
    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect.KeyShareDigitalKeySelectViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Local field 0 is the buttonEnabled LiveData registered in executeBindings; any other id is
     * ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onButtonEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 signals that the observed LiveData's value changed. Bit 0x1 then makes the next
     * pass re-read the value and reset the button's enabled state. Returning true asks the base
     * binding to schedule that pass.
     */
    private boolean onButtonEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelButtonEnabled = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelButtonEnabledGetValue = false;
        java.lang.Boolean viewModelButtonEnabledGetValue = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect.KeyShareDigitalKeySelectViewModel viewModel = mViewModel;

        // Any of the three bits leads here. For example, with no view model viewModelButtonEnabled
        // stays null, and updateLiveDataRegistration drops the old observer. getValue is then
        // skipped and safeUnbox(null) gives false, which disables the button.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getButtonEnabled()
                        viewModelButtonEnabled = viewModel.getButtonEnabled();
                    }
                    // The registration runs on every pass that reads the value, so the observer
                    // always follows whichever LiveData the current view model returns.
                    updateLiveDataRegistration(0, viewModelButtonEnabled);


                    if (viewModelButtonEnabled != null) {
                        // read viewModel.getButtonEnabled().getValue()
                        viewModelButtonEnabledGetValue = viewModelButtonEnabled.getValue();
                    }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getButtonEnabled().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelButtonEnabledGetValue);
        }
        // mSelectListener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            ViewBindingAdaptersKt.setOnSingleClick(this.mSelectButton, mSelectListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mSelectButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelButtonEnabledGetValue);
        }
    }
    /**
     * sourceId is not checked, because only one listener with id 1 exists. mViewModel is read at
     * click time, so a listener attached once still reaches a view model set later. A click with
     * no view model does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        KeyShareDigitalKeySelectViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClickSelect();
        }
    }
}
