/*
 * Binds the splash screen's progress bar visibility to a Boolean LiveData that the splash view
 * model returns from getInitialized. setViewModel and changes to that LiveData set bits in
 * mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits under the lock
 * and re-registers the LiveData. It then shows the progress bar when the value is true and sets it
 * to GONE otherwise. The constructor ends with invalidateAll, so the first pass runs even before a
 * view model exists.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.brivovik.dklib.R;

public class SplashBindingImpl extends SplashBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ImageView carries no binding tag, so sViewsWithIds maps its id to slot 2 and
        // mapBindings finds it by id.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.message, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // dirty flags: 0x1 isLoading, 0x2 viewModel, 0x4 initial binding
    private long mDirtyFlags = -1L;

    public SplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 is the progress bar found by tag and 2 is the image
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the LiveData watched in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only tagged views have their tag cleared; the image was found by id and keeps its tag.
        this.progressBar.setTag(null);
        setRootTag(root);
        // Sets 0x4 so the first pass evaluates visibility even without a view model; with none,
        // the progress bar ends up GONE.
        invalidateAll();
    }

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
        // Accepts only variable id 8, the id that setViewModel passes to notifyPropertyChanged;
        // other ids return false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashViewModel ViewModel) {
        // Assigning the field before flagging ensures the scheduled pass reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the LiveData from getInitialized; a value change marks 0x1 and returns true
        // to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onIsLoadingChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onIsLoadingChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change during this pass sets
            // new bits and triggers a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashViewModel viewModel = mViewModel;
        // viewModel.isLoading.getValue()
        java.lang.Boolean viewModelIsLoadingGet = null;
        // viewModel.isLoading.getValue().booleanValue() ? View.VISIBLE : View.GONE
        int viewModelIsLoadingGetBooleanValueViewVISIBLEViewGONE = 0;
        // viewModel.isLoading.getValue().booleanValue()
        boolean viewModelIsLoadingGetBooleanValue = false;
        // viewModel.isLoading
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsLoading = null;

        // Every flag leads to the same work here, since one value drives the single bound view.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.getInitialized();
                }
                // Observes the current LiveData in slot 0; a null or replaced LiveData drops the
                // previous observation.
                updateLiveDataRegistration(0, viewModelIsLoading);

                // read viewModel.isLoading.getValue()
                viewModelIsLoadingGet = null;
                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.getValue()
                    viewModelIsLoadingGet = viewModelIsLoading.getValue();
                }

                // read viewModel.isLoading.getValue().booleanValue()
                viewModelIsLoadingGetBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGet);
            if ((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsLoadingGetBooleanValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.isLoading.getValue().booleanValue() ? View.VISIBLE : View.GONE
                viewModelIsLoadingGetBooleanValueViewVISIBLEViewGONE = ((viewModelIsLoadingGetBooleanValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
            this.progressBar.setVisibility(viewModelIsLoadingGetBooleanValueViewVISIBLEViewGONE);
        }
    }
}
