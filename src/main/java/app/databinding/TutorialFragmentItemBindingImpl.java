/*
 * Keeps a tutorial item's ImageView showing the bitmap in its view model's image LiveData.
 * setViewModel and changes to that LiveData set bits in mDirtyFlags and request a rebind.
 * executeBindings then clears the bits, registers the current image LiveData as local field 0 and
 * passes its value to ImageBindingAdapter.setImage.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.lifecycle.LiveData;
import bindingadapter.ImageBindingAdapter;
import jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md37_Tutorial.mu37_01_Tutorial.TutorialItemViewModel;

public class TutorialFragmentItemBindingImpl extends TutorialFragmentItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bits: 0x1 image LiveData changed, 0x2 view model replaced, 0x4 full invalidation. All three
   * share the mask 0x7, so any one of them rereads and redisplays the image.
   */
  private long mDirtyFlags = -1L;

  public TutorialFragmentItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: 0 is the root ConstraintLayout and 1 is tutorialImage; there are no includes and
    // no id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private TutorialFragmentItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the local observable count, used only by the image LiveData in slot 0.
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
    );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tutorialImage.setTag(null);
    setRootTag(root);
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
    // Id 8 is the view model variable; other ids return false and change nothing.
    if (8 == variableId) {
      setViewModel((TutorialItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TutorialItemViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelImage((LiveData<Bitmap>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, a change of the whole value, marks the image dirty.
   */
  private boolean onChangeViewModelImage(LiveData<Bitmap> ViewModelImage, int fieldId) {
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
    TutorialItemViewModel viewModel = this.mViewModel;
    Bitmap viewModelImageGetValue = null;

    if ((dirtyFlags & 0x7L) != 0) {
        LiveData<Bitmap> viewModelImage = null;

        // With no view model, slot 0 is registered against null and setImage receives a null
        // bitmap.
        if (viewModel != null) {
          // read viewModel.image
          viewModelImage = viewModel.getImage();
        }
        updateLiveDataRegistration(0, viewModelImage);


        if (viewModelImage != null) {
          // read viewModel.image.getValue()
          viewModelImageGetValue = viewModelImage.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      ImageBindingAdapter.setImage(this.tutorialImage, viewModelImageGetValue);
    }
  }
}
