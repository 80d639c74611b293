/*
 * Exposes the button, three text views, image and progress bar of the share key deletion layout as
 * final fields, and holds a bindable ShareKeyDeleteByShareViewModel that only a subclass's
 * setViewModel can set. The inflate methods build it from
 * R.layout.mu108_04_share_key_delete_by_share_fragment, detached from any parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare.ShareKeyDeleteByShareViewModel;

public abstract class ShareKeyDeleteBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView secondDescription;

  @NonNull
  public final TextView progressDescription;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stays null until setViewModel runs on the concrete subclass; getViewModel simply returns it.
   */
  @Bindable
  protected ShareKeyDeleteByShareViewModel viewModel;

  protected ShareKeyDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, TextView description, TextView secondDescription, TextView progressDescription,
      ImageView shareImage, ProgressBar progressBar) {
    // Base state is set up first, then the six view references are stored once and never
    // reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.description = description;
    this.secondDescription = secondDescription;
    this.progressDescription = progressDescription;
    this.shareImage = shareImage;
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(@Nullable ShareKeyDeleteByShareViewModel viewModel);


  @Nullable
  public ShareKeyDeleteByShareViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  public static ShareKeyDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the overload below with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareKeyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a root with no parent and no attachment, so the caller must add it to a container
    // itself.
    return ViewDataBinding.<ShareKeyDeleteBinding>inflateInternal(inflater, R.layout.mu108_04_share_key_delete_by_share_fragment, null, false, component);
  }
}
