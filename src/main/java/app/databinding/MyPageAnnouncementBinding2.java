/*
 * Abstract binding for the announcements page: it exposes the announcement ListView and a bindable
 * view model, which a concrete subclass binds through setViewModel; inflate builds it from the
 * mu102_02 layout without a parent.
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement.MU102_02_MyPageAnnouncementViewModel;

public abstract class MyPageAnnouncementBinding2 extends ViewDataBinding {
  @NonNull
  public final ListView announcementList;

  /**
   * Written by the subclass's setViewModel; null until that is called.
   */
  @Bindable
  protected MU102_02_MyPageAnnouncementViewModel viewModel;

  protected MyPageAnnouncementBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ListView announcementList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementList = announcementList;
  }

  public abstract void setViewModel(
      @Nullable MU102_02_MyPageAnnouncementViewModel viewModel);

  @NonNull
  public static MyPageAnnouncementBinding2 inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPageAnnouncementBinding2 inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false for attach, so the caller must add the root view to a container.
    return ViewDataBinding.<MyPageAnnouncementBinding2>inflateInternal(inflater, R.layout.mu102_02_my_page_announcement_fragment, null, false, component);
  }

    @Nullable
    public MU102_02_MyPageAnnouncementViewModel getViewModel() {
        // Returns null until a view model has been set.
        return viewModel;
    }
}
