/*
 * Declares a binding for layout mu102_01_my_page_digital_key_carving_top_fragment that exposes no
 * views, only a bindable view model that a concrete subclass sets. inflate builds it from that
 * resource with no parent attached.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MU102_01_MyPageDigitalKeyCarvingTopViewModel;

public abstract class MyPageDigitalKeyCarvingTopFragmentBinding extends ViewDataBinding {
  @Bindable
  protected MU102_01_MyPageDigitalKeyCarvingTopViewModel mViewModel;

  /**
   * Takes no view arguments. Only the observable-slot count is forwarded to the base class.
   */
  protected MyPageDigitalKeyCarvingTopFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MU102_01_MyPageDigitalKeyCarvingTopViewModel viewModel);

  @NonNull
  public static MyPageDigitalKeyCarvingTopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPageDigitalKeyCarvingTopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the caller must attach getRoot() itself.
    return ViewDataBinding.<MyPageDigitalKeyCarvingTopFragmentBinding>inflateInternal(inflater, R.layout.mu102_01_my_page_digital_key_carving_top_fragment, null, false, component);
  }

    @Nullable
    public MU102_01_MyPageDigitalKeyCarvingTopViewModel getViewModel() {
        return mViewModel;
    }
}
