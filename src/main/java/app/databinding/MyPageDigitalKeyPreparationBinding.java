/*
 * Binds a my-page digital-key preparation screen to its view model. One LiveData,
 * visibleChangeSmartPhone, decides whether changeSmartPhoneLayout is shown, and five clickable
 * views send taps through _internalCallbackOnClick to the view model. Bit 0x1 marks a LiveData
 * change, 0x2 a new view model and 0x4 a full invalidate. executeBindings copies and clears these
 * bits under the lock, recomputes the visibility when any of them is set, and attaches listeners
 * only on 0x4. The LiveData is registered under local field id 0 inside executeBindings, so its
 * later changes come back through onFieldChange.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.melneren.digitalkey.R;

/**
 * The abstract parent holds changeSmartPhoneLayout, logInOtherIdButton and the other named views;
 * this class adds the unnamed ones and the click handling.
 */
public class MyPageDigitalKeyPreparationBinding extends DigitalKeyPreparationFragmentBinding
        implements app.databinding.ClickHandlers.ClickListener.ClickCallback {

@Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes
        = null;
/**
 * Slots 7 to 14 are found by resource id; scrollView's id comes from a library module's resource
 * class rather than the app's own.
 */
@Nullable
    private static final android.util.SparseIntArray sViewsWithIds
        = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.relativeLayout, 7);
        sViewsWithIds.put(jp.co.brivovik.dklib.R.id.scrollView, 8);
        sViewsWithIds.put(R.id.imageView, 9);
        sViewsWithIds.put(R.id.imageView2, 10);
        sViewsWithIds.put(R.id.titleView, 11);
        sViewsWithIds.put(R.id.textView, 12);
        sViewsWithIds.put(R.id.registerKeyLayout, 13);
        sViewsWithIds.put(R.id.receiveKeyLayout, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The image in slot 1 and the three buttons in slots 3 to 5 have no parent field but still
     * need click listeners.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    /**
     * Source ids: mCallback8 is 5, and mCallback4 to mCallback7 are 1 to 4, in the order set in
     * the constructor.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public MyPageDigitalKeyPreparationBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 15 is one more than the highest slot, 14 for receiveKeyLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MyPageDigitalKeyPreparationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local observable field count, for the single LiveData with id 0; slots 2 and 6
        // become the parent's changeSmartPhoneLayout and logInOtherIdButton.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the binding tags on the seven views in slots 0 to 6 after mapBindings has found
        // them.
        this.changeSmartPhoneLayout.setTag(null);
        this.logInOtherIdButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new app.databinding.ClickHandlers.ClickListener(this, 5);
        mCallback4 = new app.databinding.ClickHandlers.ClickListener(this, 1);
        mCallback5 = new app.databinding.ClickHandlers.ClickListener(this, 2);
        mCallback6 = new app.databinding.ClickHandlers.ClickListener(this, 3);
        mCallback7 = new app.databinding.ClickHandlers.ClickListener(this, 4);
        // Sets bit 0x4, which every mask in executeBindings includes, so the first pass sets the
        // visibility and attaches all five listeners.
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
            // A nonzero value means a change has been recorded but not yet applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 8 routes to setViewModel; any other id returns false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_07_MyPageDigitalKeyPreparation.MyPageDigitalKeyPreparationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_07_MyPageDigitalKeyPreparation.MyPageDigitalKeyPreparationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is inside mask 0x7, so a new model re-reads visibleChangeSmartPhone but does
            // not reattach listeners.
            mDirtyFlags |= 0x2L;
        }
        // Reports the viewModel property as changed to observers of this binding, then schedules
        // the update.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Any other localFieldId returns false and marks nothing dirty.
                return onVisibleChangeSmartPhoneChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onVisibleChangeSmartPhoneChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VisibleChangeSmartPhone, int fieldId) {
        // Only fieldId 0, the id reported for a change in the LiveData's value, sets bit 0x1 and
        // returns true to schedule a rebind.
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
            // Clearing under the lock means a change that arrives during the update sets new bits
            // and triggers another pass.
            mDirtyFlags = 0;
        }
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_07_MyPageDigitalKeyPreparation.MyPageDigitalKeyPreparationViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> visibleChangeSmartPhone = null;
        java.lang.Boolean visibleChangeSmartPhoneGetValue = null;
        int changeSmartPhoneLayoutVISIBRelChangeSmartPhoneLayoutVISIBGONE = 0;
        boolean visibleChangeSmartPhoneGetValueBoolean = false;

        // Any of the three bits recomputes the visibility. Example: the LiveData changes to false,
        // so bit 0x1 is set, 0x1 & 0x7 is nonzero, the layout becomes GONE, and 0x1 & 0x4 is zero,
        // so the listeners are untouched.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.visibleChangeSmartPhone
                    visibleChangeSmartPhone = viewModel.getVisibleChangeSmartPhoneButton();
                }
                // Moves the observer for id 0 to the current LiveData; with null, observation
                // stops.
                updateLiveDataRegistration(0, visibleChangeSmartPhone);


                if (visibleChangeSmartPhone != null) {
                    // read ViewModel.visibleChangeSmartPhone.getValue()
                    visibleChangeSmartPhoneGetValue = visibleChangeSmartPhone.getValue();
                }

                if ((dirtyFlags & 0x7L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(visibleChangeSmartPhoneGetValue)) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.visibleChangeSmartPhone.getValue())
                    visibleChangeSmartPhoneGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(visibleChangeSmartPhoneGetValue);
            // True gives VISIBLE; false, or a null value unboxed to false, gives GONE.
            if((dirtyFlags & 0x7L) != 0) {
                if(visibleChangeSmartPhoneGetValueBoolean) {
                    changeSmartPhoneLayoutVISIBRelChangeSmartPhoneLayoutVISIBGONE = android.view.View.VISIBLE;
                }
                else {
                    changeSmartPhoneLayoutVISIBRelChangeSmartPhoneLayoutVISIBGONE = android.view.View.GONE;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.changeSmartPhoneLayout.setVisibility(changeSmartPhoneLayoutVISIBRelChangeSmartPhoneLayoutVISIBGONE);
        }
        // Listeners are attached only on a full invalidate, because each click reads mViewModel
        // when it happens.
        if ((dirtyFlags & 0x4L) != 0) {

            // logInOtherIdButton sends id 5, the image sends 1, and the three buttons send 2, 3
            // and 4.
            this.logInOtherIdButton.setOnClickListener(mCallback8);
            this.mboundView1.setOnClickListener(mCallback4);
            this.mboundView3.setOnClickListener(mCallback5);
            this.mboundView4.setOnClickListener(mCallback6);
            this.mboundView5.setOnClickListener(mCallback7);
        }
    }
    // routes a click to the view model by the listener's source id
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_07_MyPageDigitalKeyPreparation.MyPageDigitalKeyPreparationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read once before the switch, every case drops the click when it is null,
        // and ids with no case do nothing.
        switch(sourceId) {
            // Id 5, logInOtherIdButton, calls onClickOtherIdLoginButton.
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickOtherIdLoginButton();
                }
                break;
            }
            // Id 1, the image in slot 1, calls goToUserMenu.
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.goToUserMenu();
                }
                break;
            }
            // Id 2, the button in slot 3, calls onClickChangeSmartPhoneButton.
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickChangeSmartPhoneButton();
                }
                break;
            }
            // Id 3, the button in slot 4, calls onClickRegisterDigitalKeyButton.
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickRegisterDigitalKeyButton();
                }
                break;
            }
            // Id 4, the button in slot 5, calls onClickReceiveDigitalKeyButton.
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickReceiveDigitalKeyButton();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
