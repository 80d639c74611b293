/*
 * Binds the main activity layout to a MainViewModel. The model's loading,
 * bottom-navigation-visible and title LiveData drive, respectively, the progress bar and spacer,
 * the bottom navigation and its line, and the app bar together with the toolbar text. Setting the
 * model, or any change in one of those LiveData, marks bits in dirtyFlags and requests a rebind.
 * executeBindings then snapshots and clears those bits, re-reads and re-registers only the
 * LiveData groups whose bits are set, and writes the matching views. Observer slots 0, 1 and 2
 * link the registrations in executeBindings to the cases in onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import jp.co.melneren.digitalkey.R;

public class MainActivityBindingImpl extends MainActivityBinding {
  /**
   * Null because this layout has no included layouts for mapBindings to bind.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Lists the views found by id rather than by binding tag, each with its index in the bindings
   * array. Indexes 7 to 9 must match the ones the constructor reads, and the array size of 10
   * passed to mapBindings must cover the highest index.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.appBarLayout, 7);
    viewsWithIds.put(R.id.toolbar, 8);
    viewsWithIds.put(R.id.nav_host_fragment, 9);
  }

  // bits 0-2: loading, bottom navigation visibility and title LiveData; bit 3: viewModel; bit 4: invalidate all
  private long dirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final View bottomNavigationSpacer;

  /**
   * Locates all ten views in one pass with mapBindings, then hands the array to the private
   * constructor, which picks each view by its index.
   */
  public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
  }

  private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 3 as the observed field count, one per LiveData slot used in executeBindings and
    // onFieldChange. bindings[0] and bindings[5] are not passed up; they are kept in this class's
    // own fields below.
    super(bindingComponent, root, 3
        , (com.google.android.material.appbar.AppBarLayout) bindings[7]
        , (android.view.View) bindings[2]
        , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
        , (android.view.View) bindings[4]
        , (androidx.fragment.app.FragmentContainerView) bindings[9]
        , (android.widget.ProgressBar) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[8]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the binding tags on the views that mapBindings located by tag; the three views found
    // by id are left as they are.
    this.appBarView.setTag(null);
    this.bottomNavigation.setTag(null);
    this.itemLine.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.bottomNavigationSpacer = (android.view.View) bindings[5];
    this.bottomNavigationSpacer.setTag(null);
    this.progressBar.setTag(null);
    this.toolbarTitle.setTag(null);
    setRootTag(root);
    // Replaces the initial dirtyFlags value of -1, which has every bit set, with bit 4 alone and
    // schedules the first pass, so all three LiveData are read even before a view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 4 alone is enough, because each group mask (0x19, 0x1a and 0x1c) includes 0x10, so
        // every view gets rewritten.
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flags under the same lock that guards every write to them.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 8 is the viewModel variable, the same id setViewModel passes to notifyPropertyChanged.
    // Any other id returns false so the caller knows this binding has no such variable, and a
    // value that is not a MainViewModel makes the cast throw ClassCastException.
    if (8 == variableId) {
      setViewModel((jp.co.melneren.digitalkey.activity.MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable jp.co.melneren.digitalkey.activity.MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 3 is in all three group masks, so a new model makes executeBindings fetch and
      // re-register all three LiveData from it.
      dirtyFlags |= 0x8L;
    }
    // Listeners of property 8 are told about the new model first; the views themselves change only
    // when the requested rebind runs executeBindings.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 is loading, 1 is bottom
    // navigation visibility and 2 is title. An unknown slot returns false, so nothing is marked
    // dirty.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelBottomNavigationVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelLoading(MutableLiveData<Boolean> ViewModelLoading,
      int fieldId) {
    // Only fieldId 0 counts; it sets bit 0, which is tested by the 0x19 mask, so just the spacer
    // and the progress bar are rewritten.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeViewModelBottomNavigationVisible(
      MutableLiveData<Boolean> ViewModelBottomNavigationVisible, int fieldId) {
    // Sets bit 1, which only the 0x1a mask tests, so just bottomNavigation and itemLine are
    // rewritten.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
    // Sets bit 2, which only the 0x1c mask tests, so just the app bar visibility and the toolbar
    // text are rewritten.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags in one locked step, so a change that arrives while the views are
    // being written sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Every result defaults to false, null or 0. A group whose mask is not hit leaves its values
    // untouched, because each view write at the end is guarded by that same mask.
    boolean viewModelTitleEmpty = false;
    boolean agviewmodelBottomNavigationVisibleViewModelConvert = false;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelIsBottomNavigationVisibleConvertRootlayoutVisibleViewGONE = 0;
    androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
    java.lang.String viewModelTitleGetValue = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTitleGetValueViewModelTitleGetValueEmpty = false;
    boolean agviewmodelLoadingViewModelConvert = false;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
    int agviewmodelLoadingViewModelConvertProgressBarVisibleViewVISIBLEViewINVISIBLE = 0;
    int agviewmodelLoadingViewModelConvertBottomNavigationSpacerVisibleViewVISIBLEViewINVISIBLE = 0;
    int agviewmodelBottomNavigationVisibleViewModelConvertBottomNavigationVisibleViewVISIBLEViewGONE = 0;
    int agviewmodelTitleViewModelConvertAppBarviewVisibleViewGONEViewVISIBLE = 0;
    jp.co.melneren.digitalkey.activity.MainViewModel viewModel = this.mViewModel;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsBottomNavigationVisible = null;

    // 0x1f covers bits 0 to 4; when none of them is set, nothing is read or written.
    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x19 is bits 0, 3 and 4: the loading value changed, the model was replaced, or
        // everything was invalidated. For example, when only the title changed the flags are 0x4,
        // and 0x4 & 0x19 is 0, so this block is skipped.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Binds observer slot 0 to the current loading LiveData; with no model it is
                // called with null, which drops the earlier observer so an old model can no longer
                // trigger rebinds.
                updateLiveDataRegistration(0, viewModelLoading);


                // safeUnbox turns a null Boolean into false, so a missing model or an unset value
                // counts as not loading.
                if (viewModelLoading != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    agviewmodelLoadingViewModelConvert = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading.getValue());
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(agviewmodelLoadingViewModelConvert) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.INVISIBLE
                agviewmodelLoadingViewModelConvertProgressBarVisibleViewVISIBLEViewINVISIBLE = ((agviewmodelLoadingViewModelConvert) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.INVISIBLE
                agviewmodelLoadingViewModelConvertBottomNavigationSpacerVisibleViewVISIBLEViewINVISIBLE = ((agviewmodelLoadingViewModelConvert) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // 0x1c is bits 2, 3 and 4: the title changed, the model was replaced, or everything was
        // invalidated.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Observer slot 2 must match the title case in onFieldChange.
                updateLiveDataRegistration(2, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
                // A null title leaves viewModelTitleEmpty false, so the app bar stays visible;
                // only a title with zero characters hides it. For example, a four-letter title
                // gives VISIBLE, while a zero-length one gives GONE.
                if (viewModelTitleGetValue != null) {
                    // read viewModel.title.getValue().empty
                    viewModelTitleEmpty = viewModelTitleGetValue.isEmpty();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.title.getValue() != null ? viewModel.title.getValue().empty : false)
                androidxDatabindingViewDataBindingSafeUnboxViewModelTitleGetValueViewModelTitleGetValueEmpty = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTitleEmpty);
            if((dirtyFlags & 0x1cL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelTitleGetValueViewModelTitleGetValueEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.title.getValue() != null ? viewModel.title.getValue().empty : false) ? View.GONE : View.VISIBLE
                agviewmodelTitleViewModelConvertAppBarviewVisibleViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelTitleGetValueViewModelTitleGetValueEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x1a is bits 1, 3 and 4: the visibility value changed, the model was replaced, or
        // everything was invalidated.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isBottomNavigationVisible
                    viewModelIsBottomNavigationVisible = viewModel.isBottomNavigationVisible();
                }
                // Observer slot 1 must match the bottom navigation case in onFieldChange.
                updateLiveDataRegistration(1, viewModelIsBottomNavigationVisible);


                // A null value unboxes to false, so the bottom navigation and its line become GONE
                // and give up their layout space.
                if (viewModelIsBottomNavigationVisible != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBottomNavigationVisible.getValue())
                    agviewmodelBottomNavigationVisibleViewModelConvert = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBottomNavigationVisible.getValue());
                }
            if((dirtyFlags & 0x1aL) != 0) {
                if(agviewmodelBottomNavigationVisibleViewModelConvert) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBottomNavigationVisible.getValue()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsBottomNavigationVisibleConvertRootlayoutVisibleViewGONE = ((agviewmodelBottomNavigationVisibleViewModelConvert) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBottomNavigationVisible.getValue()) ? View.VISIBLE : View.GONE
            agviewmodelBottomNavigationVisibleViewModelConvertBottomNavigationVisibleViewVISIBLEViewGONE = ((agviewmodelBottomNavigationVisibleViewModelConvert) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // Each group of views is written only when its mask was hit, so a title change touches neither
    // the bottom navigation nor the progress bar.
    if ((dirtyFlags & 0x1cL) != 0) {

        this.appBarView.setVisibility(agviewmodelTitleViewModelConvertAppBarviewVisibleViewGONEViewVISIBLE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, viewModelTitleGetValue);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        // Both views take the same VISIBLE or GONE value, so they always show and hide together.
        this.bottomNavigation.setVisibility(agviewmodelBottomNavigationVisibleViewModelConvertBottomNavigationVisibleViewVISIBLEViewGONE);
        this.itemLine.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsBottomNavigationVisibleConvertRootlayoutVisibleViewGONE);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        // The spacer and the progress bar switch between VISIBLE and INVISIBLE, so they keep their
        // space in the layout while hidden.
        this.bottomNavigationSpacer.setVisibility(agviewmodelLoadingViewModelConvertBottomNavigationSpacerVisibleViewVISIBLEViewINVISIBLE);
        this.progressBar.setVisibility(agviewmodelLoadingViewModelConvertProgressBarVisibleViewVISIBLEViewINVISIBLE);
    }
  }
}
