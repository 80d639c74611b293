/*
 * Binds the owner share-key deletion completion layout. It maps the layout's views into slots,
 * attaches a click callback to one button and forwards each click to the view model. A long of
 * dirty bits, guarded by synchronized blocks, records pending work: invalidateAll and setViewModel
 * set bits and request a rebind, and executeBindings snapshots and clears the bits before touching
 * views. The view model is read only when a click happens, so replacing it changes no view.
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

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04c_ShareKeyDeleteByOwnerComplete.ShareKeyDeleteByOwnerCompleteViewModel;

public class ShareKeyDeleteOwnerCompleteBinding extends ShareKeyDeleteByOwnerBinding implements ClickCallbackHost.ClickListener.ClickListenerCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  @Nullable
  private final View.OnClickListener mCallback;

  /**
   * Bit 0x1 marks a new view model and bit 0x2 a full invalidation. The starting value of -1 sets
   * every bit until the constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Views with no binding expressions get fixed slots 2 and 3. Slot 0 is the root and slot 1
    // holds the Button passed to the base class.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkMark, 2);
    sViewsWithIds.put(R.id.deleteOwnerKeyText, 3);
  }

  public ShareKeyDeleteOwnerCompleteBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ShareKeyDeleteOwnerCompleteBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0 because no observable fields are tracked, which is also why
    // onFieldChange returns false.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (Button) bindings[1]
        );
    this.goToMyPage.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new ClickCallbackHost.ClickListener(this, 1);
    // Runs after mCallback exists, so the first executeBindings has a listener to attach.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, which drops a pending 0x1 bit; executeBindings only checks 0x2.
        mDirtyFlags = 2L;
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
      // 8 is the same property id passed to notifyPropertyChanged. Any other id returns false, and
      // a value of the wrong type throws ClassCastException.
      if (8 == variableId) {
          setViewModel((ShareKeyDeleteByOwnerCompleteViewModel) variable);
      } else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ShareKeyDeleteByOwnerCompleteViewModel Viewmodel) {
    this.viewModel = Viewmodel;
    synchronized(this) {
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
  public final void onClick(int callbackId, View callbackArg_0) {
    // Copied into a local so the null check and the call use the same reference. With no view
    // model set, a click does nothing.
    ShareKeyDeleteByOwnerCompleteViewModel viewModel = this.viewModel;
    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.postCompleteState();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Snapshot and clear happen together under the lock, so bits set afterwards wait for the
        // next pass. For example, the constructor leaves 0x2, so the listener is attached; a later
        // setViewModel leaves only 0x1, and nothing changes.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.goToMyPage, mCallback);
    }
  }
}
