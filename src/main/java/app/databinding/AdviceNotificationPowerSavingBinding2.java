/*
 * Binds a power-saving release notice to its view model. The view model's title, message and
 * detail LiveData fill three text views, and edits to the title and message views are written back
 * to that LiveData. Each LiveData sits in its own observed slot (0 detail, 1 message, 2 title),
 * and a change in a slot sets a dirty bit. executeBindings then re-reads only the values whose
 * bits are set. The close image and OK button forward taps to the current view model through
 * _internalCallbackOnClick.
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
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_04_AdviceNotificationReleasePowerSaving.AdviceNotificationReleasePowerSavingViewModel;

public class AdviceNotificationPowerSavingBinding2 extends AdviceNotificationReleasePowerSavingBinding implements ClickHandlers.ClickListener.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  // Writes text edited in the title view back into the view model
  private InverseBindingListener titleTextListener = new InverseBindingListener() {
      @Override
      public void onChange() {
        // setValue on MutableLiveData must run on the main thread. The new value marks the title
        // slot dirty, and the rebind writes the same text back, where
        // TextViewBindingAdapter.setText returns early for unchanged text, so the round trip stops
        // there.
        String text = TextViewBindingAdapter.getTextString(mboundView2);
        AdviceNotificationReleasePowerSavingViewModel adviceNotificationReleasePowerSavingViewModel = AdviceNotificationPowerSavingBinding2.this.viewModel;
        if (adviceNotificationReleasePowerSavingViewModel != null) {
          MutableLiveData<String> title = adviceNotificationReleasePowerSavingViewModel.getTitle();
          if (title != null)
            title.setValue(text); 
        } 
      }
    };
  
  // Writes text edited in the message view back into the view model
  private InverseBindingListener messageTextListener = new InverseBindingListener() {
      @Override
      public void onChange() {
        // Same round trip as the title listener, but through the message LiveData and
        // stoppedStateText.
        String text = TextViewBindingAdapter.getTextString(stoppedStateText);
        AdviceNotificationReleasePowerSavingViewModel adviceNotificationReleasePowerSavingViewModel = AdviceNotificationPowerSavingBinding2.this.viewModel;
        if (adviceNotificationReleasePowerSavingViewModel != null) {
          MutableLiveData<String> message = adviceNotificationReleasePowerSavingViewModel.getMessage();
          if (message != null)
            message.setValue(text); 
        } 
      }
    };
  
  /**
   * Bits are 0x1 detail changed, 0x2 message changed, 0x4 title changed, 0x8 new view model and
   * 0x10 full invalidation.
   */
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final ConstraintLayout mboundView0;
  
  @NonNull
  private final ImageView mboundView1;
  
  @NonNull
  private final TextView mboundView2;
  
  @Nullable
  private final View.OnClickListener mCallback1;
  
  @Nullable
  private final View.OnClickListener mCallback2;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mu113_04_advice_notification_titleRelativeLayout, 6);
    sViewsWithIds.put(R.id.mu113_04_advice_notification_title_line, 7);
    sViewsWithIds.put(R.id.mu113_04_advice_notification_warning, 8);
  }
  
  public AdviceNotificationPowerSavingBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 9-slot array. Slots 6 to 8 come from the ids in sViewsWithIds and the
    // rest from binding tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  
  private AdviceNotificationPowerSavingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of observed local fields. Slot numbers 0 to 2 here must match those used
    // in onFieldChange and updateLiveDataRegistration.
    super(bindingComponent, root, 3, (Button)bindings[5], (TextView)bindings[4], (TextView)bindings[3], (View)bindings[7], (RelativeLayout)bindings[6], (ImageView)bindings[8]);
    this.mboundView0 = (ConstraintLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView)bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView)bindings[2];
    this.mboundView2.setTag(null);
    this.okButton.setTag(null);
    this.descriptionSubText.setTag(null);
    this.stoppedStateText.setTag(null);
    setRootTag(root);
    this.mCallback1 = new ClickHandlers.ClickListener(this, 1);
    this.mCallback2 = new ClickHandlers.ClickListener(this, 2);
    invalidateAll();
  }
  
  private boolean onDetailChanged(MutableLiveData<String> viewModelMu11304adviceDetail, int fieldId) {
    // fieldId 0 means the LiveData's value itself changed; any other field id is ignored and
    // reported as unhandled.
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
      return true;
    } 
  }
  
  private boolean onMessageChanged(MutableLiveData<String> viewModelMu11304adviceMessage, int fieldId) {
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
      return true;
    } 
  }
  
  private boolean onTitleChanged(MutableLiveData<String> viewModelMu11304adviceTitle, int fieldId) {
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.mDirtyFlags |= 0x4L;
      return true;
    } 
  }
  
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    if (sourceId != 1) {
      if (sourceId == 2) {
        AdviceNotificationReleasePowerSavingViewModel adviceNotificationReleasePowerSavingViewModel = this.viewModel;
        if (adviceNotificationReleasePowerSavingViewModel != null)
          adviceNotificationReleasePowerSavingViewModel.onClickOKButton(); 
      } 
    } else {
      AdviceNotificationReleasePowerSavingViewModel adviceNotificationReleasePowerSavingViewModel = this.viewModel;
      if (adviceNotificationReleasePowerSavingViewModel != null)
        adviceNotificationReleasePowerSavingViewModel.onClickCloseButton(); 
    } 
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    String message;
    String title;
    String detail;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    AdviceNotificationReleasePowerSavingViewModel adviceNotificationReleasePowerSavingViewModel = this.viewModel;
    // 0x1F is any bit at all. Each sub-mask is one value's own bit plus 0x8 and 0x10. For example,
    // after setViewModel the flags are 0x8, and 0x8 & 0x19, 0x8 & 0x1A and 0x8 & 0x1C are all
    // non-zero, so all three values are re-read. A title-only change (0x4) re-reads just the
    // title.
    if ((dirtyFlags & 0x1FL) != 0L) {
      if ((dirtyFlags & 0x19L) != 0L) {
        LiveData liveData;
        if (adviceNotificationReleasePowerSavingViewModel != null) {
          liveData = adviceNotificationReleasePowerSavingViewModel.getDetail();
        } else {
          liveData = null;
        } 
        // Moves slot 0 to the current detail LiveData, or drops it when there is none, so a
        // replaced view model's old LiveData no longer marks this binding dirty.
        updateLiveDataRegistration(0, liveData);
        if (liveData != null) {
          detail = (String)liveData.getValue();
        } else {
          detail = null;
        } 
      } else {
        // A null here is never shown, because the matching setText below is skipped under the same
        // mask.
        detail = null;
      } 
      if ((dirtyFlags & 0x1AL) != 0L) {
        LiveData liveData;
        if (adviceNotificationReleasePowerSavingViewModel != null) {
          liveData = adviceNotificationReleasePowerSavingViewModel.getMessage();
        } else {
          liveData = null;
        } 
        // Slot 1 must stay the message LiveData, since onFieldChange sends slot 1 to
        // onMessageChanged.
        updateLiveDataRegistration(1, liveData);
        if (liveData != null) {
          message = (String)liveData.getValue();
        } else {
          message = null;
        } 
      } else {
        message = null;
      } 
      if ((dirtyFlags & 0x1CL) != 0L) {
        LiveData liveData;
        if (adviceNotificationReleasePowerSavingViewModel != null) {
          liveData = adviceNotificationReleasePowerSavingViewModel.getTitle();
        } else {
          liveData = null;
        } 
        // Slot 2 is the title, which onFieldChange sends to onTitleChanged.
        updateLiveDataRegistration(2, liveData);
        if (liveData != null) {
          title = (String)liveData.getValue();
        } else {
          title = null;
        } 
      } else {
        title = null;
      } 
    } else {
      title = null;
      detail = null;
      message = null;
    } 
    // Listeners are only attached on a full invalidation
    if ((0x10L & dirtyFlags) != 0L) {
      this.mboundView1.setOnClickListener(this.mCallback1);
      // The last argument is the inverse listener, which runs after every text change. The null
      // before and on-change listeners add no other callbacks.
      TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, this.titleTextListener);
      this.okButton.setOnClickListener(this.mCallback2);
      TextViewBindingAdapter.setTextWatcher(this.stoppedStateText, null, null, null, this.messageTextListener);
    } 
    // The title goes to mboundView2, the view whose edits titleTextListener reads back.
    if ((dirtyFlags & 0x1CL) != 0L)
      TextViewBindingAdapter.setText(this.mboundView2, title); 
    if ((dirtyFlags & 0x19L) != 0L)
      TextViewBindingAdapter.setText(this.descriptionSubText, detail); 
    if ((dirtyFlags & 0x1AL) != 0L)
      TextViewBindingAdapter.setText(this.stoppedStateText, message); 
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
      // Assigns rather than ORs. 16 is 0x10, which executeBindings reads as a full invalidation.
      this.mDirtyFlags = 16L;
    } 
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 goes to onDetailChanged, 1 to onMessageChanged and 2 to onTitleChanged; any other
    // slot returns false.
    if (localFieldId != 0) {
      if (localFieldId != 1) {
        if (localFieldId != 2)
          return false; 
        return onTitleChanged((MutableLiveData)object, fieldId);
      } 
      return onMessageChanged((MutableLiveData)object, fieldId);
    } 
    return onDetailChanged((MutableLiveData)object, fieldId);
  }
  
  @Override
  public void setViewModel(@Nullable AdviceNotificationReleasePowerSavingViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 0x8 is part of all three value masks, so a new model refreshes title, message and
      // detail together.
      this.mDirtyFlags |= 0x8L;
    } 
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean handled = true;
    // Only variable id 8 is taken and any other id returns false. A value of the wrong type throws
    // ClassCastException in the cast.
    if (8 != variableId)
      handled = false; 
    if (handled)
      setViewModel((AdviceNotificationReleasePowerSavingViewModel)variable); 
    return handled;
  }
}
