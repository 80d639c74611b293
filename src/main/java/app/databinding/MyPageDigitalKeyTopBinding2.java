/*
 * Declares the view references and view model slot for the
 * R.layout.mu102_01_my_page_digital_key_top_fragment layout, and leaves the data wiring to a
 * subclass. The protected constructor receives each view already located in the inflated tree and
 * stores it in a public final field, so callers read views straight from the binding. inflate and
 * inflateWithComponent inflate the layout through ViewDataBinding, which builds the concrete
 * subclass. setViewModel is left to that subclass, and getViewModel returns whatever it stored in
 * mViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MyPageDigitalKeyTopViewModel;

/**
 * Abstract, so only a concrete binding for the layout supplies setViewModel and the binding logic;
 * code holding this type sees only the view fields and the view model accessors.
 */
public abstract class MyPageDigitalKeyTopBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView bgBleLinkStatus;
    @NonNull
    public final ImageView bgLoginStatus;
    @NonNull
    public final TextView bleLinkStatusLabel;
    @NonNull
    public final FrameLayout bleLinkStatusLayout;
    @NonNull
    public final TextView bleLinkStatusTextView;
    @NonNull
    public final CoordinatorLayout bottomSheetCoordinatorLayout;
    @NonNull
    public final ConstraintLayout bottomSheetLayout;
    @NonNull
    public final ImageButton button2;
    @NonNull
    public final ImageButton button2Pressed;
    @NonNull
    public final ConstraintLayout contractInformationLayout;
    /**
     * Typed as a plain View, so only View methods are available without a cast; the same holds for
     * itemLine, keyInformationSeparator, keyShareSeparator, peekView and separator2.
     */
    @NonNull
    public final View contractInformationSeparator;
    @NonNull
    public final TextView engineSettingTextView;
    @NonNull
    public final TextView expirationDateTextView;
    @NonNull
    public final TextView expirationTextView;
    @NonNull
    public final ImageView icBleLinkStatus;
    @NonNull
    public final ImageView icLoginStatus;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView11;
    @NonNull
    public final ImageView imageView12;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    public final ImageView imageView9;
    @NonNull
    public final ImageButton issueButton;
    @NonNull
    public final ImageButton issueButtonPressed;
    @NonNull
    public final View itemLine;
    @NonNull
    public final ConstraintLayout keyInformationLayout;
    @NonNull
    public final View keyInformationSeparator;
    @NonNull
    public final ConstraintLayout keySettingLayout;
    @NonNull
    public final ConstraintLayout keyShareLayout;
    @NonNull
    public final View keyShareSeparator;
    @NonNull
    public final TextView keyType;
    @NonNull
    public final TextView loginStatusLabel;
    @NonNull
    public final FrameLayout loginStatusLayout;
    @NonNull
    public final TextView loginStatusTextView;
    @NonNull
    public final ImageView naviIcon11;
    @NonNull
    public final ImageView naviIcon5;
    @NonNull
    public final ImageView naviIcon6;
    @NonNull
    public final ImageView naviIcon9;
    @NonNull
    public final View peekView;
    @NonNull
    public final TextView permissionEngineSettingTextView;
    @NonNull
    public final ConstraintLayout reconnectLayout;
    @NonNull
    public final TextView reconnectTextView;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final View separator2;
    @NonNull
    public final RelativeLayout shareKeyExpirationRelativeLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final ImageView topArrow;
    @NonNull
    public final ImageView topLogo;
    @NonNull
    public final ImageView topMenu;
    @NonNull
    public final LinearLayout view;
    @Bindable
    protected MyPageDigitalKeyTopViewModel mViewModel;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding and sets how many observable slots the
     * subclass may register. The other arguments are positional and many share a type, so swapping
     * two ImageView or TextView arguments still compiles but stores the wrong view in a field; the
     * subclass's call must follow this exact order.
     */
    protected MyPageDigitalKeyTopBinding2(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView bgBleLinkStatus, ImageView bgLoginStatus,
        TextView bleLinkStatusLabel, FrameLayout bleLinkStatusLayout,
        TextView bleLinkStatusTextView, CoordinatorLayout bottomSheetCoordinatorLayout,
        ConstraintLayout bottomSheetLayout, ImageButton button2, ImageButton button2Pressed,
        ConstraintLayout contractInformationLayout, View contractInformationSeparator,
        TextView engineSettingTextView, TextView expirationDateTextView,
        TextView expirationTextView, ImageView icBleLinkStatus, ImageView icLoginStatus,
        ImageView imageView, ImageView imageView11, ImageView imageView12, ImageView imageView5,
        ImageView imageView7, ImageView imageView9, ImageButton issueButton,
        ImageButton issueButtonPressed, View itemLine, ConstraintLayout keyInformationLayout,
        View keyInformationSeparator, ConstraintLayout keySettingLayout,
        ConstraintLayout keyShareLayout, View keyShareSeparator, TextView keyType,
        TextView loginStatusLabel, FrameLayout loginStatusLayout, TextView loginStatusTextView,
        ImageView naviIcon11, ImageView naviIcon5, ImageView naviIcon6, ImageView naviIcon9,
        View peekView, TextView permissionEngineSettingTextView,
        ConstraintLayout reconnectLayout, TextView reconnectTextView,
        RelativeLayout relativeLayout, View separator2,
        RelativeLayout shareKeyExpirationRelativeLayout, TextView textView, TextView textView5,
        TextView textView6, ImageView topArrow, ImageView topLogo, ImageView topMenu,
        LinearLayout view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgBleLinkStatus = bgBleLinkStatus;
        this.bgLoginStatus = bgLoginStatus;
        this.bleLinkStatusLabel = bleLinkStatusLabel;
        this.bleLinkStatusLayout = bleLinkStatusLayout;
        this.bleLinkStatusTextView = bleLinkStatusTextView;
        this.bottomSheetCoordinatorLayout = bottomSheetCoordinatorLayout;
        this.bottomSheetLayout = bottomSheetLayout;
        this.button2 = button2;
        this.button2Pressed = button2Pressed;
        this.contractInformationLayout = contractInformationLayout;
        this.contractInformationSeparator = contractInformationSeparator;
        this.engineSettingTextView = engineSettingTextView;
        this.expirationDateTextView = expirationDateTextView;
        this.expirationTextView = expirationTextView;
        this.icBleLinkStatus = icBleLinkStatus;
        this.icLoginStatus = icLoginStatus;
        this.imageView = imageView;
        this.imageView11 = imageView11;
        this.imageView12 = imageView12;
        this.imageView5 = imageView5;
        this.imageView7 = imageView7;
        this.imageView9 = imageView9;
        this.issueButton = issueButton;
        this.issueButtonPressed = issueButtonPressed;
        this.itemLine = itemLine;
        this.keyInformationLayout = keyInformationLayout;
        this.keyInformationSeparator = keyInformationSeparator;
        this.keySettingLayout = keySettingLayout;
        this.keyShareLayout = keyShareLayout;
        this.keyShareSeparator = keyShareSeparator;
        this.keyType = keyType;
        this.loginStatusLabel = loginStatusLabel;
        this.loginStatusLayout = loginStatusLayout;
        this.loginStatusTextView = loginStatusTextView;
        this.naviIcon11 = naviIcon11;
        this.naviIcon5 = naviIcon5;
        this.naviIcon6 = naviIcon6;
        this.naviIcon9 = naviIcon9;
        this.peekView = peekView;
        this.permissionEngineSettingTextView = permissionEngineSettingTextView;
        this.reconnectLayout = reconnectLayout;
        this.reconnectTextView = reconnectTextView;
        this.relativeLayout = relativeLayout;
        this.separator2 = separator2;
        this.shareKeyExpirationRelativeLayout = shareKeyExpirationRelativeLayout;
        this.textView = textView;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.topArrow = topArrow;
        this.topLogo = topLogo;
        this.topMenu = topMenu;
        this.view = view;
    }

    /**
     * Implemented by the concrete binding; the parameter is nullable, so null is an accepted
     * value.
     */
    public abstract void setViewModel(@Nullable MyPageDigitalKeyTopViewModel viewModel);

    /**
     * Passes no parent and false for attachToParent, so the returned root is not placed in any
     * container and the caller must add getRoot() to one itself. component is handed to
     * inflateInternal unchanged.
     */
    @NonNull
    @Deprecated
    public static MyPageDigitalKeyTopBinding2 inflateWithComponent(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MyPageDigitalKeyTopBinding2>inflateInternal(inflater, R.layout.mu102_01_my_page_digital_key_top_fragment, null, false,
                component);
    }

    /**
     * Uses the default component from DataBindingUtil, so it behaves like inflateWithComponent
     * with that component, root left unattached.
     */
    @NonNull
    public static MyPageDigitalKeyTopBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns null until the subclass has stored a model through setViewModel.
     */
    @Nullable
    public MyPageDigitalKeyTopViewModel getViewModel() {
        return mViewModel;
    }
}
