/*
 * Binds a layout to KeyRotationRegistrationCompleteViewModel. The Boolean LiveData returned by
 * isKeyList drives the visibility of mDescriptionText2 and mKeyListButton, and two buttons forward
 * clicks to the view model. Changes set bits in mRegistrationDirtyFlags under the object lock, and
 * executeBindings takes and clears them, recomputing only the flagged views. The same isKeyList
 * LiveData is observed through two slots, 0 and 1, each feeding one of the two visibility results.
 * Click listeners carry source ids 1 and 2, which _internalCallbackOnClick maps to onClickMypage
 * and onClickKeyList.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_08_KeyRotationRegistrationComplete.KeyRotationRegistrationCompleteViewModel;

/**
 * Implements ClickCallback so the ClickListener instances below report back here. The views are
 * passed to, and held as fields by, the KeyRotationRegistrationCompleteBinding superclass.
 */
public class KeyRotationRegistrationCompleteBinding2 extends KeyRotationRegistrationCompleteBinding implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sRegistrationIncludes = null;
    @Nullable
    private static final SparseIntArray sRegistrationViewsWithIds;

    static {
        // Ids fill slots 4–7 of the 8-slot bindings array. Slots 0–3 come from views tagged in the
        // layout, whose tags the constructor then clears.
        sRegistrationViewsWithIds = new SparseIntArray();
        sRegistrationViewsWithIds.put(R.id.mu110_08_image, 4);
        sRegistrationViewsWithIds.put(R.id.mu110_08_title, 5);
        sRegistrationViewsWithIds.put(R.id.mu110_08_description, 6);
        sRegistrationViewsWithIds.put(R.id.layout2, 7);
    }

    @Nullable
    private final View.OnClickListener mFirstClickListener;
    @Nullable
    private final View.OnClickListener mSecondClickListener;

    public KeyRotationRegistrationCompleteBinding2(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 8, sRegistrationIncludes, sRegistrationViewsWithIds));
    }

    private KeyRotationRegistrationCompleteBinding2(DataBindingComponent bindingComponent, View
            root, Object[] bindings) {
        // 2 is the count of LiveData slots used with updateLiveDataRegistration. Each cast must
        // match the view type found at that index.
        super(bindingComponent, root, 2
                , (LinearLayout) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[1]
                , (ImageView) bindings[4]
                , (ConstraintLayout) bindings[0]
                , (Button) bindings[3]
                , (Button) bindings[2]
                , (TextView) bindings[5]
        );
        // Clears the binding tags on the four tag-mapped views, then links the root back to this
        // binding.
        this.mDescriptionText2.setTag(null);
        this.mKeyConstraintLayout.setTag(null);
        this.mKeyListButton.setTag(null);
        this.mMypageButton.setTag(null);
        setRootTag(root);
        // listeners
        mFirstClickListener = new ClickHandlers.ClickListener(this, 1);
        mSecondClickListener = new ClickHandlers.ClickListener(this, 2);
        // Sets 0x8 so the first pass applies both visibilities and both listeners.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits atomically, so changes made during the pass schedule a new
        // one.
        synchronized (this) {
            dirtyFlags = mRegistrationDirtyFlags;
            mRegistrationDirtyFlags = 0;
        }
        java.lang.Boolean viewModelKeyListAltIsMatchedDigitalKey = false;
        KeyRotationRegistrationCompleteViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelKeyListIsMatchedDigitalKey = false;
        java.lang.Boolean viewModelKeyListAltIsMatchedDigitalKey1 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelKeyListAlt = null;
        int viewModelKeyListViewGONEAndroidViewViewGONE0 = 0;
        boolean viewModelKeyListIsMatchedDigitalKey2 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelKeyList = null;
        int viewModelKeyListAltViewGONEViewVISIBLE1 = 0;

        // 0xf = both LiveData slots (0x1, 0x2), view model (0x4) and invalidate-all (0x8).
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = slot 0 | view model | invalidate-all. This block computes mDescriptionText2's
            // visibility.
            if ((dirtyFlags & 0xdL) != 0) {


                    viewModelKeyList = null;
                    if (viewModel != null) {
                        viewModelKeyList = viewModel.isKeyList();
                    }
                    // Slot 0 observes the isKeyList LiveData. A value change calls
                    // onKeyListChanged, which sets 0x1.
                    updateLiveDataRegistration(0, viewModelKeyList);


                    if (viewModelKeyList != null) {
                        viewModelKeyListIsMatchedDigitalKey = viewModelKeyList.getValue();
                    }
                    // safeUnbox turns a null value (no LiveData, or no value yet) into false.
                    viewModelKeyListIsMatchedDigitalKey2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelKeyListIsMatchedDigitalKey);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelKeyListIsMatchedDigitalKey2) {
                        // Branch bits are written only into the local dirtyFlags copy, as listed
                        // in the mapping at the end.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                    // GONE when the value is true, VISIBLE otherwise
                    viewModelKeyListViewGONEAndroidViewViewGONE0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelKeyListIsMatchedDigitalKey2 ? 8 : 0);
            }

                // 0xe = slot 1 | view model | invalidate-all. Repeats the same read to compute
                // mKeyListButton's visibility.
                if ((dirtyFlags & 0xeL) != 0) {


                    viewModelKeyListAlt = null;
                    if (viewModel != null) {
                        viewModelKeyListAlt = viewModel.isKeyList();
                    }
                    // Registers the same LiveData again under slot 1, so a value change also
                    // reaches onKeyListAltChanged and sets 0x2.
                    updateLiveDataRegistration(1, viewModelKeyListAlt);


                    if (viewModelKeyListAlt != null) {
                        viewModelKeyListAltIsMatchedDigitalKey = viewModelKeyListAlt.getValue();
                    }
                    viewModelKeyListAltIsMatchedDigitalKey1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelKeyListAltIsMatchedDigitalKey);
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelKeyListAltIsMatchedDigitalKey1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                    // GONE when the value is true, VISIBLE otherwise
                    viewModelKeyListAltViewGONEViewVISIBLE1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelKeyListAltIsMatchedDigitalKey1 ? 8 : 0);
                }
            }
        // isKeyList true gives 8 (View.GONE) and hides the description. False or null gives 0
        // (View.VISIBLE).
        if ((dirtyFlags & 0xdL) != 0) {

            this.mDescriptionText2.setVisibility(viewModelKeyListViewGONEAndroidViewViewGONE0);
        }
        // Listeners never change, so they are set only on a full invalidate.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mKeyListButton.setOnClickListener(mSecondClickListener);
            this.mMypageButton.setOnClickListener(mFirstClickListener);
        }
        // Same rule as the description: true hides mKeyListButton, and false or null shows it.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mKeyListButton.setVisibility(viewModelKeyListAltViewGONEViewVISIBLE1);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 lies in every mask, so it alone triggers a full rebind.
                mRegistrationDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mRegistrationDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 8. Any other id returns false, and a wrongly typed value fails
        // the cast.
        if (8 == variableId) {
            setViewModel((KeyRotationRegistrationCompleteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable KeyRotationRegistrationCompleteViewModel ViewModel) {
        // 0x4 is in both the 0xd and 0xe masks, so a new view model re-reads isKeyList for both
        // views.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mRegistrationDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by LiveData slot. A true result causes a rebind to be requested.
        switch (localFieldId) {
            case 0 :
                return onKeyListChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onKeyListAltChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onKeyListChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelKeyList, int fieldId) {
        // Only fieldId 0, the whole-value change, sets the slot's bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mRegistrationDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onKeyListAltChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelKeyListAlt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mRegistrationDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Source id 1 calls onClickMypage and id 2 calls onClickKeyList. The click is ignored while no
     * view model is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel
                KeyRotationRegistrationCompleteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickMypage();
                }
                break;
            }
            case 2: {
                // viewModel
                KeyRotationRegistrationCompleteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickKeyList();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mRegistrationDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): key list live data, local field 0
        flag 1 (0x2L): key list live data, local field 1
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L), flag 5 (0x20L): key list value false / true, key list button visibility
        flag 6 (0x40L), flag 7 (0x80L): key list value false / true, description visibility
    flag mapping end*/
}
