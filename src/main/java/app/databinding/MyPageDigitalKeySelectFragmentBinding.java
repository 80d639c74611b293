/*
 * Declares a binding for layout mu102_04_my_page_digital_key_select_fragment that exposes one
 * ListView and a bindable view model set by a concrete subclass. inflate builds it from that
 * resource, and the subclass passes the located list view to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_04_MyPageDigitalKeySelect.MyPageDigitalKeySelectViewModel;

public abstract class MyPageDigitalKeySelectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ListView registeredKeyList;

  /**
   * Unlike the other bindings, this field is named viewModel. It stays null until the subclass's
   * setViewModel runs, and getViewModel returns it.
   */
  @Bindable
  protected MyPageDigitalKeySelectViewModel viewModel;

  protected MyPageDigitalKeySelectFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView registeredKeyListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.registeredKeyList = registeredKeyListView;
  }

  public abstract void setViewModel(@Nullable MyPageDigitalKeySelectViewModel viewModel);

  @NonNull
  public static MyPageDigitalKeySelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPageDigitalKeySelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToParent false leave attaching getRoot() to the caller.
    return ViewDataBinding.<MyPageDigitalKeySelectFragmentBinding>inflateInternal(inflater, R.layout.mu102_04_my_page_digital_key_select_fragment, null, false, component);
  }

    @Nullable
    public MyPageDigitalKeySelectViewModel getViewModel() {
        return viewModel;
    }
}
