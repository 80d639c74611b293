/*
 * Fills the announcement detail screen from a MyPageAnnouncementDetailViewModel, with the date,
 * title and body text views each following one LiveData. Slots 0, 1 and 2 observe noticeDate,
 * noticeDetail and noticeTitle. A new value sets bit 0x1, 0x2 or 0x4 in mDirtyFlags, setting the
 * model sets 0x8, and invalidateAll sets 0x10. executeBindings takes and clears the flags under
 * the lock, rereads only the values whose bits are set and writes each into its text view. The
 * scroll view is found by id only and has no binding.
 */
package app.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement.MyPageAnnouncementDetailViewModel;

public class MyPageAnnouncementBinding3 extends MyPageAnnouncementDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the scroll view has an id without a tag. It lands in slot 4, after the root and the
        // three tagged text views in slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myPageAnnouncementDetailScrollView, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public MyPageAnnouncementBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MyPageAnnouncementBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is one observable field per LiveData. The casts must follow the parent
        // constructor's parameter order, so reordering the layout tags changes which view lands in
        // which field.
        super(bindingComponent, root, 3
            , (ScrollView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // The root layout has no public field, so it is kept here to clear its tag.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.bodyText.setTag(null);
        setRootTag(root);
        // Sets 0x10 in place of the all-ones initial value, so the first pass fills all three text
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 8 is the variable id of viewModel
            if (8 == variableId) {
                setViewModel((MyPageAnnouncementDetailViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyPageAnnouncementDetailViewModel ViewModel) {
        // Bit 0x8 makes the next pass reread all three LiveData from the new model. With a null
        // model all three values stay null, so the views show no text.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps slots to LiveData: 0 is the date, 1 the detail and 2 the title. Any other slot
        // returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNoticeDate((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelNoticeDetail((MutableLiveData<SpannableStringBuilder>) object, fieldId);
            case 2 :
                return onChangeViewModelNoticeTitle((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNoticeDate(MutableLiveData<String> ViewModelNoticeDate, int fieldId) {
        // fieldId 0 means the LiveData value changed, and returning true makes the base class
        // request a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelNoticeDetail(MutableLiveData<SpannableStringBuilder> ViewModelNoticeDetail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelNoticeTitle(MutableLiveData<String> ViewModelNoticeTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means bits set during the pass trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelNoticeDateGetValue = null;
        String viewModelNoticeTitleGetValue = null;
        SpannableStringBuilder viewModelNoticeDetailGetValue = null;
        MutableLiveData<String> viewModelNoticeDate = null;
        MutableLiveData<SpannableStringBuilder> viewModelNoticeDetail = null;
        MutableLiveData<String> viewModelNoticeTitle = null;
        MyPageAnnouncementDetailViewModel viewModel = mViewModel;

        // Each inner block runs when its own bit, 0x8 or 0x10 is set. Example: a new title sets
        // 0x4. 0x4 & 0x1c is nonzero, but 0x4 & 0x19 and 0x4 & 0x1a are zero, so only titleText is
        // rewritten.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.noticeDate
                        viewModelNoticeDate = viewModel.getNoticeDate();
                    }
                    // Passing null when there is no model removes the previous observer on slot 0.
                    updateLiveDataRegistration(0, viewModelNoticeDate);

                    if (viewModelNoticeDate != null) {
                        // read viewModel.noticeDate.getValue()
                        viewModelNoticeDateGetValue = viewModelNoticeDate.getValue();
                    }
            }
            // noticeDetail holds a SpannableStringBuilder that is passed on as a CharSequence, so
            // its spans reach the body text.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.noticeDetail
                        viewModelNoticeDetail = viewModel.getNoticeDetail();
                    }
                    updateLiveDataRegistration(1, viewModelNoticeDetail);

                    if (viewModelNoticeDetail != null) {
                        // read viewModel.noticeDetail.getValue()
                        viewModelNoticeDetailGetValue = viewModelNoticeDetail.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.noticeTitle
                        viewModelNoticeTitle = viewModel.getNoticeTitle();
                    }
                    updateLiveDataRegistration(2, viewModelNoticeTitle);

                    if (viewModelNoticeTitle != null) {
                        // read viewModel.noticeTitle.getValue()
                        viewModelNoticeTitleGetValue = viewModelNoticeTitle.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // TextViewBindingAdapter.setText skips the set when the text has not changed, so
            // rebinding unchanged values leaves the view alone.
            TextViewBindingAdapter.setText(this.dateText, viewModelNoticeDateGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelNoticeTitleGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.bodyText, viewModelNoticeDetailGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.noticeDate
        flag 1 (0x2L): viewModel.noticeDetail
        flag 2 (0x4L): viewModel.noticeTitle
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
