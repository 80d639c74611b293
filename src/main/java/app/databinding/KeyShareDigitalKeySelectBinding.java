/*
 * Gives typed access to the key-select list, its heading text and its scroll container, plus the
 * bindable view model, for Android data binding. A concrete subclass implements setViewModel. The
 * inflate methods build an instance from the layout resource, and getViewModel reads back the
 * stored model.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect.KeyShareDigitalKeySelectViewModel;

public abstract class KeyShareDigitalKeySelectBinding extends ViewDataBinding {
  @NonNull
  public final ListView keySelectList;

  @NonNull
  public final TextView keyListText;

  @NonNull
  public final ScrollView scrollView;

  @Bindable
  protected KeyShareDigitalKeySelectViewModel mViewModel;

  /**
   * ListView, TextView and ScrollView are distinct types, so a misordered call fails to compile
   * rather than miswiring views.
   */
  protected KeyShareDigitalKeySelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView keySelectList, TextView keyListText, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keySelectList = keySelectList;
    this.keyListText = keyListText;
    this.scrollView = scrollView;
  }

  public abstract void setViewModel(@Nullable KeyShareDigitalKeySelectViewModel viewModel);

  @NonNull
  @Deprecated
  public static KeyShareDigitalKeySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated detached, with a null parent and attachToParent false, so the caller
    // must attach the root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.mu105_12_key_share_by_share_digital_key_select_fragment, null, false, component);
  }

  @NonNull
  public static KeyShareDigitalKeySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which stays null unless the app sets one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

    @Nullable
    public KeyShareDigitalKeySelectViewModel getViewModel() {
        // Returns null until a subclass has stored a model through setViewModel.
        return mViewModel;
    }
}
