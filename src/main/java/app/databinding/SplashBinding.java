/*
 * Binds a splash screen holding an image view and a progress bar. A view model is supplied through
 * an abstract setViewModel and read back by getViewModel. inflate builds it from the splash
 * layout, detached from any parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashViewModel;

public abstract class SplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView message;

  @NonNull
  public final ProgressBar progressBar;

  @Bindable
  protected SplashViewModel mViewModel;

  /**
   * The two views have unrelated types, so a call with the arguments swapped does not compile.
   */
  protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView message, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(@Nullable SplashViewModel viewModel);


  @Nullable

  public SplashViewModel getViewModel() {

      return mViewModel;

  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToParent is false, so the caller must attach the returned root.
    return ViewDataBinding.<SplashBinding>inflateInternal(inflater, R.layout.mu21_01_splash_fragment, null, false, component);
  }
}
