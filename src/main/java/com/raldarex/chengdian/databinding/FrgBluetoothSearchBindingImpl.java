/*
 * Drives the Bluetooth search screen from the view model's searchState LiveData. State 0 is
 * initial, 1 is searching, 2 is failed, and any other value is treated as done. The state sets the
 * progress bar, a status icon, a status text and a second clickable image. Setters and LiveData
 * changes OR bits into mDirtyFlags under synchronized(this) and request a rebind. executeBindings
 * then snapshots and clears those bits and updates only the views the bits cover. Clicks on both
 * the text and the image are routed through _internalCallbackOnClick to the same callback method.
 */
package com.raldarex.chengdian.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.raldarex.chengdian.R;
import com.raldarex.chengdian.generated.callback.OnClickListener;
import com.raldarex.chengdian.ui.page.BluetoothSearchFragment;
import com.raldarex.chengdian.ui.viewmodel.BluetoothSearchViewModel;

public class FrgBluetoothSearchBindingImpl extends FrgBluetoothSearchBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to slots 5–7 of the bindings
        // array. Slots 0–4 hold the expression-bound views kept as mboundView fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.view_status_view, 6);
        sViewsWithIds.put(R.id.listView, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback20;

    public FrgBluetoothSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is given 8 slots, matching indices 0 through 7 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FrgBluetoothSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked: searchState, registered as local field 0 in executeBindings.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[7]
            , (LinearLayout) bindings[5]
            , (LottieAnimationView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback19 = new OnClickListener(this, 1);
        mCallback20 = new OnClickListener(this, 2);
        // Forces a first full pass. Bit 0x8 is inside the 0xb mask, so all view state is computed,
        // and it also triggers listener wiring.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping the all-ones initial value. 0x8 alone already
                // drives every branch of executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count, because the layout has no included bindings
            // (sIncludes is null).
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3: model, 1: callback
        if (3 == variableId) {
            setModel((BluetoothSearchViewModel) variable);
        }
        else if (1 == variableId) {
            setCallback((BluetoothSearchFragment.Callback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable BluetoothSearchViewModel Model) {
        // The field is stored before the dirty bit is set and the rebind is requested, so the next
        // executeBindings reads the new model and re-reads its searchState.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setCallback(@Nullable BluetoothSearchFragment.Callback Callback) {
        // Sets only bit 0x4, which no view-update branch checks. The new callback takes effect
        // because the click handler reads mCallback on each click.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is whatever LiveData updateLiveDataRegistration(0, ...) last
                // registered.
                return onChangeModelSearchState((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelSearchState(MutableLiveData<Integer> ModelSearchState, int fieldId) {
        // Only fieldId 0 marks the state dirty. Any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the same lock the setters use. A change that
            // arrives while views are being updated sets new bits and causes another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelIsSearchInitialzed = false;
        boolean modelIsSearchFailed = false;
        BluetoothSearchViewModel model = mModel;
        String modelIsSearchingMboundView3AndroidStringBluetoothStatusSearchMboundView3AndroidStringBluetoothStatusSearchFail = null;
        String modelIsSearchInitialzedMboundView3AndroidStringBluetoothStatusSearchInitModelIsSearchingText = null;
        int modelIsSearchingViewVISIBLEViewGONE = 0;
        int modelIsSearchedViewVISIBLEViewGONE = 0;
        int modelIsSearchingViewGONEViewVISIBLE = 0;
        Drawable modelIsSearchFailedMboundView2AndroidDrawableIcBaselineCancel24MboundView2AndroidDrawableIcBaselineCheckCircleOutline24 = null;
        boolean modelIsSearching = false;
        boolean modelIsSearched = false;
        MutableLiveData<Integer> modelSearchState = null;
        Integer modelSearchStateGetValue = null;
        int modelSearchStateGetValueInt1 = 0;

        // 0xb covers state (0x1), model (0x2) and full rebind (0x8). A callback-only change (0x4)
        // skips all state work.
        if ((dirtyFlags & 0xbL) != 0) {

                if (model != null) {
                    // read model.searchState
                    modelSearchState = model.getSearchState();
                }
                // Runs even when modelSearchState is null, which drops the observer on a previous
                // model's LiveData.
                updateLiveDataRegistration(0, modelSearchState);

                // A null model or a null value reaches safeUnbox as null and becomes 0, so the
                // screen shows the initial state.
                if (modelSearchState != null) {
                    // read model.searchState.getValue()
                    modelSearchStateGetValue = modelSearchState.getValue();
                }

                // read safeUnbox(model.searchState.getValue())
                modelSearchStateGetValueInt1 = ViewDataBinding.safeUnbox(modelSearchStateGetValue);

                // read safeUnbox(model.searchState.getValue()) == 1
                modelIsSearching = (modelSearchStateGetValueInt1) == (1);
                // read safeUnbox(model.searchState.getValue()) == 2
                modelIsSearchFailed = (modelSearchStateGetValueInt1) == (2);
                // read safeUnbox(model.searchState.getValue()) == 0
                modelIsSearchInitialzed = (modelSearchStateGetValueInt1) == (0);
                // read safeUnbox(model.searchState.getValue()) != 1
                modelIsSearched = (modelSearchStateGetValueInt1) != (1);
            // Bits 0x40 through 0x8000 record which branch each flag took. Only 0x1000 is read
            // again later. For state 2: 0x200, 0x80, 0x10|0x4000, 0x1000, then 0x400.
            if((dirtyFlags & 0xbL) != 0) {
                if(modelIsSearchFailed) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read model.isSearchFailed ? @drawable/ic_baseline_cancel_24 : @drawable/ic_baseline_check_circle_outline_24
                modelIsSearchFailedMboundView2AndroidDrawableIcBaselineCancel24MboundView2AndroidDrawableIcBaselineCheckCircleOutline24 = ((modelIsSearchFailed) ? (AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_baseline_cancel_24)) : (AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_baseline_check_circle_outline_24)));
            if((dirtyFlags & 0xbL) != 0) {
                if(modelIsSearched) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read model.isSearched ? View.VISIBLE : View.GONE
                modelIsSearchedViewVISIBLEViewGONE = ((modelIsSearched) ? (View.VISIBLE) : (View.GONE));
            if((dirtyFlags & 0xbL) != 0) {
                if(modelIsSearching) {
                        dirtyFlags |= 0x20L | 0x8000L;
                }
                else {
                        dirtyFlags |= 0x10L | 0x4000L;
                }
            }

                // read model.isSearching ? View.VISIBLE : View.GONE
                modelIsSearchingViewVISIBLEViewGONE = ((modelIsSearching) ? (View.VISIBLE) : (View.GONE));
            if((dirtyFlags & 0xbL) != 0) {
                if(modelIsSearchInitialzed) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // 0x1000 is set only when the state is not 0, so the searching or failed text is
            // looked up only when it can be shown.
            if((dirtyFlags & 0x1000L) != 0) {
                if(modelIsSearching) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read model.isSearching ? View.GONE : View.VISIBLE
                modelIsSearchingViewGONEViewVISIBLE = ((modelIsSearching) ? (View.GONE) : (View.VISIBLE));
        }

        // State 1 gives bluetooth_status_search. Every other non-zero value gives
        // bluetooth_status_search_fail. For example, state 5 shows the fail text but the
        // check-circle icon, because the cancel icon needs exactly 2.
        if ((dirtyFlags & 0x1000L) != 0) {

            // read model.isSearching ? @string/bluetooth_status_search : @string/bluetooth_status_search_fail
            modelIsSearchingMboundView3AndroidStringBluetoothStatusSearchMboundView3AndroidStringBluetoothStatusSearchFail = ((modelIsSearching) ? (mboundView3.getResources().getString(R.string.bluetooth_status_search)) : (mboundView3.getResources().getString(R.string.bluetooth_status_search_fail)));
        }

        if ((dirtyFlags & 0xbL) != 0) {

            // State 0 shows bluetooth_status_search_init and ignores the searching or failed text.
            if(modelIsSearchInitialzed) {
                    // read model.isSearchInitialzed ? @string/bluetooth_status_search_init : searching/failed text
                    modelIsSearchInitialzedMboundView3AndroidStringBluetoothStatusSearchInitModelIsSearchingText = (mboundView3.getResources().getString(R.string.bluetooth_status_search_init));
            }
            else {
                    // read model.isSearchInitialzed ? @string/bluetooth_status_search_init : searching/failed text
                    modelIsSearchInitialzedMboundView3AndroidStringBluetoothStatusSearchInitModelIsSearchingText = (modelIsSearchingMboundView3AndroidStringBluetoothStatusSearchMboundView3AndroidStringBluetoothStatusSearchFail);
            }
        }
        // Views are touched only when state, model or a full rebind is pending.
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView1.setVisibility(modelIsSearchingViewVISIBLEViewGONE);
            // The icon is shown exactly when the progress bar is hidden, which is whenever the
            // state is not 1.
            this.mboundView2.setVisibility(modelIsSearchingViewGONEViewVISIBLE);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, modelIsSearchFailedMboundView2AndroidDrawableIcBaselineCancel24MboundView2AndroidDrawableIcBaselineCheckCircleOutline24);
            TextViewBindingAdapter.setText(this.mboundView3, modelIsSearchInitialzedMboundView3AndroidStringBluetoothStatusSearchInitModelIsSearchingText);
            // Visible in every state but 1, including the initial state 0.
            this.mboundView4.setVisibility(modelIsSearchedViewVISIBLEViewGONE);
        }
        // Listeners are attached only on a full rebind, because they are fixed objects built in
        // the constructor. A later setCallback needs no reattach.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView3.setOnClickListener(mCallback19);
            this.mboundView4.setOnClickListener(mCallback20);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                BluetoothSearchFragment.Callback callback = mCallback;


                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    callback.onResearchClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                BluetoothSearchFragment.Callback callback = mCallback;


                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    callback.onResearchClick();
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 model.searchState, 0x2 model, 0x4 callback, 0x8 full rebind,
    // 0x1000 state text depends on model.isSearching
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
