/*
 * Declares the binding for the item layout
 * mu105_12_key_share_by_share_digital_key_select_fragment_item. The item has a check box, a title
 * text and a separator view, plus a bindable KeySelectViewModel and inflate helpers. Subclasses
 * fill the views through the constructor and implement setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect.KeySelectViewModel;

public abstract class KeySelectItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View separator;

  /**
   * Never assigned here; getViewModel returns it as is, null until set.
   */
  @Bindable
  protected KeySelectViewModel mViewModel;

  protected KeySelectItemBinding(Object component, View viewDocument, int counter,
      CheckBox checkBox, TextView titleText, View separator) {
    // counter becomes ViewDataBinding's count of observed fields.
    super(component, viewDocument, counter);
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.separator = separator;
  }

  public abstract void setViewModel(@Nullable KeySelectViewModel viewModel);

  @Deprecated
  @NonNull
  public static KeySelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent; the cast assumes this layout maps to this binding type.
    return (KeySelectItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mu105_12_key_share_by_share_digital_key_select_fragment_item, null, false, component);
  }

  @NonNull
  public static KeySelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default DataBindingComponent, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());    }

    @Nullable
    public KeySelectViewModel getViewModel() {
        return mViewModel;
    }
}
