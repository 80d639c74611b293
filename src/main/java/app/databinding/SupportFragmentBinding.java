/*
 * Gives typed access to the views of the support layout and to its bindable SupportViewModel, so
 * screen code can reach each button, text, list and scroll container directly. The inflate methods
 * create the view tree from the layout resource. The constructor receives every view already
 * resolved and stores each one once in a public final field. The model is stored through the
 * abstract setViewModel and read back from the viewModel field by getViewModel. Several views come
 * in sets of a guidance text, a label text and a button, and two date values each have a separator
 * view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md115_Support.mu115_02_Support.SupportViewModel;

public abstract class SupportFragmentBinding extends ViewDataBinding {

  /**
   * Stays null until setViewModel runs, so getViewModel can return null.
   */
  @Bindable
  protected SupportViewModel viewModel;

  /**
   * Every view field is public and final and is set once in the constructor, so callers read views
   * here but cannot replace them.
   */
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView contractText;

  @NonNull
  public final Button digitalkeyDeskButton;

  @NonNull
  public final TextView digitalkeyDeskGuidance;

  @NonNull
  public final TextView digitalkeyDeskText;

  /**
   * Typed only as View, so only the plain View API, such as visibility, is available on it without
   * a cast.
   */
  @NonNull
  public final View fromDateSeparator;

  @NonNull
  public final TextView gLinkSupportCenterGuidance;

  @NonNull
  public final Button gLinkSupportCenterTelButton;

  @NonNull
  public final TextView gLinkSupportCenterTextView;

  @NonNull
  public final TextView kintoCustomerCenterGuidance;

  @NonNull
  public final Button kintoCustomerCenterTelButton;

  @NonNull
  public final TextView kintoCustomerCenterTextView;

  @NonNull
  public final TextView lexusOwnersDeskGuidance;

  @NonNull
  public final Button lexusOwnersDeskTelButton;

  @NonNull
  public final TextView lexusOwnersDeskTextView;

  /**
   * A RecyclerView shows no items until an adapter and a layout manager are set on it; neither is
   * set in this class.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ConstraintLayout supportLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A NestedScrollView from androidx core, so it can take part in nested scrolling with scrolling
   * children.
   */
  @NonNull
  public final NestedScrollView supportScrollView;

  @NonNull
  public final TextView tConnectGuidance;

  @NonNull
  public final Button tConnectTelButton;

  @NonNull
  public final TextView tConnectText;

  @NonNull
  public final LinearLayout textFromDate;

  @NonNull
  public final LinearLayout textToDate;

  @NonNull
  public final TextView fromDateValue;

  @NonNull
  public final TextView toDateValue;

  @NonNull
  public final TextView infoText1;

  @NonNull
  public final TextView infoText2;

  @NonNull
  public final TextView dateRangeText;

  /**
   * Like fromDateSeparator, typed as plain View.
   */
  @NonNull
  public final View toDateSeparator;

  @NonNull
  public final TextView useDigitalKey;

  @NonNull
  public final ConstraintLayout supportRootLayout;

  /**
   * The order of parameters must match the order in which a subclass passes the resolved views.
   * Many of them share the types TextView or Button, so a mismatch would compile and silently bind
   * the wrong view.
   */
  protected SupportFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      Button primaryButton, TextView contractText, Button digitalkeyDeskButton,
      TextView digitalkeyDeskGuidance, TextView digitalkeyDeskText, View fromDateSeparator,
      TextView gLinkSupportCenterGuidance, Button gLinkSupportCenterTelButton,
      TextView gLinkSupportCenterTextView, TextView kintoCustomerCenterGuidance,
      Button kintoCustomerCenterTelButton, TextView kintoCustomerCenterTextView,
      TextView lexusOwnersDeskGuidance, Button lexusOwnersDeskTelButton,
      TextView lexusOwnersDeskTextView, RecyclerView listView, ConstraintLayout supportLayout,
      ProgressBar progressBar, NestedScrollView supportScrollView, TextView tConnectGuidance,
      Button tConnectTelButton, TextView tConnectText, LinearLayout textFromDate,
      LinearLayout textToDate, TextView fromDateValue, TextView toDateValue, TextView infoText1,
      TextView infoText2, TextView dateRangeText, View toDateSeparator, TextView useDigitalKey,
      ConstraintLayout supportRootLayout) {
    // Must run first, because ViewDataBinding needs the root and observed-field count before any
    // field is used.
    super(bindingComponent, root, localFieldCount);
    this.primaryButton = primaryButton;
    this.contractText = contractText;
    this.digitalkeyDeskButton = digitalkeyDeskButton;
    this.digitalkeyDeskGuidance = digitalkeyDeskGuidance;
    this.digitalkeyDeskText = digitalkeyDeskText;
    this.fromDateSeparator = fromDateSeparator;
    this.gLinkSupportCenterGuidance = gLinkSupportCenterGuidance;
    this.gLinkSupportCenterTelButton = gLinkSupportCenterTelButton;
    this.gLinkSupportCenterTextView = gLinkSupportCenterTextView;
    this.kintoCustomerCenterGuidance = kintoCustomerCenterGuidance;
    this.kintoCustomerCenterTelButton = kintoCustomerCenterTelButton;
    this.kintoCustomerCenterTextView = kintoCustomerCenterTextView;
    this.lexusOwnersDeskGuidance = lexusOwnersDeskGuidance;
    this.lexusOwnersDeskTelButton = lexusOwnersDeskTelButton;
    this.lexusOwnersDeskTextView = lexusOwnersDeskTextView;
    this.listView = listView;
    this.supportLayout = supportLayout;
    this.progressBar = progressBar;
    this.supportScrollView = supportScrollView;
    this.tConnectGuidance = tConnectGuidance;
    this.tConnectTelButton = tConnectTelButton;
    this.tConnectText = tConnectText;
    this.textFromDate = textFromDate;
    this.textToDate = textToDate;
    this.fromDateValue = fromDateValue;
    this.toDateValue = toDateValue;
    this.infoText1 = infoText1;
    this.infoText2 = infoText2;
    this.dateRangeText = dateRangeText;
    this.toDateSeparator = toDateSeparator;
    this.useDigitalKey = useDigitalKey;
    this.supportRootLayout = supportRootLayout;
  }

  public abstract void setViewModel(@Nullable SupportViewModel viewModel);


  @Nullable
  public SupportViewModel getViewModel() {
      // Null until setViewModel stores a model.
      return viewModel;
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which is null unless one has been set on
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: the caller must attach getRoot() to a parent.
    return ViewDataBinding.<SupportFragmentBinding>inflateInternal(inflater,
        R.layout.mu115_02_support_fragment,
        /* root = */ null,
        /* attachToRoot = */ false,
        /* component = */component);
  }
}
