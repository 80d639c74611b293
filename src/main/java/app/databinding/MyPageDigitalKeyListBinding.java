/*
 * Binds one digital-key list row to a MyPageDigitalKeyListItemData. Changing the item rewrites the
 * row's texts, the owner or share key styling, and the visibility of the parent-key, child-key and
 * separator parts. The vehicle image comes from the item's bitmap LiveData, which is watched in
 * slot 0, so a new bitmap redraws only the image. executeBindings adds higher dirty bits to a
 * local copy of the flags to remember which branch of each condition applies, and later checks
 * read those bits.
 */
package app.databinding;

import bindingadapter.ImageBindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_05_MyPageDigitalKeyList.MyPageDigitalKeyListItemData;

public class MyPageDigitalKeyListBinding extends MyPageDigitalKeyListItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Bits are 0x1 bitmap changed, 0x2 new item and 0x4 full invalidation. Bits from 0x8 upward
   * appear only in the local copy inside executeBindings, as branch markers.
   */
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final ConstraintLayout mboundView0;
  
  @NonNull
  private final ConstraintLayout mboundView1;
  
  @NonNull
  private final View mboundView12;
  
  @NonNull
  private final ConstraintLayout mboundView7;
  
  @NonNull
  private final ConstraintLayout mboundView8;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ownerKeyLayout, 13);
    sViewsWithIds.put(R.id.mu110_06_key_line, 14);
  }
  
  public MyPageDigitalKeyListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 15-slot array. Slots 13 and 14 come from the ids in sViewsWithIds and
    // the rest from binding tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  
  private MyPageDigitalKeyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the single observed local field, the bitmap LiveData in slot 0.
    super(bindingComponent, root, 1, (TextView)bindings[11], (TextView)bindings[4], (TextView)bindings[2], (TextView)bindings[9], (View)bindings[14], (TextView)bindings[6], (ConstraintLayout)bindings[13], (TextView)bindings[10], (ImageView)bindings[3], (TextView)bindings[5]);
    this.childKeyName.setTag(null);
    this.keyName.setTag(null);
    this.keyTypeImage.setTag(null);
    this.keyType.setTag(null);
    this.mboundView0 = (ConstraintLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout)bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView12 = (View)bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView7 = (ConstraintLayout)bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (ConstraintLayout)bindings[8];
    this.mboundView8.setTag(null);
    this.numberText.setTag(null);
    this.separator.setTag(null);
    this.vehicleImage.setTag(null);
    this.vehicleName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  private boolean onQrBitmapChanged(androidx.lifecycle.LiveData<Bitmap> dataImgBitmap, int fieldId) {
    // fieldId 0 means the LiveData's value changed; any other field id is ignored.
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
      return true;
    } 
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    MyPageDigitalKeyListItemData myPageDigitalKeyListItemData = this.viewModel;
    boolean visible;
    int separatorVisibility;
    int shareKeyVisibility;
    Drawable keyTypeBackground;
    String keyTypeText;
    String keyTypeLabel;
    Bitmap imgBitmap;
    String keyName;
    String number;
    String vehicleName;
    // Any of bitmap, item or full invalidation. The item fields below are read only for 0x2 or
    // 0x4, so a bitmap-only change (0x1) skips them.
    if ((dirtyFlags & 0x7L) != 0L) {
      long itemFlags = dirtyFlags & 0x6L;
      if (itemFlags != 0L) {
        boolean isVisible;
        boolean isSeparator;
        boolean isKeyTypeOwner;
        if (myPageDigitalKeyListItemData != null) {
          isVisible = myPageDigitalKeyListItemData.isVisible();
          isSeparator = myPageDigitalKeyListItemData.isSeparator();
          keyName = myPageDigitalKeyListItemData.getKeyName();
          number = myPageDigitalKeyListItemData.getNumber();
          vehicleName = myPageDigitalKeyListItemData.getVehicleName();
          isKeyTypeOwner = myPageDigitalKeyListItemData.getKeyTypeOwner();
        } else {
          // With no item, every flag is false, so the row takes the non-owner (share key) styling
          // with null texts.
          isVisible = false;
          isSeparator = false;
          isKeyTypeOwner = false;
          keyName = null;
          number = null;
          vehicleName = null;
        } 
        visible = ViewDataBinding.safeUnbox(Boolean.valueOf(isVisible));
        boolean separator = ViewDataBinding.safeUnbox(Boolean.valueOf(isSeparator));
        boolean keyTypeOwner = ViewDataBinding.safeUnbox(Boolean.valueOf(isKeyTypeOwner));
        // Mark the conditional sub-expressions that depend on these values
        if (itemFlags != 0L) {
          if (visible) {
            // 0x40 and 0x100 tell the check at the 0x140 mask to read isChildKey. The opposite
            // branch bits 0x20 and 0x80 make that check fail.
            dirtyFlags = dirtyFlags | 0x40L | 0x100L;
          } else {
            dirtyFlags = dirtyFlags | 0x20L | 0x80L;
          } 
        } 
        if ((dirtyFlags & 0x6L) != 0L)
          dirtyFlags |= separator ? 0x10L : 0x8L; 
        if ((dirtyFlags & 0x6L) != 0L) {
          if (keyTypeOwner) {
            dirtyFlags = dirtyFlags | 0x400L | 0x4000L | 0x10000L | 0x100000L;
          } else {
            dirtyFlags = dirtyFlags | 0x200L | 0x2000L | 0x8000L | 0x80000L;
          } 
        } 
        // 0 is View.VISIBLE and 8 is View.GONE. The two layouts and the view tied to
        // separatorVisibility show only for separator items.
        if (separator) {
          separatorVisibility = 0;
        } else {
          separatorVisibility = 8;
        } 
        // An owner key gets the blue rounded background and owner texts; a share key gets the gray
        // background and share texts.
        keyTypeBackground = AppCompatResources.getDrawable(this.keyTypeImage.getContext(), keyTypeOwner ? R.drawable.shape_rounded_background_blue : R.drawable.shape_rounded_background_gray);
        keyTypeText = this.keyType.getResources().getString(keyTypeOwner ? R.string.mu102_05_key_type_owner : R.string.mu102_05_key_type_share);
        // The child key name and the separator field take shareKeyVisibility, so they are hidden
        // for owner keys and shown for share keys.
        if (keyTypeOwner) {
          shareKeyVisibility = 8;
        } else {
          shareKeyVisibility = 0;
        } 
        keyTypeLabel = keyTypeOwner ? this.keyTypeImage.getResources().getString(R.string.mu102_05_key_type_owner_key_text) : this.keyTypeImage.getResources().getString(R.string.mu102_05_key_type_share_key_text);
      } else {
        separatorVisibility = 0;
        shareKeyVisibility = 0;
        visible = false;
        keyTypeBackground = null;
        keyTypeText = null;
        keyTypeLabel = null;
        keyName = null;
        number = null;
        vehicleName = null;
      } 
      LiveData imgBitmapData;
      if (myPageDigitalKeyListItemData != null) {
        imgBitmapData = myPageDigitalKeyListItemData.getImgBitmap();
      } else {
        imgBitmapData = null;
      } 
      // Registration is repeated on every pass that has any bit of 0x7. Slot 0 therefore follows
      // the current item's bitmap LiveData, or is dropped when there is none.
      updateLiveDataRegistration(0, imgBitmapData);
      if (imgBitmapData != null) {
        imgBitmap = (Bitmap)imgBitmapData.getValue();
      } else {
        imgBitmap = null;
      } 
    } else {
      separatorVisibility = 0;
      shareKeyVisibility = 0;
      visible = false;
      keyName = null;
      number = null;
      imgBitmap = null;
      keyTypeBackground = null;
      vehicleName = null;
      keyTypeText = null;
      keyTypeLabel = null;
    } 
    int parentKeyVisibility;
    int childKeyVisibility;
    if ((dirtyFlags & 0x140L) != 0L) {
      // Example: visible with isChildKey true sets 0x40 and 0x100. Then parentKeyVisibility
      // becomes 8 (parent layout gone) and childKeyVisibility stays 0, and a non-child key gives
      // the reverse.
      boolean childKey = ViewDataBinding.safeUnbox(Boolean.valueOf((myPageDigitalKeyListItemData != null) ? myPageDigitalKeyListItemData.isChildKey() : false));
      if ((dirtyFlags & 0x40L) != 0L)
        dirtyFlags |= childKey ? 0x1000L : 0x800L; 
      if ((dirtyFlags & 0x100L) != 0L)
        dirtyFlags |= childKey ? 0x40000L : 0x20000L; 
      parentKeyVisibility = ((dirtyFlags & 0x40L) != 0L && childKey) ? 8 : 0;
      // With visible false, neither 0x40 nor 0x100 is set, so both values start at 0 and are
      // forced to 8 just below.
      childKeyVisibility = ((dirtyFlags & 0x100L) != 0L && !childKey) ? 8 : 0;
    } else {
      childKeyVisibility = 0;
      parentKeyVisibility = 0;
    } 
    long itemChanged = dirtyFlags & 0x6L;
    // Both key layouts are hidden while the item itself is not visible
    if (itemChanged != 0L) {
      if (!visible)
        parentKeyVisibility = 8; 
      if (!visible)
        childKeyVisibility = 8; 
    } else {
      childKeyVisibility = 0;
      parentKeyVisibility = 0;
    } 
    if (itemChanged != 0L) {
      // keyName fills both childKeyName and keyName. Which one shows depends on shareKeyVisibility
      // and the parent and child layout visibilities.
      TextViewBindingAdapter.setText(this.childKeyName, keyName);
      this.childKeyName.setVisibility(shareKeyVisibility);
      TextViewBindingAdapter.setText(this.keyName, keyName);
      ViewBindingAdapter.setBackground(this.keyTypeImage, keyTypeBackground);
      TextViewBindingAdapter.setText(this.keyTypeImage, keyTypeLabel);
      TextViewBindingAdapter.setText(this.keyType, keyTypeText);
      this.mboundView1.setVisibility(parentKeyVisibility);
      this.mboundView12.setVisibility(separatorVisibility);
      this.mboundView7.setVisibility(separatorVisibility);
      this.mboundView8.setVisibility(childKeyVisibility);
      TextViewBindingAdapter.setText(this.numberText, number);
      this.separator.setVisibility(shareKeyVisibility);
      TextViewBindingAdapter.setText(this.vehicleName, vehicleName);
    } 
    // Runs for a new item, a full invalidation or a bitmap change. On a bitmap-only pass it is the
    // only view update.
    if ((dirtyFlags & 0x7L) != 0L)
      ImageBindingAdapter.setImage(this.vehicleImage, imgBitmap); 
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
      // Assigns rather than ORs. 4 is 0x4, which makes the item fields and the bitmap re-read
      // together.
      this.mDirtyFlags = 4L;
    } 
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0)
      return false; 
    // Only slot 0 is observed, and it carries the bitmap LiveData.
    return onQrBitmapChanged((androidx.lifecycle.LiveData)object, fieldId);
  }
  
  @Override
  public void setViewModel(@Nullable MyPageDigitalKeyListItemData data) {
    this.viewModel = data;
    synchronized (this) {
      // Bit 0x2 re-reads every item field on the next pass. 3 is the same variable id that
      // setVariable accepts.
      this.mDirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean handled = true;
    // Only variable id 3 is taken and any other id returns false. A value of the wrong type throws
    // ClassCastException in the cast.
    if (3 != variableId)
      handled = false; 
    if (handled)
      setViewModel((MyPageDigitalKeyListItemData)variable); 
    return handled;
  }
}
