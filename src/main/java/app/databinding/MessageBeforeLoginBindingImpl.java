/*
 * Binds the pre-login message screen to its view model: a body text, a reference text whose title
 * and visibility come from LiveData, and an issue button. The three LiveData fields are registered
 * as local fields 0, 1 and 2. A change to one of them reaches onFieldChange, which sets its bit
 * (0x1 title, 0x2 visibility, 0x4 body) and asks for a rebind. setViewModel sets 0x8 and
 * invalidateAll sets 0x10. executeBindings then re-reads only the values whose masks overlap the
 * snapshot and writes them into the views. Taps are routed by source id through
 * _internalCallbackOnClick to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md22_MessageBeforeLogin.mu22_01_MessageBeforeLogin.MessageBeforeLoginViewModel;

public class MessageBeforeLoginBindingImpl extends MessageBeforeLoginBinding implements ClickHandlers.ClickListener.ClickCallback {
    /**
     * Replaced by 0x10 when the constructor calls invalidateAll.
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
        // No id-only views and no included layouts, so mapBindings finds all four views through
        // their binding tags alone.
        sViewsWithIds = null;
    }
    public MessageBeforeLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 bodyText, 2 referenceText, 3 issueButton.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    //call back
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Id 1 is the listener on referenceText and id 2 the one on issueButton, as attached in
        // executeBindings.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                MessageBeforeLoginViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A tap made before a view model is set does nothing.
                if (viewModelJavaLangObjectNull) {




                    viewModel.emitReferenceUri();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                MessageBeforeLoginViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearResultPair();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelReferenceTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReferenceTitle1 = null;
        int viewModelVisibleReferenceViewVISIBLEViewGONE = 0;
        boolean viewModelVisibleReference = false;
        java.lang.Boolean viewModelVisibleReferenceGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBody = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVisibleReference1 = null;
        // Read once, so all three sections below see the same view model.
        jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md22_MessageBeforeLogin.mu22_01_MessageBeforeLogin.MessageBeforeLoginViewModel viewModel = this.mViewModel;
        java.lang.String viewModelBodyGetValue = null;

        // 0x1f is the union of all five bits; if none is set, no LiveData is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x1 | 0x8 | 0x10: the title changed, the view model was replaced, or
            // everything was invalidated.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.referenceTitle
                        viewModelReferenceTitle1 = viewModel.getReferenceTitle();
                    }
                    // Runs even when viewModel is null; passing null removes any earlier
                    // observation in slot 0.
                    updateLiveDataRegistration(0, viewModelReferenceTitle1);


                    if (viewModelReferenceTitle1 != null) {
                        // read viewModel.referenceTitle.getValue()
                        viewModelReferenceTitle = viewModelReferenceTitle1.getValue();
                    }
            }
            // 0x1a is 0x2 | 0x8 | 0x10, the triggers for the visibility flag.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.visibleReference
                        viewModelVisibleReference1 = viewModel.getVisibleReference();
                    }
                    updateLiveDataRegistration(1, viewModelVisibleReference1);


                    // A missing LiveData or a null value unboxes to false. For example, an unset
                    // flag gives GONE, so the reference text also takes no layout space.
                    if (viewModelVisibleReference1 != null) {
                        // read viewModel.visibleReference.getValue()
                        viewModelVisibleReferenceGetValue = viewModelVisibleReference1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visibleReference.getValue())
                    viewModelVisibleReference = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibleReferenceGetValue);
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelVisibleReference) {
                            dirtyFlags |= 0x40L;
                        } else {
                            dirtyFlags |= 0x20L;
                        }
                    }
                    // read viewModelVisibleReference ? android.view.View.VISIBLE : android.view.View.GONE
                    viewModelVisibleReferenceViewVISIBLEViewGONE = ((viewModelVisibleReference) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1c is 0x4 | 0x8 | 0x10, the triggers for the body.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.body
                        viewModelBody = viewModel.getBody();
                    }
                    updateLiveDataRegistration(2, viewModelBody);


                    if (viewModelBody != null) {
                        // read viewModel.body.getValue()
                        viewModelBodyGetValue = viewModelBody.getValue();
                    }
            }
        }
        // A null body is passed through to setText as-is.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, viewModelBodyGetValue);
        }
        // Only a full invalidate (0x10) attaches the listeners; a new view model does not need
        // them reattached, because the handlers read mViewModel when tapped.
        if ((dirtyFlags & 0x10L) != 0) {

            this.issueButton.setOnClickListener(mCallbackSecond);
            this.referenceText.setOnClickListener(mCallbackFirst);
        }
        // Written only when the title was re-read under the same mask, so the value is never
        // stale.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.referenceText, viewModelReferenceTitle);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.referenceText.setVisibility(viewModelVisibleReferenceViewVISIBLEViewGONE);
        }
    }
    @Override
    public void setViewModel(@Nullable MessageBeforeLoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x8 appears in every section mask, so a new view model refreshes all three values on
            // the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 alone is enough for a full pass, because every section mask and the listener
            // check include it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 title, 1 visibility, 2
        // body.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVisible((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelBody((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Only fieldId 0 sets the bit; returning true tells the base class to schedule a rebind,
        // and false means no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(MutableLiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBody(MutableLiveData<java.lang.String> ViewModelBody, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((MessageBeforeLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private MessageBeforeLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields match the three LiveData slots; the views are passed as body (1),
        // issue button (3), reference text (2) to fit the parent's parameter order.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.bodyText.setTag(null);
        this.issueButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.referenceText.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackSecond = new ClickHandlers.ClickListener(this, 2);
        mCallbackFirst = new ClickHandlers.ClickListener(this, 1);
        invalidateAll();
    }
}
