/*
 * Declares the view field and inflate helpers for a tutorial item layout: one ImageView plus a
 * bindable TutorialItemViewModel, with setViewModel left to a subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md37_Tutorial.mu37_01_Tutorial.TutorialItemViewModel;

public abstract class TutorialFragmentItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView tutorialImage;

  /**
   * Assigned by a subclass's setViewModel; getViewModel returns it as is, possibly null.
   */
  @Bindable
  protected TutorialItemViewModel mViewModel;

  protected TutorialFragmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView tutorialImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tutorialImage = tutorialImage;
  }

  public abstract void setViewModel(@Nullable TutorialItemViewModel viewModel);


  @Nullable

  public TutorialItemViewModel getViewModel() {

      return mViewModel;

  }

  @NonNull
  public static TutorialFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TutorialFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates mu37_01_tutorial_fragment_item with no parent and unattached, so the caller must
    // place the returned root in a container itself.
    return inflateInternal(inflater, R.layout.mu37_01_tutorial_fragment_item, null, false, component);
  }
}
