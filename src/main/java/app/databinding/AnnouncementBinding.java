/*
 * Binds one announcement list row to its item data: the notice title and the notice id (as text)
 * go into two text views, while a line view is only located by id. Setting the data or
 * invalidating sets a bit in dirtyFlags and requests a rebind. executeBindings later reads and
 * clears those bits under the object lock and writes both texts when either bit is set. No
 * observable fields are watched, so new values appear only after the data is set again or
 * invalidateAll is called.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement.MU102_02_MyPageAnnouncementNoticeInfoListItemData;

public class AnnouncementBinding extends MyPageAnnouncementItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // item_line has no binding expression, so it is located by resource id into slot 3 of the
        // four-slot binding array instead of by tag.
        sViewsWithIds.put(R.id.item_line, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout itemRoot;

    /**
     * Bit 0x1 means the data changed and 0x2 means a full refresh; the initial -1 has every bit
     * set, so nothing counts as bound before the first pass.
     */
    private long dirtyFlags = -1;

    public AnnouncementBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AnnouncementBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.itemRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers from the views once they have been
        // resolved into fields.
        this.itemRoot.setTag(null);
        this.textView.setTag(null);
        this.textView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Only variable id 3 is accepted; any other id is ignored and false tells the caller this
        // binding does not hold it.
        if (3 == variableId) {
            setViewModel((MU102_02_MyPageAnnouncementNoticeInfoListItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MU102_02_MyPageAnnouncementNoticeInfoListItemData data) {
        this.viewModel = data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and zeroing the flags inside the lock means a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        MU102_02_MyPageAnnouncementNoticeInfoListItemData data = viewModel;
        java.lang.String viewModelNoticeTitle = null;
        java.lang.String viewModelNoticeIdString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data both strings stay null, so both text views are cleared; otherwise
                // a notice id of 42 yields the text "42".
                if (data != null) {
                    // read data.noticeTitle
                    viewModelNoticeTitle = data.getNoticeTitle();
                    // read data.noticeId
                    viewModelNoticeIdString = String.valueOf(data.getNoticeId());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelNoticeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, viewModelNoticeIdString);
        }
    }
}
