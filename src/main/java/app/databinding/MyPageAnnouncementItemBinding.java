/*
 * Declares the binding for a list row of two text views and a divider view, with one bindable
 * item-data slot. inflate creates the row from its layout resource with no parent. Refreshing the
 * row from the bound item is left to the implementation of the abstract setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement.MU102_02_MyPageAnnouncementNoticeInfoListItemData;

/**
 * Binding for one announcement row. The bound variable is a MU102_02_MyPageAnnouncementNoticeInfoListItemData, even though
 * the field is called viewModel.
 */
public abstract class MyPageAnnouncementItemBinding extends ViewDataBinding {
    @NonNull
    public final View itemLine;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @Bindable
    protected MU102_02_MyPageAnnouncementNoticeInfoListItemData viewModel;

    /**
     * The three views are assigned by position, so their argument order must match the parameter
     * order.
     */
    protected MyPageAnnouncementItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View itemLine, TextView textView, TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLine = itemLine;
        this.textView = textView;
        this.textView2 = textView2;
    }

    public abstract void setViewModel(@Nullable MU102_02_MyPageAnnouncementNoticeInfoListItemData viewModel);

    @NonNull
    public static MyPageAnnouncementItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static MyPageAnnouncementItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and does not attach, so a list adapter can add the returned root
        // itself.
        return ViewDataBinding.<MyPageAnnouncementItemBinding>inflateInternal(inflater, R.layout.mu102_02_my_page_announcement_fragment_item, null, false, component);
    }

    @Nullable
    public MU102_02_MyPageAnnouncementNoticeInfoListItemData getViewModel() {
        return viewModel;
    }
}
