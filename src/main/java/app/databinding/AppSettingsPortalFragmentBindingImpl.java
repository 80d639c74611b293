/*
 * Binds the app settings portal screen, whose root ConstraintLayout holds three included
 * common_menu_item layouts used as menu rows. The constructor maps the views, registers the three
 * child bindings, creates one click listener per row and marks everything dirty. executeBindings
 * then sets each row's title string and click listener and runs the child bindings. Row clicks
 * arrive in _internalCallbackOnClick, which routes by source id to the current view model.
 * mDirtyFlags is state shared across threads and guarded by synchronized(this): setters and change
 * handlers set bits, and executeBindings reads and clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_07_AppSettingsPortal.AppSettingsPortalViewModel;

public class AppSettingsPortalFragmentBindingImpl extends AppSettingsPortalBinding implements ClickHandlers.ClickListener.ClickCallback {
  /**
   * Describes four bound slots. Index 0 is the root, and indexes 1 to 3 are the included menu
   * layouts registered in the static block.
   */
  private static final IncludedLayouts sIncludes = new IncludedLayouts(4);

  /**
   * Null because no views besides the root and the includes are looked up by id.
   */
  private static final SparseIntArray sViewsWithIds = null;

  @Nullable
  private final View.OnClickListener mMenu3Callback;

  @Nullable
  private final View.OnClickListener mMenu1Callback;

  @Nullable
  private final View.OnClickListener mMenu2Callback;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x10 before the
   * first binding pass.
   */
  private long mDirtyFlags = -1L;

  static {
    // Registers three includes under the root at index 0, each using the common_menu_item layout
    // and placed in bindings slots 1, 2 and 3.
    sIncludes.setIncludes(0, new String[] {"common_menu_item", "common_menu_item", "common_menu_item"}, new int[] {1, 2, 3}, new int[] {R.layout.common_menu_item, R.layout.common_menu_item, R.layout.common_menu_item});
  }

  public AppSettingsPortalFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the inflated tree into a four-slot array, which the private constructor
    // then unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AppSettingsPortalFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three local fields, matching onFieldChange cases 0, 1 and 2 for menu1, menu2 and menu3.
    super(bindingComponent, root, 3
        , (CommonMenuItemBinding) bindings[1], (CommonMenuItemBinding) bindings[2], (CommonMenuItemBinding) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.menu1);
    setContainedBinding(this.menu2);
    setContainedBinding(this.menu3);
    setRootTag(root);
    // listeners
    mMenu3Callback = new ClickHandlers.ClickListener(this, 3);
    mMenu1Callback = new ClickHandlers.ClickListener(this, 1);
    mMenu2Callback = new ClickHandlers.ClickListener(this, 2);
    // Marks everything dirty so the first executeBindings sets the titles and listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the only bit executeBindings tests before setting titles and listeners. The
        // child bindings are invalidated separately below.
        mDirtyFlags = 0x10L;
    }
    menu1.invalidateAll();
    menu2.invalidateAll();
    menu3.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in any included row also counts, so this returns true if any of the three
    // children is dirty.
    if (menu1.hasPendingBindings()) {
        return true;
    }
    if (menu2.hasPendingBindings()) {
        return true;
    }
    if (menu3.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only variable id 8 is accepted and routed to setViewModel. Any other id returns false, so
      // the caller knows it was not handled.
      if (8 == variableId) {
          setViewModel((AppSettingsPortalViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AppSettingsPortalViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x8 records the model change. executeBindings never tests it, because the model is
        // read only when a row is clicked.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    menu1.setLifecycleOwner(lifecycleOwner);
    menu2.setLifecycleOwner(lifecycleOwner);
    menu3.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each observed child sets its own dirty bit: 0x1, 0x2 or 0x4. An unknown localFieldId returns
    // false and marks nothing.
    switch (localFieldId) {
      case 0 :
        return onChangeMenu1((CommonMenuItemBinding) object, fieldId);
      case 1 :
        return onChangeMenu2((CommonMenuItemBinding) object, fieldId);
      case 2 :
        return onChangeMenu3((CommonMenuItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMenu1(CommonMenuItemBinding Menu1, int fieldId) {
    // Only field id 0 counts as a change of the child. Any other id returns false without touching
    // the flags.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMenu2(CommonMenuItemBinding Menu2, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMenu3(CommonMenuItemBinding Menu3, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so changes arriving during this pass set
      // fresh bits for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Titles and listeners are set only on a full invalidation (0x10). A pass triggered only by
    // the model bit or a child bit skips this block.
    if ((dirtyFlags & 0x10L) != 0) {

      this.menu1.getRoot().setOnClickListener(mMenu1Callback);
      this.menu1.setTitle(getRoot().getResources().getString(R.string.mu112_07_appsettings_portal_menu_title1));
      this.menu2.getRoot().setOnClickListener(mMenu2Callback);
      this.menu2.setTitle(getRoot().getResources().getString(R.string.mu112_07_appsettings_portal_menu_title2));
      this.menu3.getRoot().setOnClickListener(mMenu3Callback);
      this.menu3.setTitle(getRoot().getResources().getString(R.string.mu112_07_appsettings_portal_menu_title3));
    }
    // Children are bound last, so the titles and listeners set on them above are already in place
    // when they run.
    executeBindingsOn(menu1);
    executeBindingsOn(menu2);
    executeBindingsOn(menu3);
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // The model is read once into a local. If none has been set, every case below does nothing.
    AppSettingsPortalViewModel viewModel = mViewModel;
    boolean viewModelJavaLangObjectNull = false;



    // Source ids match the listeners built in the constructor: 1 is menu1, 2 is menu2 and 3 is
    // menu3.
    switch(sourceId) {
      case 2: {
        // viewModel.onSecondMenuClick()
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onBatteryLowAlertClick();
        }
        break;
      }
      case 1: {
        // viewModel.onProhibitTimeClick()
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onProhibitTimeClick();
        }
        break;
      }
      case 3: {
        // viewModel.onCalibrationClick()
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onCalibrationClick();
        }
        break;
      }
    }
  }
}
