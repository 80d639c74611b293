package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

/**
 * Binding for the modal message dialog (dialog_progress): a title, a message, three optional
 * description rows and one button.
 */
public abstract class ProgressDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button issueButton;

  @NonNull
  public final DescriptionBindingBase item1;

  @NonNull
  public final DescriptionBindingBase item2;

  @NonNull
  public final DescriptionBindingBase item3;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  protected ProgressDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button issueButton, DescriptionBindingBase item1, DescriptionBindingBase item2,
      DescriptionBindingBase item3, TextView messageView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.issueButton = issueButton;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.messageView = messageView;
    this.titleView = titleView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProgressDialogBinding>inflateInternal(inflater, R.layout.dialog_progress, null, false, component);
  }
}
