/*
 * Keeps an upgrade screen's views in step with a DeviceSimpleModel whose properties are each a
 * MutableLiveData, and forwards three button clicks to an UpgradeDeviceSimpleFragment.Callback.
 * Setting the model, setting the callback, or any observed LiveData change ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings later snapshots and clears those bits,
 * rereads only the dirty properties, re-registers observers on them, and pushes text, visibility,
 * enabled state and progress to the matching views. Choices made from a property, such as which
 * views a device type or upgrade state shows, are recorded as extra high bits in local copies of
 * the flags so that later steps in the same pass can reuse them. Methods read and write the shared
 * flag fields only while holding the binding's own monitor.
 */
package com.raldarex.chengdian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.raldarex.chengdian.R;
import com.raldarex.chengdian.ui.page.UpgradeDeviceSimpleFragment;
import com.raldarex.chengdian.ui.viewmodel.DeviceSimpleModel;
import com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo;

/**
 * Acts as the Listener for the click adapter. Each OnClickListener built in the constructor
 * carries a source id and calls back into _internalCallbackOnClick with that id.
 */
public class FrgUpgradeSimpleBindingSw1080dpImpl extends FrgUpgradeSimpleBinding implements com.raldarex.chengdian.generated.callback.OnClickListener.Listener {

    /**
     * There are no included sub-layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no bound expression. mapBindings finds each one by
        // resource id and stores it at slots 30 to 34, and the constructor then passes those slots
        // to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 30);
        sViewsWithIds.put(R.id.upgrade_imageview, 31);
        sViewsWithIds.put(R.id.upgrade_textview, 32);
        sViewsWithIds.put(R.id.view6, 33);
        sViewsWithIds.put(R.id.view7, 34);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shown only while the upgrade state equals 2.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Clicking this button calls Callback.onOptClick. Its text and its visibility both follow the
     * device type.
     */
    @NonNull
    private final android.widget.Button mboundView11;
    /**
     * Enabled by model.isNewVersion and labelled by buttonStr1. Clicking it calls onUpgradeClick.
     */
    @NonNull
    private final android.widget.Button mboundView12;
    /**
     * Visible only for device type 3.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Enabled by isNewVersionT2 and labelled by buttonStr2. Clicking it calls onUpgradeClick2.
     */
    @NonNull
    private final android.widget.Button mboundView14;
    /**
     * Shows versionTitleT2.
     */
    @NonNull
    private final android.widget.TextView mboundView17;
    /**
     * Shows versionT2. Its visibility comes from the upgrade state and, while that state is 0,
     * from currentUpgradeIndex.
     */
    @NonNull
    private final android.widget.TextView mboundView18;
    /**
     * Visible only when the upgrade state is 0 and currentUpgradeIndex is 1.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView19;
    /**
     * Shows version. It is visible once the upgrade state is nonzero, or while the state is 0 and
     * the index is not 0.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Visible only when the upgrade state is 0 and the index is 0.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    /**
     * Visible only while the upgrade state is exactly 0.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Shows the ready string when readyState is true, and otherwise the progress as a percent.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Shows model.progress as its value, and is visible only while readyState is false.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView6;
    /**
     * Visible only while readyState is true.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView7;
    /**
     * Visible whenever the upgrade state is nonzero, including negative values.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    /**
     * Visible when the upgrade state is above 0. It shows the success string for state 1 and the
     * fail string for any other state.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Source id 3, attached to mboundView14.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    /**
     * Source id 1, attached to mboundView11.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    /**
     * Locates the 35 view slots in the inflated tree, the tagged views by their tag index and the
     * sViewsWithIds entries by id. It then hands the filled array to the private constructor.
     */
    public FrgUpgradeSimpleBindingSw1080dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * The 17 passed to the base is the number of observed slots, matching local ids 0 to 16 used
     * by onFieldChange and updateLiveDataRegistration. The null arguments supply no view for those
     * base parameters.
     */
    private FrgUpgradeSimpleBindingSw1080dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 17
            , null
            , null
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , null
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[30]
            , (android.view.View) bindings[20]
            , null
            , null
            , null
            , (android.widget.LinearLayout) bindings[21]
            , (android.view.View) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.view.View) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.view.View) bindings[33]
            , (android.widget.LinearLayout) bindings[34]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            );
        // Each view's tag is cleared once the view has been located, so the layout's binding tags
        // do not stay on the views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.Button) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.ProgressBar) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Base-class views that receive bound values get the same tag clearing.
        this.tvConnectState.setTag(null);
        this.tvDataFreq.setTag(null);
        this.tvDataPower.setTag(null);
        this.tvDataSpeed.setTag(null);
        this.tvStatusInfo.setTag(null);
        this.view0.setTag(null);
        this.view01.setTag(null);
        this.view2.setTag(null);
        this.view3.setTag(null);
        this.view4.setTag(null);
        this.view5.setTag(null);
        this.view8.setTag(null);
        this.view9.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback15 = new com.raldarex.chengdian.generated.callback.OnClickListener(this, 2);
        // Source ids 2, 3 and 1 match the case labels in _internalCallbackOnClick. The listeners
        // are attached to their buttons only on a pass that carries the invalidate-all bit.
        mCallback16 = new com.raldarex.chengdian.generated.callback.OnClickListener(this, 3);
        mCallback14 = new com.raldarex.chengdian.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass. This call also replaces the all-ones initial values of
        // both flag words with just the invalidate-all bit.
        invalidateAll();
    }

    /**
     * Sets only bit 0x80000, the invalidate-all bit. Every property mask in the first block of
     * executeBindings includes that bit, and the click listeners are attached only when it is set,
     * so this one bit forces a full reread.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The second word is cleared because it carries nothing that a pass needs before
                // starting.
                mDirtyFlags = 0x80000L;
                mDirtyFlags_1 = 0x0L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while either flag word has a bit set. Both words are read under the
     * same monitor the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the callback and id 3 is the model. Any other id returns false and the
     * value is ignored, so the caller can tell this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setCallback((com.raldarex.chengdian.ui.page.UpgradeDeviceSimpleFragment.Callback) variable);
        }
        else if (3 == variableId) {
            setModel((com.raldarex.chengdian.ui.viewmodel.DeviceSimpleModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20000 lies outside the 0xdffff mask, so a new callback causes no view updates. Clicks
     * read mCallback at the moment they happen, so a new callback takes effect at once.
     */
    @Override
    public void setCallback(@Nullable com.raldarex.chengdian.ui.page.UpgradeDeviceSimpleFragment.Callback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x40000 is part of every property mask. A new model, or null, therefore makes the next
     * pass reread every property and re-point each observer slot at the new model's LiveData. With
     * a null model, every property reads as null, false or 0.
     */
    @Override
    public void setModel(@Nullable com.raldarex.chengdian.ui.viewmodel.DeviceSimpleModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Called when the LiveData in an observed slot changes. The local id is the slot number given
     * to updateLiveDataRegistration, and each case casts to the LiveData type registered in that
     * slot. Unknown ids return false, meaning no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelDataFrequency((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelConnectState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelIsNewVersionT2((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelUpgradeState((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeModelDataSpeed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelDataPower((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelIsNewVersion((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeModelCurrentUpgradeIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeModelVersionTitleT2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeModelButtonStr2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeModelVersion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeModelDeviceType((androidx.lifecycle.MutableLiveData<com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo>) object, fieldId);
            case 12 :
                return onChangeModelReadyState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeModelProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeModelVersionT2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeModelButtonStr1((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeModelVersionTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change, marks this slot's bit. The handlers below repeat
     * this pattern, each setting bit 1 shifted left by its slot number; slot 0 sets 0x1 and slot
     * 11 sets 0x800.
     */
    private boolean onChangeModelDataFrequency(androidx.lifecycle.MutableLiveData<java.lang.String> ModelDataFrequency, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelConnectState(androidx.lifecycle.MutableLiveData<java.lang.String> ModelConnectState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 re-evaluates whether mboundView14 is enabled.
     */
    private boolean onChangeModelIsNewVersionT2(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsNewVersionT2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the upgrade-state visibilities and the result text. It also decides whether
     * currentUpgradeIndex is consulted in that pass.
     */
    private boolean onChangeModelUpgradeState(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelUpgradeState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDataSpeed(androidx.lifecycle.MutableLiveData<java.lang.String> ModelDataSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDataPower(androidx.lifecycle.MutableLiveData<java.lang.String> ModelDataPower, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 re-evaluates whether mboundView12 is enabled.
     */
    private boolean onChangeModelIsNewVersion(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsNewVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is included in the upgrade-state mask 0xc0088. An index change therefore reruns
     * that block, which sets the branch bits that let the index be read.
     */
    private boolean onChangeModelCurrentUpgradeIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelCurrentUpgradeIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVersionTitleT2(androidx.lifecycle.MutableLiveData<java.lang.String> ModelVersionTitleT2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelButtonStr2(androidx.lifecycle.MutableLiveData<java.lang.String> ModelButtonStr2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVersion(androidx.lifecycle.MutableLiveData<java.lang.String> ModelVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 reruns every device-type visibility and the mboundView11 text.
     */
    private boolean onChangeModelDeviceType(androidx.lifecycle.MutableLiveData<com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo> ModelDeviceType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 recomputes which of mboundView6 and mboundView7 is visible, and what mboundView5
     * says.
     */
    private boolean onChangeModelReadyState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelReadyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 updates the progress bar value. Because the ready block's mask 0xc3000 includes
     * this bit, it also refreshes the percent text while not ready.
     */
    private boolean onChangeModelProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVersionT2(androidx.lifecycle.MutableLiveData<java.lang.String> ModelVersionT2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelButtonStr1(androidx.lifecycle.MutableLiveData<java.lang.String> ModelButtonStr1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVersionTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ModelVersionTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in four stages. It reads the dirty properties and records branch decisions, computes
     * values that depend on those decisions, combines the two, and finally writes only the views
     * whose masks are dirty.
     */
    @Override
    protected void executeBindings() {
        // Local copies let the pass add branch bits above bit 19 without touching the shared
        // flags.
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Snapshot and clear happen under the lock. A change that arrives during the pass sets
        // fresh bits and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // The variables are read once, so the whole pass works from one model and one callback
        // even if a setter runs meanwhile.
        UpgradeDeviceSimpleFragment.Callback Callback = mCallback;
        DeviceSimpleModel Model = mModel;
        String modelDataFrequencyGetValue = null;
        String modelConnectStateGetValue = null;
        boolean modelIsNewVersionT2Unboxed = false;
        boolean upgradeStateNotZero = false;
        int mboundView10Visibility = 0;
        int mboundView4Visibility = 0;
        int mboundView8Visibility = 0;
        int mboundView9Visibility = 0;
        String mboundView9Text = null;
        String modelDataSpeedGetValue = null;
        String modelDataPowerGetValue = null;
        boolean modelIsNewVersionUnboxed = false;
        String modelVersionTitleT2GetValue = null;
        String modelButtonStr2GetValue = null;
        String modelVersionGetValue = null;
        int deviceTypeUnboxed = 0;
        boolean deviceTypeOne = false;
        int view0Visibility = 0;
        int view2Visibility = 0;
        int view4Visibility = 0;
        int mboundView13Visibility = 0;
        String mboundView11Text = null;
        boolean modelReadyStateUnboxed = false;
        int mboundView6Visibility = 0;
        int mboundView7Visibility = 0;
        MutableLiveData<Integer> modelProgress = null;
        Integer modelProgressGetValue = null;
        int modelProgressUnboxed = 0;
        String modelVersionT2GetValue = null;
        String modelButtonStr1GetValue = null;
        String modelVersionTitleGetValue = null;

        // 0xdffff covers the 17 property bits, the model bit and the invalidate-all bit, but not
        // the callback bit 0x20000. A callback-only change therefore skips every read.
        if ((dirtyFlags & 0xdffffL) != 0) {

            // Each block runs when its own property bit, the model bit or the invalidate-all bit
            // is set. For data frequency that mask is 0x1 | 0x40000 | 0x80000 = 0xc0001.
            if ((dirtyFlags & 0xc0001L) != 0) {
                MutableLiveData<String> modelDataFrequency = null;
                if (Model != null) {
                    // read model.dataFrequency
                    modelDataFrequency = Model.getDataFrequency();
                }
                // Re-points slot 0 at the current LiveData, or clears it for a null model. Later
                // value changes then reach onFieldChange with local id 0.
                updateLiveDataRegistration(0, modelDataFrequency);

                if (modelDataFrequency != null) {
                    // read model.dataFrequency.getValue()
                    modelDataFrequencyGetValue = modelDataFrequency.getValue();
                }
            }
            if ((dirtyFlags & 0xc0002L) != 0) {
                MutableLiveData<String> modelConnectState = null;
                if (Model != null) {
                    // read model.connectState
                    modelConnectState = Model.getConnectState();
                }
                updateLiveDataRegistration(1, modelConnectState);

                if (modelConnectState != null) {
                    // read model.connectState.getValue()
                    modelConnectStateGetValue = modelConnectState.getValue();
                }
            }
            if ((dirtyFlags & 0xc0004L) != 0) {
                MutableLiveData<Boolean> modelIsNewVersionT2 = null;
                if (Model != null) {
                    // read model.isNewVersionT2
                    modelIsNewVersionT2 = Model.isNewVersionT2();
                }
                updateLiveDataRegistration(2, modelIsNewVersionT2);

                // safeUnbox turns a null Boolean into false, so a missing model or an unset value
                // leaves mboundView14 disabled.
                modelIsNewVersionT2Unboxed = ViewDataBinding.safeUnbox(modelIsNewVersionT2 != null ? modelIsNewVersionT2.getValue() : null);
                if (modelIsNewVersionT2Unboxed) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
            // Mask 0xc0088 also fires on a currentUpgradeIndex change. The index-based
            // visibilities below are only computed in passes where this block sets its branch
            // bits.
            if ((dirtyFlags & 0xc0088L) != 0) {
                MutableLiveData<Integer> modelUpgradeState = null;
                if (Model != null) {
                    // read model.upgradeState
                    modelUpgradeState = Model.getUpgradeState();
                }
                updateLiveDataRegistration(3, modelUpgradeState);

                // A null model or value unboxes to 0, which takes the same branches as the
                // not-started state.
                int upgradeStateUnboxed = ViewDataBinding.safeUnbox(modelUpgradeState != null ? modelUpgradeState.getValue() : null);
                // Views tied only to the upgrade state are recomputed on a state, model or
                // invalidate-all bit, not on an index change alone.
                if ((dirtyFlags & 0xc0008L) != 0) {
                    boolean upgradeStateTwo = upgradeStateUnboxed == 2;
                    boolean upgradeStateZero = upgradeStateUnboxed == 0;
                    boolean upgradeStatePositive = upgradeStateUnboxed > 0;
                    boolean upgradeStateOne = upgradeStateUnboxed == 1;
                    dirtyFlags |= upgradeStateTwo ? 0x800000000000L : 0x400000000000L;
                    dirtyFlags |= upgradeStateZero ? 0x80000000000L : 0x40000000000L;
                    dirtyFlags_1 |= upgradeStatePositive ? 0x20L : 0x10L;
                    dirtyFlags_1 |= upgradeStateOne ? 0x2L : 0x1L;
                    // For state 2: mboundView10 is visible, mboundView4 is gone, and mboundView9
                    // is visible with the fail text because 2 is not 1. For state 1, mboundView9
                    // shows the success text and mboundView10 is gone.
                    mboundView10Visibility = upgradeStateTwo ? View.VISIBLE : View.GONE;
                    mboundView4Visibility = upgradeStateZero ? View.VISIBLE : View.GONE;
                    // For a negative state such as -1, mboundView9 stays gone while mboundView8
                    // below is visible, since that view only needs a nonzero state.
                    mboundView9Visibility = upgradeStatePositive ? View.VISIBLE : View.GONE;
                    mboundView9Text = mboundView9.getResources().getString(upgradeStateOne
                            ? R.string.bluetooth_device_upgrade_success
                            : R.string.bluetooth_device_upgrade_fail);
                }
                // This comparison is made on every run of the block, including index-only changes,
                // because the index visibilities and their final override depend on it.
                upgradeStateNotZero = upgradeStateUnboxed != 0;
                if (upgradeStateNotZero) {
                        dirtyFlags |= 0x200000L | 0x800000L | 0x20000000000L;
                        dirtyFlags_1 |= 0x8L;
                }
                else {
                        // Bits 0x100000, 0x400000 and 0x10000000000, plus 0x4 in the second word,
                        // are set nowhere else. They are what lets the currentUpgradeIndex step
                        // run, so the index is read and re-registered only in passes where the
                        // state is 0.
                        dirtyFlags |= 0x100000L | 0x400000L | 0x10000000000L;
                        dirtyFlags_1 |= 0x4L;
                }
                if ((dirtyFlags & 0xc0008L) != 0) {
                    dirtyFlags |= upgradeStateNotZero ? 0x800000000000000L : 0x400000000000000L;
                    mboundView8Visibility = upgradeStateNotZero ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0xc0010L) != 0) {
                MutableLiveData<String> modelDataSpeed = null;
                if (Model != null) {
                    // read model.dataSpeed
                    modelDataSpeed = Model.getDataSpeed();
                }
                updateLiveDataRegistration(4, modelDataSpeed);

                if (modelDataSpeed != null) {
                    // read model.dataSpeed.getValue()
                    modelDataSpeedGetValue = modelDataSpeed.getValue();
                }
            }
            if ((dirtyFlags & 0xc0020L) != 0) {
                MutableLiveData<String> modelDataPower = null;
                if (Model != null) {
                    // read model.dataPower
                    modelDataPower = Model.getDataPower();
                }
                updateLiveDataRegistration(5, modelDataPower);

                if (modelDataPower != null) {
                    // read model.dataPower.getValue()
                    modelDataPowerGetValue = modelDataPower.getValue();
                }
            }
            if ((dirtyFlags & 0xc0040L) != 0) {
                MutableLiveData<Boolean> modelIsNewVersion = null;
                if (Model != null) {
                    // read model.isNewVersion
                    modelIsNewVersion = Model.isNewVersion();
                }
                updateLiveDataRegistration(6, modelIsNewVersion);

                modelIsNewVersionUnboxed = ViewDataBinding.safeUnbox(modelIsNewVersion != null ? modelIsNewVersion.getValue() : null);
                if (modelIsNewVersionUnboxed) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0xc0100L) != 0) {
                MutableLiveData<String> modelVersionTitleT2 = null;
                if (Model != null) {
                    // read model.versionTitleT2
                    modelVersionTitleT2 = Model.getVersionTitleT2();
                }
                // Slot 8 is registered even when the model is null, which removes any earlier
                // observer.
                updateLiveDataRegistration(8, modelVersionTitleT2);

                if (modelVersionTitleT2 != null) {
                    // read model.versionTitleT2.getValue()
                    modelVersionTitleT2GetValue = modelVersionTitleT2.getValue();
                }
            }
            if ((dirtyFlags & 0xc0200L) != 0) {
                MutableLiveData<String> modelButtonStr2 = null;
                if (Model != null) {
                    // read model.buttonStr2
                    modelButtonStr2 = Model.getButtonStr2();
                }
                updateLiveDataRegistration(9, modelButtonStr2);

                if (modelButtonStr2 != null) {
                    // read model.buttonStr2.getValue()
                    modelButtonStr2GetValue = modelButtonStr2.getValue();
                }
            }
            if ((dirtyFlags & 0xc0400L) != 0) {
                MutableLiveData<String> modelVersion = null;
                if (Model != null) {
                    // read model.version
                    modelVersion = Model.getVersion();
                }
                updateLiveDataRegistration(10, modelVersion);

                if (modelVersion != null) {
                    // read model.version.getValue()
                    modelVersionGetValue = modelVersion.getValue();
                }
            }
            if ((dirtyFlags & 0xc0800L) != 0) {
                MutableLiveData<DeviceTypeInfo> modelDeviceType = null;
                if (Model != null) {
                    // read model.deviceType
                    modelDeviceType = Model.getDeviceType();
                }
                updateLiveDataRegistration(11, modelDeviceType);

                DeviceTypeInfo modelDeviceTypeGetValue = null;
                if (modelDeviceType != null) {
                    // read model.deviceType.getValue()
                    modelDeviceTypeGetValue = modelDeviceType.getValue();
                }

                // read model.deviceType.getValue().deviceType
                deviceTypeUnboxed = ViewDataBinding.safeUnbox(modelDeviceTypeGetValue != null ? modelDeviceTypeGetValue.getDeviceType() : null);
                // For type 3: mboundView13, view8 and view9 are visible. view0 and view01 are
                // visible because 3 is at least 2, and view2 and view3 because 3 is nonzero.
                // view4, view5 and mboundView11 are gone. For type 0, every one of these is gone.
                deviceTypeOne = deviceTypeUnboxed == 1;
                boolean deviceTypeThree = deviceTypeUnboxed == 3;
                boolean deviceTypeNotZero = deviceTypeUnboxed != 0;
                boolean deviceTypeAtLeastTwo = deviceTypeUnboxed >= 2;
                if (deviceTypeOne) {
                        dirtyFlags |= 0x200000000000L | 0x2000000000000L | 0x20000000000000L;
                }
                else {
                        // This bit is set only when the type is not 1. It is what lets the later
                        // test show mboundView11 for type 2.
                        dirtyFlags |= 0x100000000000L | 0x1000000000000L | 0x10000000000000L;
                }
                dirtyFlags |= deviceTypeThree ? 0x200000000L : 0x100000000L;
                dirtyFlags |= deviceTypeNotZero ? 0x8000000000000000L : 0x4000000000000000L;
                dirtyFlags |= deviceTypeAtLeastTwo ? 0x8000000000L : 0x4000000000L;
                view4Visibility = deviceTypeOne ? View.VISIBLE : View.GONE;
                // The text resolves through the button's own resources: the power meter string for
                // type 1, and the riding string for every other type, including 0.
                mboundView11Text = mboundView11.getResources().getString(deviceTypeOne
                        ? R.string.device_power_meter
                        : R.string.device_riding);
                mboundView13Visibility = deviceTypeThree ? View.VISIBLE : View.GONE;
                view0Visibility = deviceTypeAtLeastTwo ? View.VISIBLE : View.GONE;
                // For type 1: view4, view5, view2, view3 and mboundView11 are visible, while
                // view0, view01, mboundView13, view8 and view9 are gone.
                view2Visibility = deviceTypeNotZero ? View.VISIBLE : View.GONE;
            }
            // Runs on readyState or progress changes, so the branch bit for the percent text is
            // refreshed whenever progress might need reformatting.
            if ((dirtyFlags & 0xc3000L) != 0) {
                MutableLiveData<Boolean> modelReadyState = null;
                if (Model != null) {
                    // read model.readyState
                    modelReadyState = Model.getReadyState();
                }
                updateLiveDataRegistration(12, modelReadyState);

                modelReadyStateUnboxed = ViewDataBinding.safeUnbox(modelReadyState != null ? modelReadyState.getValue() : null);
                // The two indicator visibilities are redone on a readyState, model or
                // invalidate-all bit, not on a progress tick.
                if ((dirtyFlags & 0xc1000L) != 0) {
                    if (modelReadyStateUnboxed) {
                            dirtyFlags |= 0x80000000L | 0x2000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L | 0x1000000000000000L;
                    }
                }
                // the progress text is only needed while not ready
                if (modelReadyStateUnboxed) {
                        dirtyFlags |= 0x200000000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000000L;
                }
                if ((dirtyFlags & 0xc1000L) != 0) {
                    // Exactly one of the two is visible: ready shows mboundView7, and not ready
                    // shows the progress bar mboundView6.
                    mboundView7Visibility = modelReadyStateUnboxed ? View.VISIBLE : View.GONE;
                    mboundView6Visibility = modelReadyStateUnboxed ? View.GONE : View.VISIBLE;
                }
            }
            // modelProgress and its value are declared outside this block because the percent-text
            // step below reads and registers the same slot 13.
            if ((dirtyFlags & 0xc2000L) != 0) {
                if (Model != null) {
                    // read model.progress
                    modelProgress = Model.getProgress();
                }
                updateLiveDataRegistration(13, modelProgress);

                if (modelProgress != null) {
                    // read model.progress.getValue()
                    modelProgressGetValue = modelProgress.getValue();
                }
                // A null progress becomes 0 for the progress bar.
                modelProgressUnboxed = ViewDataBinding.safeUnbox(modelProgressGetValue);
            }
            if ((dirtyFlags & 0xc4000L) != 0) {
                MutableLiveData<String> modelVersionT2 = null;
                if (Model != null) {
                    // read model.versionT2
                    modelVersionT2 = Model.getVersionT2();
                }
                updateLiveDataRegistration(14, modelVersionT2);

                if (modelVersionT2 != null) {
                    // read model.versionT2.getValue()
                    modelVersionT2GetValue = modelVersionT2.getValue();
                }
            }
            if ((dirtyFlags & 0xc8000L) != 0) {
                MutableLiveData<String> modelButtonStr1 = null;
                if (Model != null) {
                    // read model.buttonStr1
                    modelButtonStr1 = Model.getButtonStr1();
                }
                updateLiveDataRegistration(15, modelButtonStr1);

                if (modelButtonStr1 != null) {
                    // read model.buttonStr1.getValue()
                    modelButtonStr1GetValue = modelButtonStr1.getValue();
                }
            }
            if ((dirtyFlags & 0xd0000L) != 0) {
                MutableLiveData<String> modelVersionTitle = null;
                if (Model != null) {
                    // read model.versionTitle
                    modelVersionTitle = Model.getVersionTitle();
                }
                updateLiveDataRegistration(16, modelVersionTitle);

                if (modelVersionTitle != null) {
                    // read model.versionTitle.getValue()
                    modelVersionTitleGetValue = modelVersionTitle.getValue();
                }
            }
        }

        // mboundView11 is shown for device type 1 or 2
        boolean mboundView11Shown = false;
        // Type 2 only counts if the device-type block ran in this pass and found the type was not
        // 1.
        if ((dirtyFlags & 0x1000000000000L) != 0 && deviceTypeUnboxed == 2) {
            mboundView11Shown = true;
        }

        int mboundView18IndexVisibility = 0;
        int mboundView19IndexVisibility = 0;
        int mboundView2IndexVisibility = 0;
        int mboundView3IndexVisibility = 0;
        // Runs only when the upgrade-state block found state 0, because the branch bits tested
        // here are set nowhere else.
        if ((dirtyFlags & 0x10000500000L) != 0 || (dirtyFlags_1 & 0x4L) != 0) {
            MutableLiveData<Integer> modelCurrentUpgradeIndex = null;
            if (Model != null) {
                // read model.currentUpgradeIndex
                modelCurrentUpgradeIndex = Model.getCurrentUpgradeIndex();
            }
            // Slot 7 is registered here rather than in the first block, since the index matters
            // only before the upgrade starts.
            updateLiveDataRegistration(7, modelCurrentUpgradeIndex);

            // A missing model or a null index reads as 0.
            int currentUpgradeIndexUnboxed = ViewDataBinding.safeUnbox(modelCurrentUpgradeIndex != null ? modelCurrentUpgradeIndex.getValue() : null);
            if ((dirtyFlags & 0x10000100000L) != 0) {
                boolean currentUpgradeIndexOne = currentUpgradeIndexUnboxed == 1;
                if ((dirtyFlags & 0x10000000000L) != 0) {
                    dirtyFlags |= currentUpgradeIndexOne ? 0x2000000L : 0x1000000L;
                }
                if ((dirtyFlags & 0x100000L) != 0) {
                    dirtyFlags |= currentUpgradeIndexOne ? 0x2000000000L : 0x1000000000L;
                }
                if ((dirtyFlags & 0x10000000000L) != 0) {
                    // Index 1 hides mboundView18 and shows mboundView19. Any other index,
                    // including 0, does the reverse.
                    mboundView18IndexVisibility = currentUpgradeIndexOne ? View.GONE : View.VISIBLE;
                }
                if ((dirtyFlags & 0x100000L) != 0) {
                    mboundView19IndexVisibility = currentUpgradeIndexOne ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0x400000L) != 0 || (dirtyFlags_1 & 0x4L) != 0) {
                boolean currentUpgradeIndexZero = currentUpgradeIndexUnboxed == 0;
                if ((dirtyFlags & 0x400000L) != 0) {
                    dirtyFlags |= currentUpgradeIndexZero ? 0x8000000000000L : 0x4000000000000L;
                }
                if ((dirtyFlags_1 & 0x4L) != 0) {
                    dirtyFlags |= currentUpgradeIndexZero ? 0x80000000000000L : 0x40000000000000L;
                }
                if ((dirtyFlags & 0x400000L) != 0) {
                    // Index 0 hides mboundView2 and shows mboundView3, and any other index does
                    // the reverse. With index 1 and state 0, mboundView19 and mboundView2 are
                    // visible, while mboundView18 and mboundView3 are gone.
                    mboundView2IndexVisibility = currentUpgradeIndexZero ? View.GONE : View.VISIBLE;
                }
                if ((dirtyFlags_1 & 0x4L) != 0) {
                    mboundView3IndexVisibility = currentUpgradeIndexZero ? View.VISIBLE : View.GONE;
                }
            }
        }

        String progressText = null;
        // Bit 0x100000000000000 is set by the ready block only while readyState is false. The
        // percent string is therefore built only when mboundView5 will show it.
        if ((dirtyFlags & 0x100000000000000L) != 0) {
            if (Model != null) {
                // read model.progress
                modelProgress = Model.getProgress();
            }
            updateLiveDataRegistration(13, modelProgress);

            if (modelProgress != null) {
                // read model.progress.getValue()
                modelProgressGetValue = modelProgress.getValue();
            }
            // A progress value of 42 yields the text 42%.
            progressText = modelProgressGetValue + "%";
        }

        // once the upgrade has started, the upgrade state overrides the index based visibilities
        int mboundView19Visibility = 0;
        int mboundView3Visibility = 0;
        int mboundView18Visibility = 0;
        int mboundView2Visibility = 0;
        // With state 2, mboundView19 and mboundView3 are gone and mboundView18 and mboundView2 are
        // visible, whatever the index is.
        if ((dirtyFlags & 0xc0088L) != 0) {
            mboundView19Visibility = upgradeStateNotZero ? View.GONE : mboundView19IndexVisibility;
            mboundView3Visibility = upgradeStateNotZero ? View.GONE : mboundView3IndexVisibility;
            mboundView18Visibility = upgradeStateNotZero ? View.VISIBLE : mboundView18IndexVisibility;
            mboundView2Visibility = upgradeStateNotZero ? View.VISIBLE : mboundView2IndexVisibility;
        }

        int mboundView11Visibility = 0;
        // Combines the two routes to visibility: type 1 here, or type 2 from the earlier test.
        if ((dirtyFlags & 0xc0800L) != 0) {
            if (deviceTypeOne) {
                mboundView11Shown = true;
            }
            dirtyFlags |= mboundView11Shown ? 0x20000000L : 0x10000000L;
            mboundView11Visibility = mboundView11Shown ? View.VISIBLE : View.GONE;
        }

        String mboundView5Text = null;
        // When ready, the ready string is taken from mboundView5's resources; otherwise the
        // percent text built above is used.
        if ((dirtyFlags & 0xc3000L) != 0) {
            mboundView5Text = modelReadyStateUnboxed
                    ? mboundView5.getResources().getString(R.string.bluetooth_device_upgrade_ready)
                    : progressText;
        }

        // batch finished
        if ((dirtyFlags & 0xc0008L) != 0) {
            // Each write is guarded by the same mask that computed its value, so views whose
            // inputs did not change keep their current state.
            this.mboundView10.setVisibility(mboundView10Visibility);
            this.mboundView4.setVisibility(mboundView4Visibility);
            this.mboundView8.setVisibility(mboundView8Visibility);
            this.mboundView9.setVisibility(mboundView9Visibility);
            TextViewBindingAdapter.setText(this.mboundView9, mboundView9Text);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {
            this.mboundView11.setVisibility(mboundView11Visibility);
            TextViewBindingAdapter.setText(this.mboundView11, mboundView11Text);
            this.mboundView13.setVisibility(mboundView13Visibility);
            // view01 mirrors view0, view3 mirrors view2, view5 mirrors view4, and view8 and view9
            // follow mboundView13.
            this.view0.setVisibility(view0Visibility);
            this.view01.setVisibility(view0Visibility);
            this.view2.setVisibility(view2Visibility);
            this.view3.setVisibility(view2Visibility);
            this.view4.setVisibility(view4Visibility);
            this.view5.setVisibility(view4Visibility);
            this.view8.setVisibility(mboundView13Visibility);
            this.view9.setVisibility(mboundView13Visibility);
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            // Bit 0x80000 is set after construction only by invalidateAll, so ordinary rebinds
            // leave these listeners in place.
            this.mboundView11.setOnClickListener(mCallback14);
            this.mboundView12.setOnClickListener(mCallback15);
            this.mboundView14.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0xc0040L) != 0) {
            // A null model or a null value disables the button.
            this.mboundView12.setEnabled(modelIsNewVersionUnboxed);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, modelButtonStr1GetValue);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {
            this.mboundView14.setEnabled(modelIsNewVersionT2Unboxed);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, modelButtonStr2GetValue);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView17, modelVersionTitleT2GetValue);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView18, modelVersionT2GetValue);
        }
        if ((dirtyFlags & 0xc0088L) != 0) {
            // These four visibilities are written on the upgrade-state mask, which also covers
            // index changes through bit 0x80.
            this.mboundView18.setVisibility(mboundView18Visibility);
            this.mboundView19.setVisibility(mboundView19Visibility);
            this.mboundView2.setVisibility(mboundView2Visibility);
            this.mboundView3.setVisibility(mboundView3Visibility);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, modelVersionGetValue);
        }
        if ((dirtyFlags & 0xc3000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, mboundView5Text);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {
            this.mboundView6.setVisibility(mboundView6Visibility);
            this.mboundView7.setVisibility(mboundView7Visibility);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {
            // A null progress sets the bar to 0.
            this.mboundView6.setProgress(modelProgressUnboxed);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {
            // The status text views take their LiveData strings directly, each written only when
            // its own slot, the model or the invalidate-all bit is dirty.
            TextViewBindingAdapter.setText(this.tvConnectState, modelConnectStateGetValue);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {
            TextViewBindingAdapter.setText(this.tvDataFreq, modelDataFrequencyGetValue);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {
            TextViewBindingAdapter.setText(this.tvDataPower, modelDataPowerGetValue);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {
            TextViewBindingAdapter.setText(this.tvDataSpeed, modelDataSpeedGetValue);
        }
        if ((dirtyFlags & 0xd0000L) != 0) {
            TextViewBindingAdapter.setText(this.tvStatusInfo, modelVersionTitleGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.raldarex.chengdian.ui.page.UpgradeDeviceSimpleFragment.Callback callback = null;



        // sourceId 1 belongs to mboundView11, 2 to mboundView12 and 3 to mboundView14; any other
        // id does nothing. The callback is read at click time, not at bind time.
        switch(sourceId) {
            case 1: {
                // callback
                callback = mCallback;
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                // callback != null
                if (callbackJavaLangObjectNull) {




                    // A click made while no callback is set is dropped without effect.
                    callback.onOptClick();
                }
                break;
            }
            case 2: {
                // callback
                callback = mCallback;
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                // callback != null
                if (callbackJavaLangObjectNull) {




                    callback.onUpgradeClick();
                }
                break;
            }
            case 3: {
                // callback
                callback = mCallback;
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                // callback != null
                if (callbackJavaLangObjectNull) {




                    callback.onUpgradeClick2();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both words start all-ones, but the constructor's call to invalidateAll replaces them with
     * 0x80000 and 0 before any pass runs. Branch markers for the second word are built only in the
     * local copy during a pass.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
}
