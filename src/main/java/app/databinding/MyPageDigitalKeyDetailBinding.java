/*
 * Holds typed references to the views of the digital key detail screen and to the view model they
 * are bound to, and builds an instance by inflating the detail layout. A concrete subclass
 * performs the actual binding. Callers get an instance from inflate, call setViewModel, and can
 * then read the view model back through getViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail.MU102_06_MyPageDigitalKeyDetailViewModel;

public abstract class MyPageDigitalKeyDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bleRegisterStateImage;

  @NonNull
  public final LinearLayout bleRegisterStateLayout;

  @NonNull
  public final TextView bleRegisterStateText;

  /**
   * This is a nested binding object of type FwUpdateBindingBase, not a plain view, so its own
   * views are reached through it.
   */
  @NonNull
  public final FwUpdateBindingBase commonFunction;

  @NonNull
  public final LinearLayout digitalKeyAuthorityLayout;

  @NonNull
  public final LinearLayout digitalKeyOptionLayout;

  @NonNull
  public final ImageView optionIconFirst;

  @NonNull
  public final ImageView optionIconSecond;

  @NonNull
  public final ImageView optionIconThird;

  @NonNull
  public final ImageView optionIconFourth;

  @NonNull
  public final NestedScrollView myPageDetailScrollView;

  @NonNull
  public final RelativeLayout optionDeleteLayout;

  @NonNull
  public final RelativeLayout optionRegisterAndReceiptLayout;

  @NonNull
  public final RelativeLayout optionSettingLayout;

  @NonNull
  public final RelativeLayout optionShareLayout;

  @NonNull
  public final LinearLayout supportFunctionLayout;

  @NonNull
  public final TextView vehicleTextView;

  @NonNull
  public final RelativeLayout vehicleImageLayout;

  @NonNull
  public final ImageView vehicleImageView;

  @NonNull
  public final TextView vehicleNameTextView;

  @NonNull
  public final View decorationView;

  @Bindable
  protected MU102_06_MyPageDigitalKeyDetailViewModel viewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding and sets how many observable slots it keeps. The
   * views must arrive in exactly this parameter order, and each is stored once in a final field.
   */
  protected MyPageDigitalKeyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bleRegisterStateImage, LinearLayout bleRegisterStateLayout, TextView bleRegisterStateText,
      FwUpdateBindingBase commonFunction, LinearLayout digitalKeyAuthorityLayout,
      LinearLayout digitalKeyOptionLayout, ImageView optionIconFirst, ImageView optionIconSecond,
      ImageView optionIconThird, ImageView optionIconFourth, NestedScrollView myPageDetailScrollView,
      RelativeLayout optionDeleteLayout, RelativeLayout optionRegisterAndReceiptLayout,
      RelativeLayout optionSettingLayout, RelativeLayout optionShareLayout, LinearLayout supportFunctionLayout,
      TextView vehicleTextView, RelativeLayout vehicleImageLayout, ImageView vehicleImageView,
      TextView vehicleNameTextView, View decorationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bleRegisterStateImage = bleRegisterStateImage;
    this.bleRegisterStateLayout = bleRegisterStateLayout;
    this.bleRegisterStateText = bleRegisterStateText;
    this.commonFunction = commonFunction;
    this.digitalKeyAuthorityLayout = digitalKeyAuthorityLayout;
    this.digitalKeyOptionLayout = digitalKeyOptionLayout;
    this.optionIconFirst = optionIconFirst;
    this.optionIconSecond = optionIconSecond;
    this.optionIconThird = optionIconThird;
    this.optionIconFourth = optionIconFourth;
    this.myPageDetailScrollView = myPageDetailScrollView;
    this.optionDeleteLayout = optionDeleteLayout;
    this.optionRegisterAndReceiptLayout = optionRegisterAndReceiptLayout;
    this.optionSettingLayout = optionSettingLayout;
    this.optionShareLayout = optionShareLayout;
    this.supportFunctionLayout = supportFunctionLayout;
    this.vehicleTextView = vehicleTextView;
    this.vehicleImageLayout = vehicleImageLayout;
    this.vehicleImageView = vehicleImageView;
    this.vehicleNameTextView = vehicleNameTextView;
    this.decorationView = decorationView;
  }

  public abstract void setViewModel(@Nullable MU102_06_MyPageDigitalKeyDetailViewModel viewModel);

  @NonNull
  public static MyPageDigitalKeyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component from DataBindingUtil and delegates to the two-argument
    // overload.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPageDigitalKeyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the returned root is not attached
    // to any container and the caller must add it. The layout resource decides which concrete
    // binding comes back.
    return ViewDataBinding.inflateInternal(inflater, R.layout.mu102_06_my_page_digital_key_detail_fragment, null, false, component);
  }

    @Nullable
    public MU102_06_MyPageDigitalKeyDetailViewModel getViewModel() {
        // Returns null until a view model has been set.
        return viewModel;
    }
}
