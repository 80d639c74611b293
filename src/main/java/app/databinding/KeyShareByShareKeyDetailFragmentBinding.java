/*
 * Declares typed access to the fourteen views of layout
 * mu105_03_key_share_by_share_key_detail_fragment and a bindable view model, while the view-model
 * setter belongs to a concrete subclass. The static inflate methods build the binding from that
 * resource. The subclass locates the views and hands them to the constructor, which stores each
 * one in a final public field for callers to read after inflation.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_03_KeyShareByShareKeyDetail.MU105_03_KeyShareByShareKeyDetailViewModel;

public abstract class KeyShareByShareKeyDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView detailScrollView;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final RelativeLayout engineLayout;

  @NonNull
  public final TextView engineText;

  @NonNull
  public final RelativeLayout expirationDateLayout;

  @NonNull
  public final TextView expirationDateText;

  @NonNull
  public final TextView keyName;

  @NonNull
  public final RelativeLayout lockUnlockLayout;

  @NonNull
  public final TextView lockUnlockText;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout startDateLayout;

  @NonNull
  public final TextView startDateText;

  /**
   * Set only by the subclass's setViewModel. It is null until then and returned as is by
   * getViewModel.
   */
  @Bindable
  protected MU105_03_KeyShareByShareKeyDetailViewModel mViewModel;

  /**
   * Parameters are stored in the order received, one per field, so a subclass must pass the
   * fourteen views in exactly this order. Swapping two views of the same type would compile but
   * bind the wrong view. _localFieldCount goes to the base class as the number of observable
   * slots.
   */
  protected KeyShareByShareKeyDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView keyShareByShareKeyDetailScrollView, ImageView mu10502CarImage,
      TextView mu10503Description, TextView mu10503DetailTitle, RelativeLayout mu10503Engine,
      TextView mu10503EngineText, RelativeLayout mu10503ExpirationDate,
      TextView mu10503ExpirationDateText, TextView mu10503KeyName,
      RelativeLayout mu10503LockUnlockFR, TextView mu10503LockUnlockFRText, TextView mu10503Name,
      RelativeLayout mu10503StartDate, TextView mu10503StartDateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailScrollView = keyShareByShareKeyDetailScrollView;
    this.carImage = mu10502CarImage;
    this.description = mu10503Description;
    this.detailTitle = mu10503DetailTitle;
    this.engineLayout = mu10503Engine;
    this.engineText = mu10503EngineText;
    this.expirationDateLayout = mu10503ExpirationDate;
    this.expirationDateText = mu10503ExpirationDateText;
    this.keyName = mu10503KeyName;
    this.lockUnlockLayout = mu10503LockUnlockFR;
    this.lockUnlockText = mu10503LockUnlockFRText;
    this.name = mu10503Name;
    this.startDateLayout = mu10503StartDate;
    this.startDateText = mu10503StartDateText;
  }

  /**
   * Implemented by the concrete subclass, which owns any dirty-flag or rebind handling.
   */
  public abstract void setViewModel(@Nullable MU105_03_KeyShareByShareKeyDetailViewModel viewModel);

  @NonNull
  public static KeyShareByShareKeyDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default DataBindingComponent, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyShareByShareKeyDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the returned root is not yet in any
    // hierarchy and the caller must attach it.
    return ViewDataBinding.<KeyShareByShareKeyDetailFragmentBinding>inflateInternal(inflater, R.layout.mu105_03_key_share_by_share_key_detail_fragment, null, false, component);
  }

    @Nullable
    public MU105_03_KeyShareByShareKeyDetailViewModel getViewModel() {
        return mViewModel;
    }
}
