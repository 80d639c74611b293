/*
 * Abstract binding for a login-start screen that holds seven views as public final fields and the
 * current MU23_01_BeforeLoginTopViewModel in the @Bindable field mViewModel, with setViewModel
 * left to subclasses. The static inflate methods inflate the layout resource without attaching it
 * and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md23_Login.mu23_01_BeforeLoginTop.MU23_01_BeforeLoginTopViewModel;

public abstract class BeforeLoginTopFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button loginByCommonIdButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final TextView description1Text;

  @NonNull
  public final TextView description2Text;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected MU23_01_BeforeLoginTopViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the concrete binding tracks; it goes
   * straight to ViewDataBinding.
   */
  protected BeforeLoginTopFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, Button loginByCommonIdButton, ImageView logoImage,
      TextView appVersionText, TextView description1Text, TextView description2Text,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.loginByCommonIdButton = loginByCommonIdButton;
    this.logoImage = logoImage;
    this.appVersionText = appVersionText;
    this.description1Text = description1Text;
    this.description2Text = description2Text;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable MU23_01_BeforeLoginTopViewModel viewModel);


  /**
   * Returns what setViewModel last stored, or null before any call.
   */
  @Nullable

  public MU23_01_BeforeLoginTopViewModel getViewModel() {

      return mViewModel;

  }

  @NonNull
  @Deprecated
  public static BeforeLoginTopFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the caller must add getRoot() to a view
    // hierarchy itself.
    return (BeforeLoginTopFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mu23_01_before_login_top_fragment, null, false, component);
  }

  @NonNull
  public static BeforeLoginTopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the app-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
