/*
 * Holds the views of the owner key deletion complete screen: a check mark image, a message text
 * and a button named goToMyPage, plus the bound view model. A subclass supplies setViewModel. The
 * inflate methods build an instance from the layout resource with no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_06_OwnerKeyDeleteComplete.OwnerKeyDeleteCompleteViewModel;

public abstract class OwnerKeyDeleteCompleteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TextView deleteOwnerKeyText;

  @NonNull
  public final Button goToMyPage;

  /**
   * Written by setViewModel in the subclass and read back by getViewModel. It is null before the
   * first set.
   */
  @Bindable
  protected OwnerKeyDeleteCompleteViewModel mViewModel;

  protected OwnerKeyDeleteCompleteFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView checkMark, TextView deleteOwnerKeyText, Button goToMyPage) {
    // The base class receives the observed-field count before the three views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkMark = checkMark;
    this.deleteOwnerKeyText = deleteOwnerKeyText;
    this.goToMyPage = goToMyPage;
  }

  public abstract void setViewModel(@Nullable OwnerKeyDeleteCompleteViewModel viewModel);


  @Nullable
  public OwnerKeyDeleteCompleteViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static OwnerKeyDeleteCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes the default binding component to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OwnerKeyDeleteCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // attachToParent is false, so the caller adds getRoot() to its own container.
    return ViewDataBinding.<OwnerKeyDeleteCompleteFragmentBinding>inflateInternal(inflater, R.layout.mu106_06_owner_key_delete_complete_fragment, null, false, component);
  }
}
