/*
 * Binds a support screen's views to a SupportViewModel and routes its button clicks back into that
 * view model. Data changes and view-model swaps only set bits in a shared dirty mask and request a
 * rebind. executeBindings later takes a snapshot of the mask, re-reads only the affected LiveData
 * values and pushes them into the four date/time text views and the root layout's visibility. The
 * constructor must run invalidateAll once so that the first binding pass attaches all eight click
 * listeners and subscribes to all five LiveData fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md115_Support.mu115_02_Support.SupportViewModel;

/**
 * Each click listener stores a small source id, and its click is routed back through
 * _internalCallbackOnClick.
 */
public class SupportBinding extends SupportFragmentBinding implements ClickHandlers.ClickListener.ClickCallback {

    /**
     * Always null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps the layout ids of views with no binding expression to their slots 14 to 35 in the
     * bindings array. Slots 0 to 13 hold the views this class binds or tags.
     */
    @Nullable
    private static final SparseIntArray viewIds;
    /**
     * The four date/time text views are held here rather than in the superclass; they are looked
     * up from slots 8, 9, 11 and 12.
     */
    @NonNull
    private final TextView fromDateText;
    @NonNull
    private final TextView fromTimeText;
    @Nullable
    private final View.OnClickListener gLinkSupportCenterTelClickListener;
    @Nullable
    private final View.OnClickListener textFromDateClickListener;
    @Nullable
    private final View.OnClickListener tConnectTelClickListener;
    @Nullable
    private final View.OnClickListener lexusOwnersDeskTelClickListener;
    @Nullable
    private final View.OnClickListener primaryClickListener;
    @Nullable
    private final View.OnClickListener digitalkeyDeskClickListener;
    @Nullable
    private final View.OnClickListener kintoCustomerCenterTelClickListener;
    @Nullable
    private final View.OnClickListener textToDateClickListener;
    // Bits 0-4: live data fields, bit 5: view model, bit 6: all listeners
    private long dirtyFlags;
    @NonNull
    private final TextView toDateText;
    @NonNull
    private final TextView toTimeText;

    /**
     * Scans the inflated view tree once into a 36-slot array and hands it to the private
     * constructor.
     */
    public SupportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, includedLayouts, viewIds));
    }

    /**
     * The 5 passed to super is the number of observed LiveData slots, matching the field ids 0 to
     * 4 handled in onFieldChange.
     */
    private SupportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5, (Button) bindings[1], (TextView) bindings[22], (Button) bindings[2], (TextView) bindings[19], (TextView) bindings[18], (View) bindings[32], (TextView) bindings[26], (Button) bindings[5], (TextView) bindings[25], (TextView) bindings[28], (Button) bindings[6], (TextView) bindings[27], (TextView) bindings[21], (Button) bindings[3], (TextView) bindings[20], (RecyclerView) bindings[34], (ConstraintLayout) bindings[0], (ProgressBar) bindings[35], (NestedScrollView) bindings[14], (TextView) bindings[24], (Button) bindings[4], (TextView) bindings[23], (LinearLayout) bindings[7], (LinearLayout) bindings[10], (TextView) bindings[30], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[29], (TextView) bindings[31], (View) bindings[33], (TextView) bindings[17], (ConstraintLayout) bindings[13]);
        // invalidateAll at the end of this constructor overwrites this value with 64, so the first
        // pass sees exactly the bit that every mask in executeBindings includes.
        this.dirtyFlags = -1;
        // Clearing these tags removes the binding markers left in the layout, so the views are
        // treated as plain views from here on.
        this.primaryButton.setTag(null);
        this.digitalkeyDeskButton.setTag(null);
        this.gLinkSupportCenterTelButton.setTag(null);
        this.kintoCustomerCenterTelButton.setTag(null);
        this.lexusOwnersDeskTelButton.setTag(null);
        this.toDateText = (TextView) bindings[11];
        this.toDateText.setTag(null);
        this.toTimeText = (TextView) bindings[12];
        this.toTimeText.setTag(null);
        this.fromDateText = (TextView) bindings[8];
        this.fromDateText.setTag(null);
        this.fromTimeText = (TextView) bindings[9];
        this.fromTimeText.setTag(null);
        this.supportLayout.setTag(null);
        this.tConnectTelButton.setTag(null);
        this.textFromDate.setTag(null);
        this.textToDate.setTag(null);
        this.supportRootLayout.setTag(null);
        // Tags the root with this binding so the binding can later be found again from the root
        // view.
        setRootTag(root);
        // The ids 1 to 8 given here must match the case labels in _internalCallbackOnClick.
        // Swapping a number would route a click to another view model action.
        this.textToDateClickListener = new ClickHandlers.ClickListener(this, 8);
        this.tConnectTelClickListener = new ClickHandlers.ClickListener(this, 4);
        this.lexusOwnersDeskTelClickListener = new ClickHandlers.ClickListener(this, 3);
        this.gLinkSupportCenterTelClickListener = new ClickHandlers.ClickListener(this, 5);
        this.kintoCustomerCenterTelClickListener = new ClickHandlers.ClickListener(this, 6);
        this.primaryClickListener = new ClickHandlers.ClickListener(this, 1);
        this.textFromDateClickListener = new ClickHandlers.ClickListener(this, 7);
        this.digitalkeyDeskClickListener = new ClickHandlers.ClickListener(this, 2);
        // Marks everything dirty and schedules the first pass, which sets the listeners and
        // registers the LiveData observers.
        invalidateAll();
    }

    /**
     * Variable id 8 is the only one this binding accepts. For any other id it returns false so the
     * caller knows the variable was not used. A wrong object type for id 8 fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (8 != variableId) {
            return false;
        }
        setViewModel((SupportViewModel) variable);
        return true;
    }

    /**
     * Sets the view-model bit (32). Every LiveData mask includes that bit, so on the next pass all
     * five LiveData fields are re-read from the new view model and re-registered.
     */
    @Override
    public void setViewModel(@Nullable SupportViewModel supportViewModel) {
        this.viewModel = supportViewModel;
        // The lock guards dirtyFlags because change callbacks may arrive while executeBindings is
        // taking and clearing its snapshot.
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration. For example, a change
     * to the LiveData registered in slot 2 lands in onToTimeChanged and sets bit 4.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFromTimeChanged((MutableLiveData) object, fieldId);
            case 1:
                return onFromDateChanged((MutableLiveData) object, fieldId);
            case 2:
                return onToTimeChanged((MutableLiveData) object, fieldId);
            case 3:
                return onToDateChanged((MutableLiveData) object, fieldId);
            case 4:
                return onLoadingChanged((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0, a change of the whole value, marks the bit dirty. Any other fieldId returns
     * false, so no rebind is requested.
     */
    private boolean onFromTimeChanged(MutableLiveData<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onFromDateChanged(MutableLiveData<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onToTimeChanged(MutableLiveData<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onToDateChanged(MutableLiveData<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onLoadingChanged(MutableLiveData<Boolean> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Each value is re-read only when its own LiveData bit, the view-model bit (32) or the
     * full-invalidate bit (64) is set. For example, if only fromDate changed, the flags are 2.
     * Then 2 & 98 is non-zero and 2 & 97 is zero, so only fromDateText is updated.
     */
    @Override
    protected void executeBindings() {
        int loadingVisibility;
        long dirtyFlags2;
        String stringValue;
        String stringValue2;
        String stringValue3;
        String stringValue4;
        // Taking the flags and resetting them in one locked step means a change arriving during
        // this pass sets new bits and gets its own rebind.
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SupportViewModel viewModel = this.viewModel;
        // 127 covers bits 0 to 6. When none are set, every value falls back to its default and
        // every guarded update below is skipped.
        if ((dirtyFlags2 & 127) != 0) {
            if ((dirtyFlags2 & 97) != 0) {
                // With no view model, the LiveData is null and re-registering slot 0 with null
                // drops the old observer. The text then becomes null.
                LiveData fromTime = viewModel != null ? viewModel.getFromTimeString() : null;
                updateLiveDataRegistration(0, fromTime);
                stringValue = fromTime != null ? (String) fromTime.getValue() : null;
            } else {
                stringValue = null;
            }
            if ((dirtyFlags2 & 98) != 0) {
                LiveData fromDate = viewModel != null ? viewModel.getFromDateString() : null;
                updateLiveDataRegistration(1, fromDate);
                stringValue2 = fromDate != null ? (String) fromDate.getValue() : null;
            } else {
                stringValue2 = null;
            }
            if ((dirtyFlags2 & 100) != 0) {
                LiveData toTime = viewModel != null ? viewModel.getToTimeString() : null;
                updateLiveDataRegistration(2, toTime);
                stringValue3 = toTime != null ? (String) toTime.getValue() : null;
            } else {
                stringValue3 = null;
            }
            if ((dirtyFlags2 & 104) != 0) {
                LiveData toDate = viewModel != null ? viewModel.getToDateString() : null;
                updateLiveDataRegistration(3, toDate);
                stringValue4 = toDate != null ? (String) toDate.getValue() : null;
            } else {
                stringValue4 = null;
            }
            if ((dirtyFlags2 & 112) != 0) {
                LiveData loading = viewModel != null ? viewModel.getLoadingResume() : null;
                updateLiveDataRegistration(4, loading);
                // safeUnbox turns a null value, or a missing view model, into false, so the
                // loading state defaults to not loading.
                boolean isLoading = ViewDataBinding.safeUnbox(loading != null ? (Boolean) loading.getValue() : null);
                if ((dirtyFlags2 & 112) != 0) {
                    dirtyFlags2 = isLoading ? dirtyFlags2 | 256 : dirtyFlags2 | 128;
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so the root layout shows only while
                // loading is true.
                loadingVisibility = isLoading ? 0 : 8;
            } else {
                loadingVisibility = 0;
            }
        } else {
            // These defaults are never applied to a view, because each view update below is
            // guarded by a mask that this branch's flags cannot match.
            loadingVisibility = 0;
            stringValue4 = null;
            stringValue3 = null;
            stringValue2 = null;
            stringValue = null;
        }
        // Only the full-invalidate bit reattaches the listeners. They never change, so one pass
        // after construction is enough.
        if ((64 & dirtyFlags2) != 0) {
            this.primaryButton.setOnClickListener(this.primaryClickListener);
            this.digitalkeyDeskButton.setOnClickListener(this.digitalkeyDeskClickListener);
            this.gLinkSupportCenterTelButton.setOnClickListener(this.gLinkSupportCenterTelClickListener);
            this.kintoCustomerCenterTelButton.setOnClickListener(this.kintoCustomerCenterTelClickListener);
            this.lexusOwnersDeskTelButton.setOnClickListener(this.lexusOwnersDeskTelClickListener);
            this.tConnectTelButton.setOnClickListener(this.tConnectTelClickListener);
            this.textFromDate.setOnClickListener(this.textFromDateClickListener);
            this.textToDate.setOnClickListener(this.textToDateClickListener);
        }
        // Each text update uses the same mask as its read above, so a view is only written when
        // its value was freshly computed.
        if ((104 & dirtyFlags2) != 0) {
            TextViewBindingAdapter.setText(this.toDateText, stringValue4);
        }
        if ((100 & dirtyFlags2) != 0) {
            TextViewBindingAdapter.setText(this.toTimeText, stringValue3);
        }
        if ((98 & dirtyFlags2) != 0) {
            TextViewBindingAdapter.setText(this.fromDateText, stringValue2);
        }
        if ((97 & dirtyFlags2) != 0) {
            TextViewBindingAdapter.setText(this.fromTimeText, stringValue);
        }
        // The supportRootLayout visibility is only written when the loading bit, view-model bit or
        // full-invalidate bit is set.
        if ((dirtyFlags2 & 112) != 0) {
            this.supportRootLayout.setVisibility(loadingVisibility);
        }
    }

    /**
     * Sets the mask to exactly 64 rather than OR-ing it in. Because 64 is inside every mask, a
     * single bit still forces all bindings to run.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    /**
     * True while any change is waiting for executeBindings, including a full invalidate.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Every case first null-checks the view model and does nothing when it is absent. The phone
     * cases also skip the call when the contact LiveData itself is null. They still pass its
     * current value even if that value is null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        LiveData data;
        LiveData data2;
        LiveData data3;
        LiveData data4;
        boolean hasViewModel = false;
        switch (sourceId) {
            case 1:
                SupportViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    hasViewModel = true;
                }
                // Source 1 is the primary button. It opens the FAQ through the view model.
                if (hasViewModel) {
                    viewModel.openFaq();
                    return;
                }
                return;
            case 2:
                SupportViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    hasViewModel = true;
                }
                // Source 2 is the digital key desk button. It dials the number from
                // getDigitalkeyContactTel.
                if (hasViewModel && (data4 = viewModel2.getDigitalkeyContactTel()) != null) {
                    viewModel2.callContact((String) data4.getValue());
                    return;
                }
                return;
            case 3:
                SupportViewModel viewModel3 = this.viewModel;
                if (viewModel3 != null) {
                    hasViewModel = true;
                }
                // Source 3 is the lexusOwnersDeskTel listener. It reads getPremiumBrandContactTel.
                if (hasViewModel && (data3 = viewModel3.getPremiumBrandContactTel()) != null) {
                    viewModel3.callContact((String) data3.getValue());
                    return;
                }
                return;
            case 4:
                SupportViewModel viewModel4 = this.viewModel;
                if (viewModel4 != null) {
                    hasViewModel = true;
                }
                // Source 4 is the tConnectTel listener, but it reads getManufacturerContactTel.
                // Its number comes from that getter, not from the button name.
                if (hasViewModel && (data2 = viewModel4.getManufacturerContactTel()) != null) {
                    viewModel4.callContact((String) data2.getValue());
                    return;
                }
                return;
            case 5:
                SupportViewModel viewModel5 = this.viewModel;
                if (viewModel5 != null) {
                    hasViewModel = true;
                }
                // Source 5 is the gLinkSupportCenterTel listener. It reads
                // getTelematicsContactTel.
                if (hasViewModel && (data = viewModel5.getTelematicsContactTel()) != null) {
                    viewModel5.callContact((String) data.getValue());
                    return;
                }
                return;
            case 6:
                SupportViewModel viewModel6 = this.viewModel;
                if (viewModel6 != null) {
                    hasViewModel = true;
                }
                // Source 6 is the kintoCustomerCenterTel listener. It reads
                // getSubscriptionContactTel.
                if (hasViewModel && (data3 = viewModel6.getSubscriptionContactTel()) != null) {
                    viewModel6.callContact((String) data3.getValue());
                    return;
                }
                return;
            // Source 7 is the listener on textFromDate and source 8 the one on textToDate.
            case 7:
                SupportViewModel viewModel7 = this.viewModel;
                if (viewModel7 != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel7.requestShowFromTimeDialog();
                    return;
                }
                return;
            case 8:
                SupportViewModel viewModel8 = this.viewModel;
                if (viewModel8 != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel8.requestShowToTimeDialog();
                    return;
                }
                return;
            // Ids outside 1 to 8 are ignored.
            default:
                return;
        }
    }

    static {
        // The view-id table is filled once when the class loads and is shared by every instance.
        // The public constructor passes it to mapBindings.
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.supportNestedScrollView, 14);
        viewIds.put(R.id.textView1, 15);
        viewIds.put(R.id.textView2, 16);
        viewIds.put(R.id.useDigitalKey, 17);
        viewIds.put(R.id.digitalkeyDeskText, 18);
        viewIds.put(R.id.digitalkeyDeskGuidance, 19);
        viewIds.put(R.id.lexusOwnersDeskTextView, 20);
        viewIds.put(R.id.lexusOwnersDeskGuidance, 21);
        viewIds.put(R.id.contract, 22);
        viewIds.put(R.id.t_connectText, 23);
        viewIds.put(R.id.t_connectGuidance, 24);
        viewIds.put(R.id.gLinkSupportCenterTextView, 25);
        viewIds.put(R.id.gLinkSupportCenterGuidance, 26);
        viewIds.put(R.id.kintoCustomerCenterTextView, 27);
        viewIds.put(R.id.kintoCustomerCenterGuidance, 28);
        viewIds.put(R.id.textView3, 29);
        viewIds.put(R.id.textView, 30);
        viewIds.put(R.id.textViewDate, 31);
        viewIds.put(R.id.fromDateSeparator, 32);
        viewIds.put(R.id.toDateSeparator, 33);
        viewIds.put(R.id.listView, 34);
        viewIds.put(R.id.progressBar1, 35);
    }
}
