/*
 * Concrete binding for a registration-complete screen. It finds its five views by tag and by id,
 * wires one click listener to the goToMyPage button, and on a click calls the view model's
 * emitCompleteState. Its only state is a dirty-flag word guarded by synchronized(this).
 * setViewModel and invalidateAll set bits and request a rebind; executeBindings clears the bits
 * and applies only the full-rebind work. The view model is read when the click happens, so
 * replacing the model needs no listener rebinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ClickListener;
import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_08_OwnerKeyRegistrationComplete.OwnerKeyRegistrationCompleteViewModel;

public class OwnerKeyRegistrationCompleteBindingImpl extends OwnerKeyRegistrationCompleteBinding implements ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each layout id to its slot in the bindings array. Slots 0 and 1 (the root and the
    // button) are not listed, so mapBindings must find them by their binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkMark, 2);
    sViewsWithIds.put(R.id.pairingStopText, 3);
    sViewsWithIds.put(R.id.announceText, 4);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @Nullable
  private final View.OnClickListener mCallback1;

  public OwnerKeyRegistrationCompleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for five slots: 0 is the root, 1 is the button, and 2 to 4 are the id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private OwnerKeyRegistrationCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass receives announceText (slot 4), checkMark (2), the button (1) and
    // pairingStopText (3), in that order. The local field count is 0, which matches onFieldChange
    // always returning false.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (ImageView) bindings[2]
        , (Button) bindings[1]
        , (TextView) bindings[3]
        );
    // Clears the tag that mapBindings used to locate the view, now that the view has been found.
    this.goToMyPage.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root so it can be looked up from the view later.
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    // Sets the full-rebind bit, so the first executeBindings attaches the click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so a pending 0x1 bit is dropped. Nothing is lost, because
        // executeBindings never acts on 0x1.
        mDirtyFlags = 0x2L;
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
    // 8 is the binding id of the view model variable
    if (8 == variableId) {
      // A variable of any other type throws ClassCastException here.
      setViewModel((OwnerKeyRegistrationCompleteViewModel) variable);
    }
    else {
      // Returning false tells the caller this binding does not use that variable id.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable OwnerKeyRegistrationCompleteViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Only bit 0x1 is set, and executeBindings does nothing for it. The new model takes effect
      // because the click handler reads viewModel directly.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after construction the flags are 0x2, so the listener is attached. A later
    // setViewModel leaves the flags at 0x1, and no view is touched.
    if ((dirtyFlags & 0x2L) != 0) {
      this.goToMyPage.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // Copies the field once so the null check and the call use the same reference. sourceId is
    // ignored because there is only one callback.
    OwnerKeyRegistrationCompleteViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull;
    viewModelJavaLangObjectNull = (viewModel) != (null);
    // When no view model is set, the click does nothing.
    if (viewModelJavaLangObjectNull) {
      viewModel.emitCompleteState();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): full rebind
    flag mapping end*/
}
