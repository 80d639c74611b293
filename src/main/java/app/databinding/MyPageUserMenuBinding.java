/*
 * Binds a user menu page and holds its view model. The page has a scroll view, a login status text
 * and image, an ID section with name and mail address, and groups of menu entries for app info,
 * version, firmware update, log transfer, inquiry, registration and settings. The entries are held
 * as TextViews, ConstraintLayouts and plain separator Views. Forty-five view references are fixed
 * in the constructor and never reassigned. The view model goes in through an abstract setViewModel
 * and comes back out through getViewModel. inflate is the entry point and returns the root
 * detached from any parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel;

public abstract class MyPageUserMenuBinding extends ViewDataBinding {
  @NonNull
  public final TextView appInfo;

  @NonNull
  public final TextView appInfoMenu1;

  @NonNull
  public final ConstraintLayout appInfoMenu1Layout;

  @NonNull
  public final TextView appInfoMenu2;

  @NonNull
  public final ConstraintLayout appInfoMenu2Layout;

  @NonNull
  public final TextView appInfoMenu3;

  @NonNull
  public final ConstraintLayout appInfoMenu3Layout;

  @NonNull
  public final TextView appInfoMenu4;

  @NonNull
  public final ConstraintLayout appInfoMenu4Layout;

  /**
   * Menus 1 to 4 each have both a TextView field and a layout field. Menu 5 has only this layout
   * field, so its row can be reached only through the layout.
   */
  @NonNull
  public final ConstraintLayout appInfoMenu5Layout;

  /**
   * Separators 1 to 6 are separate fields. Nothing in this class ties any of them to a particular
   * menu entry.
   */
  @NonNull
  public final View appInfoSeparator1;

  @NonNull
  public final View appInfoSeparator2;

  @NonNull
  public final View appInfoSeparator3;

  @NonNull
  public final View appInfoSeparator4;

  @NonNull
  public final View appInfoSeparator5;

  @NonNull
  public final View appInfoSeparator6;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView appVersionInfo;

  @NonNull
  public final View appVersionSeparator;

  @NonNull
  public final TextView fwUpdateText;

  @NonNull
  public final ConstraintLayout fwUpdateTextLayout;

  @NonNull
  public final TextView inquery;

  @NonNull
  public final TextView inqueryMenu;

  @NonNull
  public final ConstraintLayout inqueryMenuLayout;

  @NonNull
  public final View inquerySeparator;

  @NonNull
  public final TextView logTransferText;

  @NonNull
  public final ConstraintLayout logTransferTextLayout;

  @NonNull
  public final TextView loginStatus;

  @NonNull
  public final ImageView loginStatusImage;

  @NonNull
  public final ScrollView myPageUserMenuScrollView;

  /**
   * oneIdLayout, oneIdMailAddress and oneIdName are the fields whose names mark them as the ID
   * section.
   */
  @NonNull
  public final ConstraintLayout oneIdLayout;

  @NonNull
  public final TextView oneIdMailAddress;

  @NonNull
  public final TextView oneIdName;

  @NonNull
  public final ConstraintLayout registerInfoLayout;

  @NonNull
  public final View registerInfoSeparator;

  @NonNull
  public final TextView registerInfoTitle;

  @NonNull
  public final TextView registerMenu;

  @NonNull
  public final TextView setting;

  @NonNull
  public final ConstraintLayout setting2Layout;

  @NonNull
  public final ConstraintLayout settingLayout;

  @NonNull
  public final TextView settingMenu;

  @NonNull
  public final TextView settingMenu2;

  @NonNull
  public final View settingSeparator1;

  @NonNull
  public final View settingSeparator2;

  /**
   * Filled from the constructor's last argument, whose parameter name differs from this field
   * name. Trace it by position, not by name.
   */
  @NonNull
  public final TextView accountIdLabel;

  @Bindable
  protected MU102_03_MyPageUserMenuViewModel mViewModel;

  /**
   * Takes 45 views by position. Long runs of same-typed arguments (TextView, ConstraintLayout,
   * View) mean a misordered call still compiles. Most parameters share their field's name. Each
   * ConstraintLayout parameter maps to a field ending in Layout instead, for example
   * appInfoMenu1ConstraintLayout to appInfoMenu1Layout.
   */
  protected MyPageUserMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appInfo, TextView appInfoMenu1, ConstraintLayout appInfoMenu1ConstraintLayout,
      TextView appInfoMenu2, ConstraintLayout appInfoMenu2ConstraintLayout, TextView appInfoMenu3,
      ConstraintLayout appInfoMenu3ConstraintLayout, TextView appInfoMenu4,
      ConstraintLayout appInfoMenu4ConstraintLayout,
      ConstraintLayout appInfoMenu5ConstraintLayout, View appInfoSeparator1, View appInfoSeparator2,
      View appInfoSeparator3, View appInfoSeparator4, View appInfoSeparator5,
      View appInfoSeparator6, TextView appVersion, TextView appVersionInfo, View appVersionSeparator,
      TextView fwUpdateText, ConstraintLayout fwUpdateTextConstraintLayout, TextView inquery,
      TextView inqueryMenu, ConstraintLayout inqueryMenuConstraintLayout, View inquerySeparator,
      TextView logTransferText, ConstraintLayout logTransferTextConstraintLayout,
      TextView loginStatus, ImageView loginStatusImage, ScrollView myPageUserMenuScrollView,
      ConstraintLayout oneIdConstraintLayout, TextView oneIdMailAddress, TextView oneIdName,
      ConstraintLayout registerInfoConstraintLayout, View registerInfoSeparator,
      TextView registerInfoTitle, TextView registerMenu, TextView setting,
      ConstraintLayout setting2ConstraintLayout, ConstraintLayout settingConstraintLayout,
      TextView settingMenu, TextView settingMenu2, View settingSeparator1, View settingSeparator2,
      TextView toyotaLexusId) {
    // Must run before the assignments. The base class records the root and the number of
    // observable fields it can watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.appInfo = appInfo;
    this.appInfoMenu1 = appInfoMenu1;
    // Each ConstraintLayout argument lands in the Layout field of the same prefix.
    // appInfoMenu5ConstraintLayout has no TextView partner.
    this.appInfoMenu1Layout = appInfoMenu1ConstraintLayout;
    this.appInfoMenu2 = appInfoMenu2;
    this.appInfoMenu2Layout = appInfoMenu2ConstraintLayout;
    this.appInfoMenu3 = appInfoMenu3;
    this.appInfoMenu3Layout = appInfoMenu3ConstraintLayout;
    this.appInfoMenu4 = appInfoMenu4;
    this.appInfoMenu4Layout = appInfoMenu4ConstraintLayout;
    this.appInfoMenu5Layout = appInfoMenu5ConstraintLayout;
    this.appInfoSeparator1 = appInfoSeparator1;
    this.appInfoSeparator2 = appInfoSeparator2;
    this.appInfoSeparator3 = appInfoSeparator3;
    this.appInfoSeparator4 = appInfoSeparator4;
    this.appInfoSeparator5 = appInfoSeparator5;
    this.appInfoSeparator6 = appInfoSeparator6;
    this.appVersion = appVersion;
    this.appVersionInfo = appVersionInfo;
    this.appVersionSeparator = appVersionSeparator;
    this.fwUpdateText = fwUpdateText;
    this.fwUpdateTextLayout = fwUpdateTextConstraintLayout;
    this.inquery = inquery;
    this.inqueryMenu = inqueryMenu;
    this.inqueryMenuLayout = inqueryMenuConstraintLayout;
    this.inquerySeparator = inquerySeparator;
    this.logTransferText = logTransferText;
    this.logTransferTextLayout = logTransferTextConstraintLayout;
    this.loginStatus = loginStatus;
    this.loginStatusImage = loginStatusImage;
    this.myPageUserMenuScrollView = myPageUserMenuScrollView;
    // The ID-section layout is stored under the shorter field name oneIdLayout.
    this.oneIdLayout = oneIdConstraintLayout;
    this.oneIdMailAddress = oneIdMailAddress;
    this.oneIdName = oneIdName;
    this.registerInfoLayout = registerInfoConstraintLayout;
    this.registerInfoSeparator = registerInfoSeparator;
    this.registerInfoTitle = registerInfoTitle;
    this.registerMenu = registerMenu;
    this.setting = setting;
    this.setting2Layout = setting2ConstraintLayout;
    this.settingLayout = settingConstraintLayout;
    this.settingMenu = settingMenu;
    this.settingMenu2 = settingMenu2;
    this.settingSeparator1 = settingSeparator1;
    this.settingSeparator2 = settingSeparator2;
    // The final argument goes to accountIdLabel, the one field whose parameter shares no part of
    // its name.
    this.accountIdLabel = toyotaLexusId;
  }

  /**
   * The body comes from a concrete subclass. getViewModel reads mViewModel, so an implementation
   * must store its argument there for the getter to return it.
   */
  public abstract void setViewModel(@Nullable MU102_03_MyPageUserMenuViewModel viewModel);

  @NonNull
  public static MyPageUserMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPageUserMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToParent is false, so the root comes back detached and without
    // parent layout params.
    return ViewDataBinding.<MyPageUserMenuBinding>inflateInternal(inflater, R.layout.mu102_03_my_page_user_menu_fragment, null, false, component);
  }

    @Nullable
    public MU102_03_MyPageUserMenuViewModel getViewModel() {
        // Returns null before any view model has been set.
        return mViewModel;
    }
}
