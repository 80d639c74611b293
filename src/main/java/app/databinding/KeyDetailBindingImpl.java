/*
 * Binds a detail screen's views to a view model that exposes six String LiveData values and one
 * Bitmap LiveData, and forwards a button click to viewModel.onLockUnlockClick. All pending work is
 * tracked in one bit mask, mDirtyFlags. Each observed LiveData owns one bit from 0x1 to 0x40,
 * replacing the view model sets 0x80, and a full invalidation sets 0x100. Setters and observer
 * callbacks only set bits and request a rebind. executeBindings later takes the mask, re-reads
 * just the sources whose bits are set, re-registers their observers and pushes the values into
 * views. Slot numbers, bits and the masks in executeBindings must stay in step, since
 * onFieldChange finds a source by the slot passed to updateLiveDataRegistration.
 */
package app.databinding;

import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;
import bindingadapter.ImageBindingAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.melneren.digitalkey.R;

/**
 * Keeps its own references to the views that the superclass constructor does not receive. It
 * implements the click-callback interface so that one ClickListener can forward clicks here by
 * numeric id.
 */
public class KeyDetailBindingImpl extends KeyShareByShareKeyDetailFragmentBinding implements app.databinding.ClickListener.ClickCallback {

    /**
     * There are no included sub-layouts, so mapBindings gets no include information to expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expression to their slot in the 19-entry bindings
     * array; slots 0 to 8 are filled from tagged views instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 9 to 18 reach the superclass through the casts in the private constructor, so a
        // slot changed here must be changed there too.
        sViewsWithIds.put(R.id.mu105_03_detail_title, 9);
        sViewsWithIds.put(R.id.mu105_03_lockUnlockFR, 10);
        sViewsWithIds.put(R.id.mu105_03_lockUnlockFRText, 11);
        sViewsWithIds.put(R.id.mu105_03_engine, 12);
        sViewsWithIds.put(R.id.mu105_03_engineText, 13);
        sViewsWithIds.put(R.id.mu105_03_startDate, 14);
        sViewsWithIds.put(R.id.mu105_03_startDateText, 15);
        sViewsWithIds.put(R.id.mu105_03_expirationDate, 16);
        sViewsWithIds.put(R.id.mu105_03_expirationDateText, 17);
        sViewsWithIds.put(R.id.mu105_03_description, 18);
    }

    // views
    @NonNull
    private final android.widget.TextView expirationDateText2;
    @NonNull
    private final android.widget.TextView startDateText2;
    @NonNull
    private final android.widget.TextView engineStartStopText;
    @NonNull
    private final android.widget.TextView titleText;
    /**
     * Its click is wired to mCallback1 in executeBindings, and only when bit 0x100 is set.
     */
    @NonNull
    private final android.widget.Button lockUnlockButton;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    // runtime
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 19-slot array that the private constructor
     * casts slot by slot; slot 0 must be the root ScrollView.
     */
    public KeyDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private KeyDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, matching registration slots 0 to 6 used by
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 7
                , (android.widget.ScrollView) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.TextView) bindings[15]
        );
        // These views were located through tags in the inflated layout; each tag is cleared once
        // the view has been captured.
        this.detailScrollView.setTag(null);
        this.expirationDateText2 = (android.widget.TextView) bindings[4];
        this.expirationDateText2.setTag(null);
        this.startDateText2 = (android.widget.TextView) bindings[5];
        this.startDateText2.setTag(null);
        this.engineStartStopText = (android.widget.TextView) bindings[6];
        this.engineStartStopText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[7];
        this.titleText.setTag(null);
        this.lockUnlockButton = (android.widget.Button) bindings[8];
        this.lockUnlockButton.setTag(null);
        this.carImage.setTag(null);
        this.keyName.setTag(null);
        this.name.setTag(null);
        // Associates this binding with its root view.
        setRootTag(root);
        // listeners
        mCallback1 = new app.databinding.ClickListener(this, 1);
        // mDirtyFlags starts at -1L but is overwritten here to 0x100. The first pass therefore
        // reads every source and attaches the click listener, which nothing else binds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs. Any bits it drops are still covered, because 0x100 is part
        // of every mask in executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        // Only schedules a pass; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same monitor that the setters and observer callbacks use, so a bit set
        // on another thread is seen here.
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
        // Variable id 8 is the only one accepted and is routed to setViewModel. Any other id
        // returns false so the caller knows the variable was not applied.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_03_KeyShareByShareKeyDetail.MU105_03_KeyShareByShareKeyDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_03_KeyShareByShareKeyDetail.MU105_03_KeyShareByShareKeyDetailViewModel ViewModel) {
        // The field is written before the bit is set under the lock. executeBindings copies
        // mViewModel only after taking the mask, so once it sees 0x80 it also sees this model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x80 is in every per-source mask. Replacing the model therefore re-reads and
            // re-registers all seven sources, and a null model makes each read yield null.
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners of this binding under the same id 8 that setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. For example, slot 3
        // is EngineStartStopText and marks bit 0x8; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onExpirationDateTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onStartDateTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onNameLabelChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onEngineStartStopTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onLockUnlockTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5:
                return onKeyNameLabelChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6:
                return onImageBitmapChanged((androidx.lifecycle.LiveData<android.graphics.Bitmap>) object, fieldId);
        }
        return false;
    }

    private boolean onExpirationDateTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelExpirationDateText, int fieldId) {
        // Only fieldId 0, a change of the LiveData value as a whole, marks bit 0x1. Any other id
        // returns false and leaves the mask untouched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onStartDateTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStartDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 pairs with mask 0x182 in executeBindings, which re-reads StartDateText.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onNameLabelChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNameLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x4 pairs with mask 0x184, which feeds the name view.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onEngineStartStopTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEngineStartStopText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onLockUnlockTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLockUnlockText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x10 pairs with mask 0x190 for LockUnlockText.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onKeyNameLabelChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelKeyNameLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onImageBitmapChanged(androidx.lifecycle.LiveData<android.graphics.Bitmap> ViewModelImageBitmap, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x40 pairs with mask 0x1c0, which feeds the bitmap to carImage.
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared in one locked step. A change that arrives while views are
        // being updated sets a fresh bit and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts null. A source whose bit is clear keeps null, but its view update is
        // skipped too, because the same mask guards both the read and the write.
        java.lang.String ViewModelExpirationDateTextGetValue = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_03_KeyShareByShareKeyDetail.MU105_03_KeyShareByShareKeyDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelStartDateText = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelExpirationDateText = null;
        java.lang.String ViewModelEngineStartStopTextGetValue = null;
        java.lang.String ViewModelLockUnlockTextGetValue = null;
        java.lang.String ViewModelKeyNameLabelGetValue = null;
        java.lang.String ViewModelNameLabelGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelEngineStartStopText = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelLockUnlockText = null;
        android.graphics.Bitmap imageBitmapGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelNameLabel = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelKeyNameLabel = null;
        androidx.lifecycle.LiveData<android.graphics.Bitmap> ViewModelImageBitmap = null;
        java.lang.String ViewModelStartDateTextGetValue1 = null;

        // 0x1ff covers all nine bits. With an empty mask, nothing is read and every view update
        // below is skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // Example: after ExpirationDateText changes, the mask is 0x1 and 0x181 & 0x1 is
            // non-zero. Only this block and the titleText update run, and every other source is
            // left untouched.
            if ((dirtyFlags & 0x181L) != 0) {

                // With no view model the LiveData stays null, so the null below is registered in
                // slot 0 and the value read stays null.
                if (viewModel != null) {
                    // read viewModel.ExpirationDateText
                    ViewModelExpirationDateText = viewModel.getExpirationDateText();
                }
                // The registration is refreshed on every pass that reads this source, so slot 0
                // follows whatever LiveData the current model returns.
                updateLiveDataRegistration(0, ViewModelExpirationDateText);


                if (ViewModelExpirationDateText != null) {
                    // read viewModel.ExpirationDateText.getValue()
                    ViewModelExpirationDateTextGetValue = ViewModelExpirationDateText.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.StartDateText
                    ViewModelStartDateText = viewModel.getStartDateText();
                }
                // Slot 1 here must match case 1 in onFieldChange, or changes would mark the wrong
                // bit.
                updateLiveDataRegistration(1, ViewModelStartDateText);


                if (ViewModelStartDateText != null) {
                    // read viewModel.StartDateText.getValue()
                    ViewModelStartDateTextGetValue1 = ViewModelStartDateText.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.NameLabel
                    ViewModelNameLabel = viewModel.getNameLabel();
                }
                updateLiveDataRegistration(2, ViewModelNameLabel);


                if (ViewModelNameLabel != null) {
                    // read viewModel.NameLabel.getValue()
                    ViewModelNameLabelGetValue = ViewModelNameLabel.getValue();
                }
            }
            // Mask 0x188 is bit 0x8 plus the view model and full-invalidation bits, the same
            // pattern as each block here.
            if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    // read viewModel.EngineStartStopText
                    ViewModelEngineStartStopText = viewModel.getEngineStartStopText();
                }
                updateLiveDataRegistration(3, ViewModelEngineStartStopText);


                if (ViewModelEngineStartStopText != null) {
                    // read viewModel.EngineStartStopText.getValue()
                    ViewModelEngineStartStopTextGetValue = ViewModelEngineStartStopText.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    // read viewModel.LockUnlockText
                    ViewModelLockUnlockText = viewModel.getLockUnlockText();
                }
                updateLiveDataRegistration(4, ViewModelLockUnlockText);


                if (ViewModelLockUnlockText != null) {
                    // read viewModel.LockUnlockText.getValue()
                    ViewModelLockUnlockTextGetValue = ViewModelLockUnlockText.getValue();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.KeyNameLabel
                    ViewModelKeyNameLabel = viewModel.getKeyNameLabel();
                }
                updateLiveDataRegistration(5, ViewModelKeyNameLabel);


                if (ViewModelKeyNameLabel != null) {
                    // read viewModel.KeyNameLabel.getValue()
                    ViewModelKeyNameLabelGetValue = ViewModelKeyNameLabel.getValue();
                }
            }
            // The Bitmap source uses slot 6 and mask 0x1c0, so a new bitmap re-reads only this
            // source.
            if ((dirtyFlags & 0x1c0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.ImageBitmap
                    ViewModelImageBitmap = viewModel.getImageBitmap();
                }
                updateLiveDataRegistration(6, ViewModelImageBitmap);


                if (ViewModelImageBitmap != null) {
                    // read viewModel.ImageBitmap.getValue()
                    imageBitmapGetValue = ViewModelImageBitmap.getValue();
                }
            }
        }
        // Each view update below uses the same mask as the read of the value it receives, so the
        // value passed is always the one just read in this pass.
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expirationDateText2, ViewModelLockUnlockTextGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startDateText2, ViewModelEngineStartStopTextGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.engineStartStopText, ViewModelStartDateTextGetValue1);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, ViewModelExpirationDateTextGetValue);
        }
        // mCallback1 is final and never replaced, so it is attached only on a full invalidation,
        // not when a LiveData or the model changes.
        if ((dirtyFlags & 0x100L) != 0) {

            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.lockUnlockButton, mCallback1);
        }
        // A null bitmap is passed through as is when the model or its LiveData is absent.
        if ((dirtyFlags & 0x1c0L) != 0) {

            ImageBindingAdapter.setImage(this.carImage, imageBitmapGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyName, ViewModelKeyNameLabelGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, ViewModelNameLabelGetValue);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_03_KeyShareByShareKeyDetail.MU105_03_KeyShareByShareKeyDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // mViewModel is read once into a local so the check and the call use the same object. A
        // click while no model is set does nothing, and sourceId is not consulted because only
        // callback 1 exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // The click's only effect is this call; the views update only if the model's LiveData
            // values change afterwards.
            viewModel.onLockUnlockClick();
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.ExpirationDateText
        flag 1 (0x2L): viewModel.StartDateText
        flag 2 (0x4L): viewModel.NameLabel
        flag 3 (0x8L): viewModel.EngineStartStopText
        flag 4 (0x10L): viewModel.LockUnlockText
        flag 5 (0x20L): viewModel.KeyNameLabel
        flag 6 (0x40L): viewModel.ImageBitmap
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
