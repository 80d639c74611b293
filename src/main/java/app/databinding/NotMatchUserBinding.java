/*
 * Binds the "user does not match" screen to its view model. The public constructor maps the tagged
 * and id-only views into an array and hands them to the superclass. It then creates two click
 * listeners and marks everything dirty. setViewModel, and changes to the observed hasAvailableKeys
 * LiveData, set bits in mDirtyFlags and request a rebind. executeBindings consumes those bits to
 * show or hide the offline text and button, and on a full invalidation it attaches the click
 * listeners. Clicks come back through _internalCallbackOnClick, which routes by listener id to the
 * view model.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

public class NotMatchUserBinding extends NotMatchUserFragmentBinding implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // notMatchText has no binding tag, so it is found by id and placed at index 4; indices 0
        // to 3 hold the tagged views cast in the private constructor.
        sViewsWithIds.put(R.id.notMatchText, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public NotMatchUserBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array, one slot for each of bindings[0] to bindings[4].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NotMatchUserBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single LiveData slot, 0, that executeBindings
        // registers.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[1]
            );
        // Clearing the tags that mapBindings used to locate these views frees the tag for other
        // use.
        this.myPageOfflineText.setTag(null);
        this.goToMyPageOfflineButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.retryLoginButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandlers.ClickListener(this, 1);
        mCallback2 = new ClickHandlers.ClickListener(this, 2);
        // Marks the binding fully dirty, so the first executeBindings both computes visibility and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 alone is enough, because 0x4 lies inside the
                // 0x7 mask that recomputes visibility and also passes the listener check.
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
        // Id 8 is the view-model variable; any other id is reported as not handled by returning
        // false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.mu28_01_NotMatchUser.NotMatchUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.mu28_01_NotMatchUser.NotMatchUserViewModel ViewModel) {
        this.mNotMatchUserViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 records a model change; it falls within the 0x7 mask, so the next pass
            // re-reads hasAvailableKeys from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the hasAvailableKeys LiveData registered in executeBindings;
                // other ids are ignored.
                return onChangeViewModelHasAvailableKeys((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasAvailableKeys(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasAvailableKeys, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the binding dirty and returns true.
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
        // Taking a copy of the flags and clearing them under the lock means a change that arrives
        // during binding sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHasAvailableKeysVisibilityGoneViewVisible = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasAvailableKeys = null;
        java.lang.Boolean viewModelHasAvailableKeysGetValue = null;
        jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.mu28_01_NotMatchUser.NotMatchUserViewModel viewModel = mNotMatchUserViewModel;
        boolean viewModelHasAvailableKeysValue = false;

        // 0x7 covers a LiveData change (0x1), a model change (0x2) and a full invalidation (0x4).
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getHasAvailableKeys()
                    viewModelHasAvailableKeys = viewModel.getHasAvailableKeys();
                }
                // Points slot 0 at the current model's LiveData, or at nothing when there is no
                // model, so a replaced model's LiveData is no longer the one being watched.
                updateLiveDataRegistration(0, viewModelHasAvailableKeys);


                if (viewModelHasAvailableKeys != null) {
                    // read viewModel.getHasAvailableKeys().getValue()
                    viewModelHasAvailableKeysGetValue = viewModelHasAvailableKeys.getValue();
                }


                // read safeUnbox(viewModel.getHasAvailableKeys().getValue())
                viewModelHasAvailableKeysValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasAvailableKeysGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelHasAvailableKeysValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read viewModel.hasAvailableKeys ? View.VISIBLE : View.GONE
                viewModelHasAvailableKeysVisibilityGoneViewVisible = ((viewModelHasAvailableKeysValue) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.myPageOfflineText.setVisibility(viewModelHasAvailableKeysVisibilityGoneViewVisible);
            this.goToMyPageOfflineButton.setVisibility(viewModelHasAvailableKeysVisibilityGoneViewVisible);
        }
        // Listeners are attached only after a full invalidation. A model change does not need them
        // reattached, because the click handler reads the model field at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.goToMyPageOfflineButton, this.mCallback2);
            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.retryLoginButton, this.mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.mu28_01_NotMatchUser.NotMatchUserViewModel viewModel = mNotMatchUserViewModel;



        // Without a model, a click does nothing.
        switch (sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.navigateToNotMatchUser();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onConfirmClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasAvailableKeys
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.hasAvailableKeys ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.hasAvailableKeys ? View.VISIBLE : View.GONE
    flag mapping end*/
}
