/*
 * Gives a list row layout for unregistered keys direct fields for its image, container, separator
 * line and four text views, and carries one bindable UnRegisteredListItemData item named
 * viewModel. Each row is inflated detached from
 * R.layout.mu105_02_key_share_by_share_un_registerd_list_fragment_item, and a subclass fills the
 * fields and implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_02_KeyShareByShareUnRegisteredList.UnRegisteredListItemData;

public abstract class UnRegisteredKeyItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView keyImage;

  @NonNull
  public final ConstraintLayout keyLayout;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View keyLine;

  @NonNull
  public final TextView keyName;

  @NonNull
  public final TextView keyNumber;

  @NonNull
  public final TextView keyType;

  @NonNull
  public final TextView vehicleName;

  /**
   * Despite its name this holds a per-row data item, not a view model; it is null until
   * setViewModel runs.
   */
  @Bindable
  protected UnRegisteredListItemData viewModel;

  protected UnRegisteredKeyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView keyImage, ConstraintLayout keyLayout, View keyLine, TextView keyName,
      TextView keyNumber, TextView keyType, TextView vehicleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyImage = keyImage;
    this.keyLayout = keyLayout;
    this.keyLine = keyLine;
    this.keyName = keyName;
    this.keyNumber = keyNumber;
    this.keyType = keyType;
    this.vehicleName = vehicleName;
  }

  public abstract void setViewModel(@Nullable UnRegisteredListItemData viewModel);

  @NonNull
  public static UnRegisteredKeyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UnRegisteredKeyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so an adapter using this must attach the returned root itself.
    return ViewDataBinding.<UnRegisteredKeyItemBinding>inflateInternal(inflater, R.layout.mu105_02_key_share_by_share_un_registerd_list_fragment_item, null, false, component);
  }

    /**
     * Returns whatever the subclass last stored, which may be null.
     */
    @Nullable
    public UnRegisteredListItemData getViewModel() {
        return viewModel;
    }
}
