/*
 * Declares typed handles for the announcement-detail layout's scroll view and title, date and body
 * text views, plus the bindable view-model slot. inflate passes that layout to inflateInternal
 * with no parent and returns a concrete subclass that implements setViewModel. getViewModel here
 * only returns the stored field, which is null until one is set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement.MyPageAnnouncementDetailViewModel;

public abstract class MyPageAnnouncementDetailBinding extends ViewDataBinding {

    @NonNull
    public final ScrollView announcementDetailScrollView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView bodyText;
    @Bindable
    protected MyPageAnnouncementDetailViewModel mViewModel;

    /**
     * The scroll view arrives as myPageAnnouncementDetailScrollView and is stored as
     * announcementDetailScrollView. The text views keep their names.
     */
    protected MyPageAnnouncementDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ScrollView myPageAnnouncementDetailScrollView, TextView titleText, TextView dateText, TextView bodyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.announcementDetailScrollView = myPageAnnouncementDetailScrollView;
        this.titleText = titleText;
        this.dateText = dateText;
        this.bodyText = bodyText;
    }

    public abstract void setViewModel(@Nullable MyPageAnnouncementDetailViewModel viewModel);

    @NonNull
    public static MyPageAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component from DataBindingUtil. The two-argument overload it
        // delegates to is marked deprecated.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyPageAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return ViewDataBinding.<MyPageAnnouncementDetailBinding>inflateInternal(inflater, R.layout.mu102_02_my_page_announcement_detail_fragment, null, false, _bindingComponent);
    }

    /**
     * Returns whatever setViewModel last stored in mViewModel, or null before that.
     */
    @Nullable
    public MyPageAnnouncementDetailViewModel getViewModel() {
        return mViewModel;
    }
}
