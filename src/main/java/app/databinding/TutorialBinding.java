/*
 * Binds the tutorial screen to its view model. It wires six click listeners, shows or hides the
 * last-page controls from a boolean LiveData, keeps the pager's current page in step with an
 * integer LiveData, and hands the pager its adapter and page callback. Changes are recorded as
 * bits in mDirtyFlags: 0x1 for the final-page flag, 0x2 for the current item, 0x4 for a new view
 * model and 0x8 for a full invalidate. executeBindings later takes those bits and runs only the
 * blocks whose masks they hit. _internalCallbackOnClick routes each click to the view model by
 * listener id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import bindingadapter.ImageBindingAdapter;
import app.databinding.ClickListener;
import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md37_Tutorial.mu37_01_Tutorial.TutorialPagerAdapter;
import jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md37_Tutorial.mu37_01_Tutorial.TutorialViewModel;

public class TutorialBinding extends TutorialFragmentBinding implements ClickListener.ClickCallback {

  /**
   * No included layouts, so mapBindings resolves only this layout's own views.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps the tab layout to slot 9, so mapBindings also fills bindings[9] with it even though no
    // expression binds it; the super constructor then takes it from that slot.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tabLayout, 9);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  /**
   * Only its visibility is ever set; it is the container hidden on the last page.
   */
  @NonNull
  private final LinearLayout mboundView2;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback5;
  @Nullable
  private final View.OnClickListener mCallback3;
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback6;
  @Nullable
  private final View.OnClickListener mCallback4;
  @Nullable
  private final View.OnClickListener mCallback2;
  // dirty flag
  private  long mDirtyFlags = -1L;

  /**
   * mapBindings walks the root and fills a 10-element array, slots 0 to 9, that the private
   * constructor unpacks by index.
   */
  public TutorialBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private TutorialBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 2 is the number of observed local fields: slot 0 for the final-item flag and slot 1 for
      // the current item, matching onFieldChange and updateLiveDataRegistration. The array indexes
      // are not in order because the arguments follow the parameter order of the super
      // constructor.
      super(bindingComponent, root, 2
      , (TabLayout) bindings[9]
      , (Button) bindings[8]
      , (Button) bindings[7]
      , (Button) bindings[6]
      , (Button) bindings[4]
      , (Button) bindings[3]
      , (Button) bindings[5]
      , (ViewPager2) bindings[1]
      );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Tags are cleared once each view is held in a field, so the views keep no leftover tag
        // values.
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.helpCommonButton.setTag(null);
        this.helpLexusButton.setTag(null);
        this.helpToyotaButton.setTag(null);
        this.nextButton.setTag(null);
        this.skipButton.setTag(null);
        this.startSettingButton.setTag(null);
        this.viewPager.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 5);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        mCallback6 = new ClickListener(this, 6);
        mCallback4 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 2);
        // Schedules the first full bind; until then mDirtyFlags starts at -1, so
        // hasPendingBindings already reports true.
        invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. 0x8 lies in every mask that executeBindings tests, so this bit
        // alone reruns all blocks, including the one that attaches listeners.
        mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit is set, including bits from a change that arrived after the last
        // executeBindings cleared the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    // 8 is the same variable id that setViewModel announces through notifyPropertyChanged. Any
    // other id is rejected, and false tells the caller the variable does not belong to this
    // layout.
    if (8 == variableId) {
      setViewModel((TutorialViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TutorialViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x4 reruns the visibility, page and adapter blocks but not the listener block, which
        // only 0x8 triggers. The listeners stay attached and read this.mViewModel at click time.
        mDirtyFlags |= 0x4L;
    }
    // Notifies observers that the view model property changed, then asks for a rebind, which runs
    // executeBindings later rather than inside this call.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers follow updateLiveDataRegistration: 0 is the final-item flag and 1 is the
    // current item. A true return tells the library that a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelFinalItemFlag((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelCurrentItem((MutableLiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelFinalItemFlag(MutableLiveData<Boolean> ViewModelFinalItemFlag, int fieldId) {
    // Only field id 0 counts as a change of the LiveData value; any other id leaves the flags
    // alone and returns false, so no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCurrentItem(MutableLiveData<Integer> ViewModelCurrentItem, int fieldId) {
    // Sets 0x2, which is in only the 0xe mask, so a page change updates the pager position and
    // nothing else.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Each case reads mViewModel at click time and does nothing if it is null, so clicks before
    // setViewModel are ignored. Ids 1 and 3 both close the tutorial, and ids 4, 5 and 6 each load
    // a different tutorial.
    switch(sourceId) {
      case 1: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        TutorialViewModel ViewModel = mViewModel;


        viewModelJavaLangObjectNull = (ViewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          ViewModel.closeTutorial();
        }
        break;
      }
      case 2: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        TutorialViewModel ViewModel = mViewModel;


        viewModelJavaLangObjectNull = (ViewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          // postValue hands the value to the main thread instead of setting it at once; several
          // clicks before that dispatch collapse into a single delivered true.
          ViewModel.nextButtonClickEvent().postValue(true);
        }
        break;
      }
      case 3: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        TutorialViewModel ViewModel = mViewModel;


        viewModelJavaLangObjectNull = (ViewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          ViewModel.closeTutorial();
        }
        break;
      }
      case 4: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        TutorialViewModel ViewModel = mViewModel;


        viewModelJavaLangObjectNull = (ViewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          ViewModel.loadToyotaTutorial();
        }
        break;
      }
      case 5: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        TutorialViewModel ViewModel = mViewModel;


        viewModelJavaLangObjectNull = (ViewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          ViewModel.loadLexusTutorial();
        }
        break;
      }
      case 6: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        TutorialViewModel ViewModel = mViewModel;


        viewModelJavaLangObjectNull = (ViewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          ViewModel.loadOemTutorial();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    // Reads and resets the flags under the same lock the setters use, so a change that arrives
    // during this pass sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    LiveData<Boolean> viewModelFinalItemFlag = null;
    Boolean viewModelFinalItemFlagGetValue = null;
    boolean viewModelFinalItemFlagValue = false;
    // visibility of the views shown only on the last page
    int lastPageVisibility = 0;
    // visibility of the views hidden on the last page
    int otherPageVisibility = 0;
    LiveData<Integer> viewModelCurrentItem = null;
    Integer viewModelCurrentItemGetValue = null;
    int viewModelCurrentItemValue = 0;
    ViewPager2.OnPageChangeCallback viewModelPageChangeListener = null;
    TutorialPagerAdapter viewModelViewPagerAdapter = null;
    // Read once into a local, so every block in this pass uses the same model even if setViewModel
    // runs meanwhile.
    TutorialViewModel viewModel = this.mViewModel;

    if ((dirtyFlags & 0xfL) != 0) {

        // 0xd is 0x1, 0x4 or 0x8: a new flag value, a new model or a full invalidate. Example:
        // after setViewModel the flags are 0x4, and 0x4 & 0xd is 0x4, so visibility is recomputed.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.finalItemFlag
                    viewModelFinalItemFlag = viewModel.getFinalItemFlg();
                }
                // Points slot 0 at the current LiveData and drops the observer on any previous
                // one; with a null model this only unregisters.
                updateLiveDataRegistration(0, viewModelFinalItemFlag);

                // A null model or a null value unboxes to false, so the last-page controls end up
                // INVISIBLE and the other container VISIBLE.
                if (viewModelFinalItemFlag != null) {
                    // read viewModel.finalItemFlag.getValue()
                    viewModelFinalItemFlagGetValue = viewModelFinalItemFlag.getValue();
                }

                // read ViewDataBinding.safeUnbox(viewModel.finalItemFlag.getValue())
                viewModelFinalItemFlagValue = ViewDataBinding.safeUnbox(viewModelFinalItemFlagGetValue);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelFinalItemFlagValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelFinalItemFlagValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read safeUnbox(viewModel.finalItemFlag.getValue()) ? View.VISIBLE : View.INVISIBLE
                lastPageVisibility = viewModelFinalItemFlagValue ? View.VISIBLE : View.INVISIBLE;
                // read safeUnbox(viewModel.finalItemFlag.getValue()) ? View.INVISIBLE : View.VISIBLE
                otherPageVisibility = viewModelFinalItemFlagValue ? View.INVISIBLE : View.VISIBLE;
        }

        // 0xc is 0x4 or 0x8, so the adapter and page callback are read again only when the model
        // itself changes, not on LiveData updates.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.pageChangeListener
                    viewModelPageChangeListener = viewModel.getPageChangeCallback();
                    // read viewModel.viewPagerAdapter
                    viewModelViewPagerAdapter = viewModel.getTutorialAdapter();
                }
        }

        // 0xe is 0x2, 0x4 or 0x8. A null model or a null value unboxes to 0, so the pager goes to
        // its first page.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentItem
                    viewModelCurrentItem = viewModel.getCurrentItem();
                }
                updateLiveDataRegistration(1, viewModelCurrentItem);

                if (viewModelCurrentItem != null) {
                    // read viewModel.currentItem.getValue()
                    viewModelCurrentItemGetValue = viewModelCurrentItem.getValue();
                }

                // read ViewDataBinding.safeUnbox(viewModel.currentItem.getValue())
                viewModelCurrentItemValue = ViewDataBinding.safeUnbox(viewModelCurrentItemGetValue);
        }
    }
    // batch finished
    if ((dirtyFlags & 0xdL) != 0) {
        // INVISIBLE rather than GONE keeps each hidden view's space, so switching between the two
        // groups does not move the other views.
        this.mboundView2.setVisibility(otherPageVisibility);
        this.helpCommonButton.setVisibility(lastPageVisibility);
        this.helpLexusButton.setVisibility(lastPageVisibility);
        this.helpToyotaButton.setVisibility(lastPageVisibility);
        this.startSettingButton.setVisibility(lastPageVisibility);
    }
    // Only a full invalidate attaches listeners. setViewModel has no need to, because the
    // callbacks read mViewModel when clicked.
    if ((dirtyFlags & 0x8L) != 0) {
        this.helpCommonButton.setOnClickListener(mCallback6);
        this.helpLexusButton.setOnClickListener(mCallback5);
        this.helpToyotaButton.setOnClickListener(mCallback4);
        this.nextButton.setOnClickListener(mCallback2);
        this.skipButton.setOnClickListener(mCallback1);
        this.startSettingButton.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        // In a pass where both blocks run, this sets the position on the pager before
        // bindViewPager hands over the adapter.
        this.viewPager.setCurrentItem(viewModelCurrentItemValue);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // With a null model, both the adapter and the callback passed to the binding adapter are
        // null.
        ImageBindingAdapter.bindViewPager(this.viewPager, viewModelViewPagerAdapter, viewModelPageChangeListener);
    }
  }
}
