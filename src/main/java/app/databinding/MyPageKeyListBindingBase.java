package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.logging.ViewIds;
import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_05_MyPageDigitalKeyList.MyPageDigitalKeyListViewModel;

/**
 * Binding for the digital key list: the available and the suspended key lists with their headings,
 * and the three notice texts (no key, suspended keys only, footer) that the screen shows or hides.
 */
public abstract class MyPageKeyListBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView availableKeyListTextView;

  @NonNull
  public final ListView availableKeyListView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView suspendKeyListDescription;

  @NonNull
  public final TextView suspendKeyListTextView;

  @NonNull
  public final ListView suspendKeyListView;

  @NonNull
  public final TextView emptyKeyText;

  @NonNull
  public final TextView suspendOnlyText;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected MyPageDigitalKeyListViewModel mViewModel;

  protected MyPageKeyListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView availableKeyListTextView, ListView availableKeyListView, NestedScrollView scrollView,
      TextView suspendKeyListDescription, TextView suspendKeyListTextView,
      ListView suspendKeyListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availableKeyListTextView = availableKeyListTextView;
    this.availableKeyListView = availableKeyListView;
    this.scrollView = scrollView;
    this.suspendKeyListDescription = suspendKeyListDescription;
    this.suspendKeyListTextView = suspendKeyListTextView;
    this.suspendKeyListView = suspendKeyListView;
    // The notice texts carry no binding; the fragment also finds them by these ids.
    this.emptyKeyText = _root.findViewById(ViewIds.emptyKeyText);
    this.suspendOnlyText = _root.findViewById(ViewIds.suspendOnlyText);
    this.footerText = _root.findViewById(ViewIds.footerText);
  }

  public abstract void setViewModel(@Nullable MyPageDigitalKeyListViewModel viewModel);

  @Nullable
  public MyPageDigitalKeyListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MyPageKeyListBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPageKeyListBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyPageKeyListBindingBase>inflateInternal(inflater, R.layout.mu102_05_my_page_digital_key_list_fragment, null, false, component);
  }
}
