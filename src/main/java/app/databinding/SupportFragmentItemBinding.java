/*
 * Holds typed references to the views of one support-screen row, plus a bindable ResumeKeyInfo
 * slot whose setter a concrete subclass supplies. The row has four RelativeLayouts and ten
 * TextViews: pairs of value and colon views for key name, remote result, error code and advice,
 * plus two plain text views. It is built through the three-argument inflate, which adds
 * DataBindingUtil's default component. The four-argument form then inflates the item layout into
 * the given parent as the caller chooses.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.entities.ResumeKeyInfo;
import jp.co.melneren.digitalkey.R;

public abstract class SupportFragmentItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout resumeAdviceNgLayout;

  @NonNull
  public final RelativeLayout resumeErrorCodeLayout;

  @NonNull
  public final RelativeLayout resumeKeyNameLayout;

  @NonNull
  public final RelativeLayout resumeRemoteResultLayout;

  @NonNull
  public final TextView supportAdviceNg;

  @NonNull
  public final TextView supportAdviceNgColon;

  @NonNull
  public final TextView supportErrorCode;

  @NonNull
  public final TextView supportErrorCodeColon;

  @NonNull
  public final TextView supportKeyName;

  @NonNull
  public final TextView supportKeyNameColon;

  @NonNull
  public final TextView supportOkng;

  @NonNull
  public final TextView supportOkngColon;

  @NonNull
  public final TextView supportText1;

  @NonNull
  public final TextView supportText2;

  /**
   * Protected so the implementing subclass can store the row's data here; it stays null until
   * setViewModel has been called.
   */
  @Bindable
  protected ResumeKeyInfo viewModel;

  /**
   * Stores each view in the field of the same role; the two plain text views land in supportText1
   * and supportText2, and the base constructor receives the component, the root and the
   * observed-field count.
   */
  protected SupportFragmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout resumeAdviceNGRelativeLayout, RelativeLayout resumeErrorCodeRelativeLayout,
      RelativeLayout resumeKeyNameRelativeLayout, RelativeLayout resumeRemoteResultRelativeLayout,
      TextView supportAdviceNg, TextView supportAdviceNgColon, TextView supportErrorCode,
      TextView supportErrorCodeColon, TextView supportKeyName, TextView supportKeyNameColon,
      TextView supportOkng, TextView supportOkngColon, TextView textView1, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resumeAdviceNgLayout = resumeAdviceNGRelativeLayout;
    this.resumeErrorCodeLayout = resumeErrorCodeRelativeLayout;
    this.resumeKeyNameLayout = resumeKeyNameRelativeLayout;
    this.resumeRemoteResultLayout = resumeRemoteResultRelativeLayout;
    this.supportAdviceNg = supportAdviceNg;
    this.supportAdviceNgColon = supportAdviceNgColon;
    this.supportErrorCode = supportErrorCode;
    this.supportErrorCodeColon = supportErrorCodeColon;
    this.supportKeyName = supportKeyName;
    this.supportKeyNameColon = supportKeyNameColon;
    this.supportOkng = supportOkng;
    this.supportOkngColon = supportOkngColon;
    this.supportText1 = textView1;
    this.supportText2 = textView2;
  }

  /**
   * Abstract, so the concrete binding decides how the data is stored and when the views are
   * rebound.
   */
  public abstract void setViewModel(@Nullable ResumeKeyInfo viewModel);


  /**
   * Returns only what has been stored in viewModel, so it gives null before any data is set.
   */
  @Nullable
  public ResumeKeyInfo getViewModel() {
      return viewModel;
  }

  @NonNull
  public static SupportFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component, which may be null, with the caller's parent
    // and attach choice unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SupportFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, LayoutInflater builds the root's layout params from
    // that parent without adding the view to it; with attachToRoot true, the view is added at
    // once.
    return ViewDataBinding.<SupportFragmentItemBinding>inflateInternal(inflater, R.layout.mu115_02_support_fragment_item, root, attachToRoot, component);
  }
}
