/*
 * Abstract binding holder for the completion screen after an owner deletes a shared key. It keeps
 * three views (a check mark image, a text and a button) passed in by a concrete subclass and
 * inflates its layout through static helpers. It also holds the bindable view model, which
 * subclasses set through setViewModel and getViewModel returns.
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04c_ShareKeyDeleteByOwnerComplete.ShareKeyDeleteByOwnerCompleteViewModel;

public abstract class ShareKeyDeleteByOwnerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TextView deleteOwnerKeyText;

  @NonNull
  public final Button goToMyPage;

  /**
   * Null until a subclass stores a value in setViewModel.
   */
  @Bindable
  protected ShareKeyDeleteByOwnerCompleteViewModel viewModel;

  protected ShareKeyDeleteByOwnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkMark, TextView deleteOwnerKeyText, Button goToMyPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkMark = checkMark;
    this.deleteOwnerKeyText = deleteOwnerKeyText;
    this.goToMyPage = goToMyPage;
  }

  @NonNull
  public static ShareKeyDeleteByOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareKeyDeleteByOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached, so the caller must add the root view to a
    // container; this deprecated overload lets a custom binding component be passed.
    return ViewDataBinding.<ShareKeyDeleteByOwnerBinding>inflateInternal(inflater, R.layout.mu107_04c_share_key_delete_by_owner_fragment, null, false, component);
  }

  public abstract void setViewModel(@Nullable ShareKeyDeleteByOwnerCompleteViewModel viewModel);


  @Nullable
  public ShareKeyDeleteByOwnerCompleteViewModel getViewModel() {
      return viewModel;
  }
}
