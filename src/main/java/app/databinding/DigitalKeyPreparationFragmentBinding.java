/*
 * Holds the views of the digital key preparation page and its bound view model. The page has a
 * scroll view around a content layout with title and description texts, an illustration and an
 * arrow image, three linear layouts for changing smartphone, receiving a key and registering a
 * key, and a button for logging in with another id. The constructor stores each view once. A
 * concrete subclass supplies setViewModel, and the inflate methods create an instance from the
 * layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_07_MyPageDigitalKeyPreparation.MyPageDigitalKeyPreparationViewModel;

public abstract class DigitalKeyPreparationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout changeSmartPhoneLayout;

  @NonNull
  public final ImageView illustrationImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final Button logInOtherIdButton;

  @NonNull
  public final LinearLayout receiveKeyLayout;

  @NonNull
  public final LinearLayout registerKeyLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final NestedScrollView pageScrollView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  /**
   * Set by the subclass's setViewModel and returned by getViewModel. It stays null until the first
   * call.
   */
  @Bindable
  protected MyPageDigitalKeyPreparationViewModel mViewModel;

  /**
   * Parameter names match the field names one to one, so each argument lands in the field of the
   * same name.
   */
  protected DigitalKeyPreparationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout changeSmartPhoneLayout, ImageView illustrationImage,
      ImageView arrowImage, Button logInOtherIdButton, LinearLayout receiveKeyLayout,
      LinearLayout registerKeyLayout, RelativeLayout contentLayout, NestedScrollView pageScrollView,
      TextView descriptionText, TextView titleText) {
    // The base class is set up first with the observed-field count, before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.changeSmartPhoneLayout = changeSmartPhoneLayout;
    this.illustrationImage = illustrationImage;
    this.arrowImage = arrowImage;
    this.logInOtherIdButton = logInOtherIdButton;
    this.receiveKeyLayout = receiveKeyLayout;
    this.registerKeyLayout = registerKeyLayout;
    this.contentLayout = contentLayout;
    this.pageScrollView = pageScrollView;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable MyPageDigitalKeyPreparationViewModel viewModel);

  @NonNull
  public static DigitalKeyPreparationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DigitalKeyPreparationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller places getRoot() into its own
    // container.
    return ViewDataBinding.<DigitalKeyPreparationFragmentBinding>inflateInternal(inflater, R.layout.mu102_07_my_page_digital_key_preparation_fragment, null, false, component);
  }

    @Nullable
    public MyPageDigitalKeyPreparationViewModel getViewModel() {
        return mViewModel;
    }
}
