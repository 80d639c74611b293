/*
 * Shows a battery-low alarm notice and sends its two taps to a BatteryLowAlarmViewModel. The
 * constructor finds the layout's views, gives the close image and the OK button one click listener
 * each, and asks for a first binding pass. executeBindings attaches those listeners only when a
 * full invalidation is pending. At click time, _internalCallbackOnClick reads whatever view model
 * is currently set, so a new model takes effect without rebinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_12_AdviceNotificationBatteryLowAlarm.BatteryLowAlarmViewModel;

public class AdviceNotificationBatteryLowBinding extends AdviceNotificationBatteryLowAlarmBinding implements ClickHandlers.ClickListener.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Stays -1 until the constructor's invalidateAll runs. Bit 0x2 means a full invalidation and bit
   * 0x1 means a new view model.
   */
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final ConstraintLayout mboundView0;
  
  @NonNull
  private final ImageView mboundView1;
  
  @Nullable
  private final View.OnClickListener mCallback1;
  
  @Nullable
  private final View.OnClickListener mCallback2;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mu113_12_advice_notification_titleRelativeLayout, 3);
    sViewsWithIds.put(R.id.mu113_12_advice_notification_title_line, 4);
    sViewsWithIds.put(R.id.mu113_12_advice_notification_warning, 5);
    sViewsWithIds.put(R.id.mu113_12_advice_notification_stoppedstate_description, 6);
    sViewsWithIds.put(R.id.mu113_12_advice_notification_description_sub, 7);
  }
  
  public AdviceNotificationBatteryLowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an 8-slot array. Views whose ids appear in sViewsWithIds go to slots 3 to
    // 7, and the other bound views are found by their binding tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  
  private AdviceNotificationBatteryLowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed local fields, which is why onFieldChange has nothing to
    // handle.
    super(bindingComponent, root, 0, (TextView)bindings[7], (Button)bindings[2], (TextView)bindings[6], (View)bindings[4], (RelativeLayout)bindings[3], (ImageView)bindings[5]);
    this.mboundView0 = (ConstraintLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView)bindings[1];
    this.mboundView1.setTag(null);
    this.okButton.setTag(null);
    setRootTag(root);
    // Source ids 1 and 2 come back as the sourceId argument of _internalCallbackOnClick.
    this.mCallback1 = new ClickHandlers.ClickListener(this, 1);
    this.mCallback2 = new ClickHandlers.ClickListener(this, 2);
    invalidateAll();
  }
  
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // Id 1 is the close image and calls onClickCloseButton; id 2 is the OK button and calls
    // onClickOKButton. Any other id, or a null view model, does nothing.
    if (sourceId != 1) {
      if (sourceId == 2) {
        BatteryLowAlarmViewModel batteryLowAlarmViewModel = this.viewModel;
        if (batteryLowAlarmViewModel != null)
          batteryLowAlarmViewModel.onClickOKButton(); 
      } 
    } else {
      BatteryLowAlarmViewModel batteryLowAlarmViewModel = this.viewModel;
      if (batteryLowAlarmViewModel != null)
        batteryLowAlarmViewModel.onClickCloseButton(); 
    } 
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      // Taking and clearing the flags under the lock means a change made during this pass sets
      // bits again and gets its own later pass.
      this.mDirtyFlags = 0L;
    } 
    // Listeners are only attached on a full invalidation
    if ((dirtyFlags & 0x2L) != 0L) {
      this.mboundView1.setOnClickListener(this.mCallback1);
      this.okButton.setOnClickListener(this.mCallback2);
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return (this.mDirtyFlags != 0L) ? true : false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  public void setViewModel(@Nullable BatteryLowAlarmViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // executeBindings never tests bit 0x1, so this set only schedules a rebind; the click
      // handlers already read the new model.
      this.mDirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean handled = true;
    // Only variable id 8 is taken; any other id returns false. A value of the wrong type throws
    // ClassCastException in the cast.
    if (8 != variableId)
      handled = false; 
    if (handled)
      setViewModel((BatteryLowAlarmViewModel)variable); 
    return handled;
  }
}
