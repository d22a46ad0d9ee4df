/*
 * Binds a DeviceSimpleModel and an UpgradeDeviceSimpleFragment.Callback to the views of an upgrade
 * screen: text fields, the enabled state of buttons, two progress bars, and the visibility of
 * panels chosen by device type, upgrade state, ready state and upgrade index. Each observed
 * LiveData of the model owns one bit in mDirtyFlags. onFieldChange and the two setters set bits
 * and request a rebind; executeBindings later takes and clears the bits under the object lock and
 * refreshes only the views whose masks overlap them. Inside executeBindings, bits above 0x100000
 * are set on local copies to carry which branch a condition took from the read phase to the apply
 * phase. Three button clicks return through _internalCallbackOnClick, which forwards them to
 * whatever Callback is set when the click happens.
 */
package com.raldarex.chengdian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarex.chengdian.R;
import com.raldarex.chengdian.ui.page.UpgradeDeviceSimpleFragment;
import com.raldarex.chengdian.ui.viewmodel.DeviceSimpleModel;

/**
 * Implements the Listener interface so the three click listeners built in the constructor can call
 * back into _internalCallbackOnClick with their source id. Views that carry an id in the layout
 * are held by the superclass; the bound views without one are kept here as the mboundView fields.
 */
public class FrgUpgradeSimpleBindingImpl extends FrgUpgradeSimpleBinding implements com.raldarex.chengdian.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no bound expression are found by resource id and stored at
        // slots 32 to 38 of the bindings array. The superclass receives them as plain view
        // references, and no value is ever pushed to them.
        sViewsWithIds.put(R.id.upgrade_imageview, 32);
        sViewsWithIds.put(R.id.iconImageView, 33);
        sViewsWithIds.put(R.id.view0001, 34);
        sViewsWithIds.put(R.id.view001, 35);
        sViewsWithIds.put(R.id.view, 36);
        sViewsWithIds.put(R.id.view6, 37);
        sViewsWithIds.put(R.id.view7, 38);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Panel shown only while upgradeState is 0.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Panel shown only when deviceType is 3.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Button whose text comes from buttonStr2 and whose enabled state follows isNewVersionT2; a
     * click calls onUpgradeClick2.
     */
    @NonNull
    private final android.widget.Button mboundView11;
    /**
     * Shows versionHardware.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Shows the version string. It is hidden only when upgradeState is 0 and currentUpgradeIndex
     * is 0.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    /**
     * Progress bar shown only when upgradeState is 0 and currentUpgradeIndex is 0; hidden in every
     * other case.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView16;
    /**
     * Shows versionTitleT2.
     */
    @NonNull
    private final android.widget.TextView mboundView19;
    /**
     * Shows versionT2. It is hidden only when upgradeState is 0 and currentUpgradeIndex is 1.
     */
    @NonNull
    private final android.widget.TextView mboundView20;
    /**
     * Progress bar shown only when upgradeState is 0 and currentUpgradeIndex is 1; hidden in every
     * other case, including while upgrading.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView21;
    /**
     * Hidden when upgradeState is 0, visible for any other upgradeState.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Result text: the success string for upgradeState 1 and the fail string for any other value.
     * It is shown only when upgradeState is above 0.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Shown only when upgradeState is 2.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Button shown for deviceType 1 or 2 and labelled according to device type; a click calls
     * onOptClick.
     */
    @NonNull
    private final android.widget.Button mboundView8;
    /**
     * Button whose text comes from buttonStr1 and whose enabled state follows isNewVersion; a
     * click calls onUpgradeClick.
     */
    @NonNull
    private final android.widget.Button mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Click listener for mboundView8, built with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Click listener for mboundView11, built with source id 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Layout of mDirtyFlags: bits 0x1 to 0x20000 follow localFieldIds 0 to 17 in onFieldChange,
     * 0x40000 is the callback, 0x80000 is the model, and 0x100000 is a full invalidation. Both
     * words start as all ones. The constructor's invalidateAll replaces them, leaving only
     * 0x100000 set in the first word and nothing in this one.
     */
    private long mDirtyFlags_1 = 0xffffffffffffffffL;

    /**
     * Collects the layout's views into a 39-slot array, indexes 0 to 38, and passes it to the
     * private constructor, which casts each slot to its expected view type.
     */
    public FrgUpgradeSimpleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the collected views apart, keeps the bound views that the superclass does not hold,
     * clears their tags, builds the click listeners and schedules a first full binding. A slot
     * holding a view of another type fails its cast with ClassCastException.
     */
    private FrgUpgradeSimpleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the number of LiveData slots this binding observes, matching localFieldIds 0 to
        // 17. The slots that follow are passed in the superclass's parameter order, each cast to
        // the type that parameter expects.
        super(bindingComponent, root, 18
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[36]
            , (android.view.View) bindings[22]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[35]
            , (android.widget.LinearLayout) bindings[23]
            , (android.view.View) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.view.View) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (android.view.View) bindings[37]
            , (android.widget.LinearLayout) bindings[38]
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            );
        // Each bound view's tag is cleared once the view has been collected, so the tag is left
        // free for other code.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.ProgressBar) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.ProgressBar) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        // Only the superclass views that receive bound values have their tags cleared. Those found
        // through sViewsWithIds are left as they are.
        this.progress1.setTag(null);
        this.progress2.setTag(null);
        this.tvConnectState.setTag(null);
        this.tvDataFreq.setTag(null);
        this.tvDataPower.setTag(null);
        this.tvDataSpeed.setTag(null);
        this.tvProgress.setTag(null);
        this.tvStatusInfo.setTag(null);
        this.view0.setTag(null);
        this.view00.setTag(null);
        this.view01.setTag(null);
        this.view2.setTag(null);
        this.view3.setTag(null);
        this.view4.setTag(null);
        this.view5.setTag(null);
        this.view8.setTag(null);
        this.view9.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.raldarex.chengdian.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.raldarex.chengdian.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.raldarex.chengdian.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty and requests the first pass of executeBindings.
        invalidateAll();
    }

    /**
     * Sets only bit 0x100000 and clears the second word. Every view-update mask in executeBindings
     * includes 0x100000, so the next pass recomputes every binding and reattaches the click
     * listeners. Replacing the bits rather than adding to them loses nothing, because this one bit
     * already covers all of them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100000L;
                mDirtyFlags_1 = 0x0L;
        }
        requestRebind();
    }

    /**
     * Reports pending work when either word has any bit set. It holds the same lock as the
     * writers, so it sees both words as one consistent pair.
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
     * Dispatches a variable by id: 1 goes to setCallback and 3 goes to setModel. Any other id
     * returns false, telling the caller this layout has no such variable. A value of the wrong
     * type for id 1 or 3 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setCallback((UpgradeDeviceSimpleFragment.Callback) variable);
        }
        else if (3 == variableId) {
            setModel((DeviceSimpleModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the callback in the inherited mCallback field and marks bit 0x40000. No mask in
     * executeBindings tests this bit, because the click handler reads mCallback when a click
     * happens. A new callback therefore takes effect on the next click without any view being
     * rebound.
     */
    @Override
    public void setCallback(@Nullable UpgradeDeviceSimpleFragment.Callback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        // Notifies observers of property id 1, the same id that setVariable maps to the callback.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Stores the model and marks bit 0x80000, which every data mask in executeBindings includes.
     * The next pass therefore re-registers each slot with the new model's LiveData and re-reads
     * all of them. With a null model every read yields null, false or 0; for example, deviceType 0
     * hides all device-type panels.
     */
    @Override
    public void setModel(@Nullable DeviceSimpleModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot that was passed to
     * updateLiveDataRegistration, and the matching handler sets bit 1 << localFieldId; for
     * example, slot 3 (upgradeState) sets 0x8. The return value tells the caller whether the
     * change dirtied this binding. An unknown slot returns false. The casts are unchecked and rely
     * on each slot being registered with the LiveData type named here.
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
                return onChangeModelVersionHardware((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelIsNewVersion((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeModelCurrentUpgradeIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeModelVersionTitleT2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeModelButtonStr2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeModelVersion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeModelDeviceType((androidx.lifecycle.MutableLiveData<com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo>) object, fieldId);
            case 13 :
                return onChangeModelReadyState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeModelProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 15 :
                return onChangeModelVersionT2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeModelButtonStr1((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeModelVersionTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler in this group accepts only fieldId 0, which is a change to the LiveData value
     * itself. It then sets its one bit under the lock and returns true. Any other fieldId leaves
     * the flags alone and returns false. Bit 0x1 feeds tvDataFreq.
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
    /**
     * Bit 0x2 feeds the text of tvConnectState.
     */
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
     * Bit 0x4 feeds the enabled state of mboundView11.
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
     * Bit 0x8 feeds every view driven by upgradeState: the panels mboundView1, mboundView5,
     * mboundView6 and mboundView7, the result text, and the four upgrade-progress views.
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
    /**
     * Bit 0x10 feeds tvDataSpeed.
     */
    private boolean onChangeModelDataSpeed(androidx.lifecycle.MutableLiveData<java.lang.String> ModelDataSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds tvDataPower.
     */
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
     * Bit 0x40 feeds mboundView13.
     */
    private boolean onChangeModelVersionHardware(androidx.lifecycle.MutableLiveData<java.lang.String> ModelVersionHardware, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds the enabled state of mboundView9.
     */
    private boolean onChangeModelIsNewVersion(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsNewVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 sits inside mask 0x180108, so an index change alone reruns the upgradeState block.
     * That block reaches the index read only when upgradeState is 0.
     */
    private boolean onChangeModelCurrentUpgradeIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelCurrentUpgradeIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 feeds mboundView19.
     */
    private boolean onChangeModelVersionTitleT2(androidx.lifecycle.MutableLiveData<java.lang.String> ModelVersionTitleT2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 feeds the text of mboundView11.
     */
    private boolean onChangeModelButtonStr2(androidx.lifecycle.MutableLiveData<java.lang.String> ModelButtonStr2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 feeds the text of mboundView15.
     */
    private boolean onChangeModelVersion(androidx.lifecycle.MutableLiveData<java.lang.String> ModelVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 feeds all device-type panels and the label and visibility of mboundView8.
     */
    private boolean onChangeModelDeviceType(androidx.lifecycle.MutableLiveData<com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo> ModelDeviceType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 is part of mask 0x186000. It drives the swap between progress1 and progress2 and
     * the choice of tvProgress text.
     */
    private boolean onChangeModelReadyState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelReadyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 feeds progress1's value and, when not ready, the percent text shown in
     * tvProgress.
     */
    private boolean onChangeModelProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 feeds mboundView20.
     */
    private boolean onChangeModelVersionT2(androidx.lifecycle.MutableLiveData<java.lang.String> ModelVersionT2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 feeds the text of mboundView9.
     */
    private boolean onChangeModelButtonStr1(androidx.lifecycle.MutableLiveData<java.lang.String> ModelButtonStr1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 feeds tvStatusInfo.
     */
    private boolean onChangeModelVersionTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ModelVersionTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. The read phase evaluates each model value whose mask overlaps the
     * pending bits and works out the visibilities and strings. The apply phase then pushes those
     * values to the views under the same masks. Locals that the read phase does not reach keep
     * their declared defaults of null, false or 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Both words are copied and cleared under the lock. A change that arrives while views are
        // being updated therefore sets fresh bits for the next pass instead of being wiped by this
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Read once into a local so the whole pass works with a single model, even if setModel
        // runs meanwhile.
        com.raldarex.chengdian.ui.viewmodel.DeviceSimpleModel model = mModel;
        java.lang.String tvProgressText = null;
        java.lang.String modelDataFrequencyGetValue = null;
        java.lang.String modelConnectStateGetValue = null;
        boolean modelIsNewVersionT2GetValue = false;
        java.lang.String upgradeResultText = null;
        boolean upgrading = false;
        int upgradeStateEqual0Visibility = 0;
        int upgradeStateGt0Visibility = 0;
        int upgradeStateEqual2Visibility = 0;
        int mboundView5Visibility = 0;
        java.lang.String modelDataSpeedGetValue = null;
        java.lang.String modelDataPowerGetValue = null;
        java.lang.String modelVersionHardwareGetValue = null;
        boolean modelIsNewVersionGetValue = false;
        java.lang.String modelVersionTitleT2GetValue = null;
        java.lang.String modelButtonStr2GetValue = null;
        java.lang.String modelVersionGetValue = null;
        int deviceType = 0;
        boolean deviceTypeEqual1 = false;
        java.lang.String deviceTypeButtonText = null;
        int deviceTypeNotEqual0Visibility = 0;
        int deviceTypeEqual1Visibility = 0;
        int deviceTypeAtLeast2Visibility = 0;
        int deviceTypeEqual3Visibility = 0;
        boolean modelReadyStateGetValue = false;
        int readyVisibility = 0;
        int notReadyVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelProgress = null;
        java.lang.Integer modelProgressGetValue = null;
        int modelProgressUnboxed = 0;
        java.lang.String modelVersionT2GetValue = null;
        java.lang.String modelButtonStr1GetValue = null;
        java.lang.String modelVersionTitleGetValue = null;

        // 0x1bffff covers slots 0 to 17, the model bit and the full-invalidation bit, but not the
        // callback bit 0x40000. A change to the callback alone skips the whole read phase.
        if ((dirtyFlags & 0x1bffffL) != 0) {


                // Each block tests its own slot bit together with 0x180000 (model or full
                // invalidation). It re-registers that slot so the binding observes the current
                // model's LiveData, then reads the value, which stays null when the model or the
                // LiveData is null.
                if ((dirtyFlags & 0x180001L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelDataFrequency = null;
                        if (model != null) {
                            // read model.dataFrequency
                            modelDataFrequency = model.getDataFrequency();
                        }
                    // Registering under slot 0 routes later changes of this LiveData to case 0 of
                    // onFieldChange. Passing null drops whatever the slot observed before.
                    updateLiveDataRegistration(0, modelDataFrequency);


                    if (modelDataFrequency != null) {
                        // read model.dataFrequency.getValue()
                        modelDataFrequencyGetValue = modelDataFrequency.getValue();
                    }
                }
                if ((dirtyFlags & 0x180002L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelConnectState = null;
                        if (model != null) {
                            // read model.connectState
                            modelConnectState = model.getConnectState();
                        }
                    updateLiveDataRegistration(1, modelConnectState);


                    if (modelConnectState != null) {
                        // read model.connectState.getValue()
                        modelConnectStateGetValue = modelConnectState.getValue();
                    }
                }
                if ((dirtyFlags & 0x180004L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsNewVersionT2 = null;
                        if (model != null) {
                            // read model.isNewVersionT2
                            modelIsNewVersionT2 = model.isNewVersionT2();
                        }
                    updateLiveDataRegistration(2, modelIsNewVersionT2);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isNewVersionT2.getValue())
                    modelIsNewVersionT2GetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelIsNewVersionT2 != null ? modelIsNewVersionT2.getValue() : null);
                    // safeUnbox above turns a null LiveData or value into false, which leaves
                    // mboundView11 disabled.
                    if((dirtyFlags & 0x180004L) != 0) {
                        if(modelIsNewVersionT2GetValue) {
                                dirtyFlags |= 0x1000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000L;
                        }
                    }
                }
                // The mask also holds 0x100 (currentUpgradeIndex), so an index change reruns this
                // block. upgradeState is re-registered and re-read each time, and safeUnbox turns
                // null into 0.
                if ((dirtyFlags & 0x180108L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.Integer> modelUpgradeState = null;
                        if (model != null) {
                            // read model.upgradeState
                            modelUpgradeState = model.getUpgradeState();
                        }
                    updateLiveDataRegistration(3, modelUpgradeState);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.upgradeState.getValue())
                    int upgradeState = androidx.databinding.ViewDataBinding.safeUnbox(modelUpgradeState != null ? modelUpgradeState.getValue() : null);
                    // The panels and result text depend only on upgradeState, so they are
                    // recomputed under 0x180008 and not on an index-only change. Example:
                    // upgradeState 2 hides mboundView1 and shows mboundView5, mboundView6 with the
                    // fail string, and mboundView7. upgradeState 1 shows the success string
                    // instead and hides mboundView7.
                    if((dirtyFlags & 0x180008L) != 0) {
                        boolean upgradeStateEqual2 = upgradeState == 2;
                        boolean upgradeStateEqual0 = upgradeState == 0;
                        boolean upgradeStateGt0 = upgradeState > 0;
                        boolean upgradeStateEqual1 = upgradeState == 1;
                        if((dirtyFlags & 0x180008L) != 0) {
                            if(upgradeStateEqual2) {
                                    dirtyFlags |= 0x4000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000000000000L;
                            }
                        }
                        if((dirtyFlags & 0x180008L) != 0) {
                            if(upgradeStateEqual0) {
                                    dirtyFlags |= 0x400000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000000000L;
                            }
                        }
                        if((dirtyFlags & 0x180008L) != 0) {
                            if(upgradeStateGt0) {
                                    dirtyFlags_1 |= 0x40L;
                            }
                            else {
                                    dirtyFlags_1 |= 0x20L;
                            }
                        }
                        if((dirtyFlags & 0x180008L) != 0) {
                            if(upgradeStateEqual1) {
                                    dirtyFlags |= 0x100000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x80000000000000L;
                            }
                        }
                        // read upgradeState == 2 ? View.VISIBLE : View.GONE
                        upgradeStateEqual2Visibility = ((upgradeStateEqual2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read upgradeState == 0 ? View.VISIBLE : View.GONE
                        upgradeStateEqual0Visibility = ((upgradeStateEqual0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read upgradeState > 0 ? View.VISIBLE : View.GONE
                        upgradeStateGt0Visibility = ((upgradeStateGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read upgradeState == 1 ? R.string.bluetooth_device_upgrade_success : R.string.bluetooth_device_upgrade_fail
                        upgradeResultText = mboundView6.getResources().getString(((upgradeStateEqual1) ? (R.string.bluetooth_device_upgrade_success) : (R.string.bluetooth_device_upgrade_fail)));
                    }
                    // read upgradeState != 0
                    upgrading = upgradeState != 0;
                    // The branch for upgradeState 0 sets 0x200000, 0x800000 and 0x20000000000,
                    // plus bit 0x8 of the second word. The index block after the read phase tests
                    // exactly these bits, so currentUpgradeIndex is read and registered only in a
                    // pass that finds upgradeState 0.
                    if((dirtyFlags & 0x180108L) != 0) {
                            if(upgrading) {
                                    dirtyFlags |= 0x400000L;
                                    dirtyFlags |= 0x1000000L;
                                    dirtyFlags |= 0x40000000000L;
                                    dirtyFlags_1 |= 0x10L;
                            }
                            else {
                                    dirtyFlags |= 0x200000L;
                                    dirtyFlags |= 0x800000L;
                                    dirtyFlags |= 0x20000000000L;
                                    dirtyFlags_1 |= 0x8L;
                            }
                    }
                    // mboundView5Visibility, set just below, is GONE only when this pass evaluated
                    // upgradeState under 0x180008 and found 0. For example, upgradeState 3 gives
                    // VISIBLE.
                    if((dirtyFlags & 0x180008L) != 0) {
                            if(upgrading) {
                                    dirtyFlags |= 0x1000000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x800000000000000L;
                            }
                    }
                    // read upgradeState != 0 ? View.VISIBLE : View.GONE
                    mboundView5Visibility = ((dirtyFlags & 0x180008L) != 0 && !upgrading) ? android.view.View.GONE : android.view.View.VISIBLE;
                }
                // Same pattern for dataSpeed in slot 4, which feeds tvDataSpeed.
                if ((dirtyFlags & 0x180010L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelDataSpeed = null;
                        if (model != null) {
                            // read model.dataSpeed
                            modelDataSpeed = model.getDataSpeed();
                        }
                    updateLiveDataRegistration(4, modelDataSpeed);


                    if (modelDataSpeed != null) {
                        // read model.dataSpeed.getValue()
                        modelDataSpeedGetValue = modelDataSpeed.getValue();
                    }
                }
                // Same pattern for dataPower in slot 5, which feeds tvDataPower.
                if ((dirtyFlags & 0x180020L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelDataPower = null;
                        if (model != null) {
                            // read model.dataPower
                            modelDataPower = model.getDataPower();
                        }
                    updateLiveDataRegistration(5, modelDataPower);


                    if (modelDataPower != null) {
                        // read model.dataPower.getValue()
                        modelDataPowerGetValue = modelDataPower.getValue();
                    }
                }
                // Same pattern for versionHardware in slot 6, which feeds mboundView13.
                if ((dirtyFlags & 0x180040L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelVersionHardware = null;
                        if (model != null) {
                            // read model.versionHardware
                            modelVersionHardware = model.getVersionHardware();
                        }
                    updateLiveDataRegistration(6, modelVersionHardware);


                    if (modelVersionHardware != null) {
                        // read model.versionHardware.getValue()
                        modelVersionHardwareGetValue = modelVersionHardware.getValue();
                    }
                }
                // isNewVersion is unboxed with null treated as false, so a missing value leaves
                // mboundView9 disabled.
                if ((dirtyFlags & 0x180080L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsNewVersion = null;
                        if (model != null) {
                            // read model.isNewVersion
                            modelIsNewVersion = model.isNewVersion();
                        }
                    updateLiveDataRegistration(7, modelIsNewVersion);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isNewVersion.getValue())
                    modelIsNewVersionGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelIsNewVersion != null ? modelIsNewVersion.getValue() : null);
                    if((dirtyFlags & 0x180080L) != 0) {
                        if(modelIsNewVersionGetValue) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                }
                // Same pattern for versionTitleT2 in slot 9, which feeds mboundView19.
                if ((dirtyFlags & 0x180200L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelVersionTitleT2 = null;
                        if (model != null) {
                            // read model.versionTitleT2
                            modelVersionTitleT2 = model.getVersionTitleT2();
                        }
                    updateLiveDataRegistration(9, modelVersionTitleT2);


                    if (modelVersionTitleT2 != null) {
                        // read model.versionTitleT2.getValue()
                        modelVersionTitleT2GetValue = modelVersionTitleT2.getValue();
                    }
                }
                // Same pattern for buttonStr2 in slot 10, which labels mboundView11.
                if ((dirtyFlags & 0x180400L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelButtonStr2 = null;
                        if (model != null) {
                            // read model.buttonStr2
                            modelButtonStr2 = model.getButtonStr2();
                        }
                    updateLiveDataRegistration(10, modelButtonStr2);


                    if (modelButtonStr2 != null) {
                        // read model.buttonStr2.getValue()
                        modelButtonStr2GetValue = modelButtonStr2.getValue();
                    }
                }
                // Same pattern for version in slot 11, which labels mboundView15.
                if ((dirtyFlags & 0x180800L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelVersion = null;
                        if (model != null) {
                            // read model.version
                            modelVersion = model.getVersion();
                        }
                    updateLiveDataRegistration(11, modelVersion);


                    if (modelVersion != null) {
                        // read model.version.getValue()
                        modelVersionGetValue = modelVersion.getValue();
                    }
                }
                // deviceType comes from the DeviceTypeInfo held in the LiveData. A null model,
                // LiveData, info or boxed value each give 0, which hides every device-type panel
                // and mboundView8 and labels mboundView8 with the device_riding string.
                if ((dirtyFlags & 0x181000L) != 0) {
                    androidx.lifecycle.MutableLiveData<com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo> modelDeviceType = null;
                    com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo modelDeviceTypeGetValue = null;
                        if (model != null) {
                            // read model.deviceType
                            modelDeviceType = model.getDeviceType();
                        }
                    updateLiveDataRegistration(12, modelDeviceType);


                    if (modelDeviceType != null) {
                        // read model.deviceType.getValue()
                        modelDeviceTypeGetValue = modelDeviceType.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.deviceType.getValue().deviceType)
                    deviceType = androidx.databinding.ViewDataBinding.safeUnbox(modelDeviceTypeGetValue != null ? modelDeviceTypeGetValue.getDeviceType() : null);
                    deviceTypeEqual1 = deviceType == 1;
                    boolean deviceTypeEqual3 = deviceType == 3;
                    boolean deviceTypeNotEqual0 = deviceType != 0;
                    boolean deviceTypeAtLeast2 = deviceType >= 2;
                    // The branch for deviceType not equal to 1 sets 0x8000000000000. The
                    // deviceTypeEqual1Or2 test after the read phase requires that bit, so that
                    // test can be true only after this block has run.
                    if((dirtyFlags & 0x181000L) != 0) {
                        if(deviceTypeEqual1) {
                                dirtyFlags |= 0x100000000000L;
                                dirtyFlags |= 0x1000000000000L;
                                dirtyFlags |= 0x10000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000000L;
                                dirtyFlags |= 0x800000000000L;
                                dirtyFlags |= 0x8000000000000L;
                        }
                    }
                    if((dirtyFlags & 0x181000L) != 0) {
                        if(deviceTypeEqual3) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }
                    if((dirtyFlags & 0x181000L) != 0) {
                        if(deviceTypeNotEqual0) {
                                dirtyFlags_1 |= 0x4L;
                        }
                        else {
                                dirtyFlags_1 |= 0x2L;
                        }
                    }
                    if((dirtyFlags & 0x181000L) != 0) {
                        if(deviceTypeAtLeast2) {
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000L;
                        }
                    }
                    // read deviceType == 1 ? R.string.device_power_meter : R.string.device_riding
                    if (deviceTypeEqual1) {
                        deviceTypeButtonText = mboundView8.getResources().getString(R.string.device_power_meter);
                    }
                    else {
                        deviceTypeButtonText = mboundView8.getResources().getString(R.string.device_riding);
                    }
                    // read deviceType != 0 ? View.VISIBLE : View.GONE
                    deviceTypeNotEqual0Visibility = ((deviceTypeNotEqual0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read deviceType == 1 ? View.VISIBLE : View.GONE
                    deviceTypeEqual1Visibility = ((deviceTypeEqual1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read deviceType >= 2 ? View.VISIBLE : View.GONE
                    deviceTypeAtLeast2Visibility = ((deviceTypeAtLeast2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read deviceType == 3 ? View.VISIBLE : View.GONE
                    deviceTypeEqual3Visibility = ((deviceTypeEqual3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x186000 joins readyState (0x2000) and progress (0x4000) because the tvProgress
                // text needs both. The inner 0x182000 test covers the visibilities, which depend
                // on readyState alone.
                if ((dirtyFlags & 0x186000L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelReadyState = null;
                        if (model != null) {
                            // read model.readyState
                            modelReadyState = model.getReadyState();
                        }
                    updateLiveDataRegistration(13, modelReadyState);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.readyState.getValue())
                    modelReadyStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelReadyState != null ? modelReadyState.getValue() : null);
                    // progress1 is shown while not ready and progress2 once ready, so exactly one
                    // of the two is visible.
                    if((dirtyFlags & 0x182000L) != 0) {
                        if(modelReadyStateGetValue) {
                                dirtyFlags |= 0x100000000L;
                                dirtyFlags |= 0x4000000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                                dirtyFlags |= 0x2000000000000000L;
                        }
                    }
                    // When not ready, the top bit 0x8000000000000000 is set, which makes the pass
                    // build the percent text later. When ready, that text is not needed and is not
                    // built.
                    if((dirtyFlags & 0x186000L) != 0) {
                        if(modelReadyStateGetValue) {
                                dirtyFlags_1 |= 0x1L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000000000L;
                        }
                    }
                    if((dirtyFlags & 0x182000L) != 0) {
                        // read readyState ? View.VISIBLE : View.GONE
                        readyVisibility = ((modelReadyStateGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read readyState ? View.GONE : View.VISIBLE
                        notReadyVisibility = ((modelReadyStateGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    }
                }
                // modelProgress and its value are declared outside this block so the percent-text
                // step after the read phase can reuse them. safeUnbox gives 0 for a null value,
                // and progress1 then shows 0.
                if ((dirtyFlags & 0x184000L) != 0) {
                        if (model != null) {
                            // read model.progress
                            modelProgress = model.getProgress();
                        }
                    updateLiveDataRegistration(14, modelProgress);


                    if (modelProgress != null) {
                        // read model.progress.getValue()
                        modelProgressGetValue = modelProgress.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.progress.getValue())
                    modelProgressUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(modelProgressGetValue);
                }
                // Same pattern for versionT2 in slot 15, which feeds mboundView20.
                if ((dirtyFlags & 0x188000L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelVersionT2 = null;
                        if (model != null) {
                            // read model.versionT2
                            modelVersionT2 = model.getVersionT2();
                        }
                    updateLiveDataRegistration(15, modelVersionT2);


                    if (modelVersionT2 != null) {
                        // read model.versionT2.getValue()
                        modelVersionT2GetValue = modelVersionT2.getValue();
                    }
                }
                // Same pattern for buttonStr1 in slot 16, which labels mboundView9.
                if ((dirtyFlags & 0x190000L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelButtonStr1 = null;
                        if (model != null) {
                            // read model.buttonStr1
                            modelButtonStr1 = model.getButtonStr1();
                        }
                    updateLiveDataRegistration(16, modelButtonStr1);


                    if (modelButtonStr1 != null) {
                        // read model.buttonStr1.getValue()
                        modelButtonStr1GetValue = modelButtonStr1.getValue();
                    }
                }
                // Same pattern for versionTitle in slot 17, which feeds tvStatusInfo.
                if ((dirtyFlags & 0x1a0000L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelVersionTitle = null;
                        if (model != null) {
                            // read model.versionTitle
                            modelVersionTitle = model.getVersionTitle();
                        }
                    updateLiveDataRegistration(17, modelVersionTitle);


                    if (modelVersionTitle != null) {
                        // read model.versionTitle.getValue()
                        modelVersionTitleGetValue = modelVersionTitle.getValue();
                    }
                }
        }
        // batch finished
        // read deviceType == 1 || deviceType == 2
        boolean deviceTypeEqual1Or2 = (dirtyFlags & 0x8000000000000L) != 0 && deviceType == 2;
        // These four visibilities start at 0, which equals View.VISIBLE. They keep that value
        // unless the index block or the upgrading branch below changes them.
        int mboundView15Visibility = 0;
        int mboundView16Visibility = 0;
        int mboundView20Visibility = 0;
        int mboundView21Visibility = 0;
        // Entered only when the upgradeState block found upgradeState 0 in this pass. It
        // re-registers currentUpgradeIndex in slot 8 and reads it, with null treated as 0. Results
        // for upgradeState 0: index 0 hides mboundView15 and mboundView21 and shows mboundView16
        // and mboundView20. Index 1 shows mboundView15 and mboundView21 and hides mboundView16 and
        // mboundView20. Any other index shows mboundView15 and mboundView20 and hides mboundView16
        // and mboundView21.
        if ((dirtyFlags & 0x20000a00000L) != 0 || (dirtyFlags_1 & 0x8L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Integer> modelCurrentUpgradeIndex = null;
                if (model != null) {
                    // read model.currentUpgradeIndex
                    modelCurrentUpgradeIndex = model.getCurrentUpgradeIndex();
                }
            updateLiveDataRegistration(8, modelCurrentUpgradeIndex);


            // read androidx.databinding.ViewDataBinding.safeUnbox(model.currentUpgradeIndex.getValue())
            int currentUpgradeIndex = androidx.databinding.ViewDataBinding.safeUnbox(modelCurrentUpgradeIndex != null ? modelCurrentUpgradeIndex.getValue() : null);
            // Both bits tested here are set together by the upgradeState-0 branch, so mboundView20
            // and mboundView21 always get opposite visibilities, keyed on index 1.
            if ((dirtyFlags & 0x20000200000L) != 0) {
                boolean currentUpgradeIndexEqual1 = currentUpgradeIndex == 1;
                if((dirtyFlags & 0x20000000000L) != 0) {
                    if(currentUpgradeIndexEqual1) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                if((dirtyFlags & 0x200000L) != 0) {
                    if(currentUpgradeIndexEqual1) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                // read currentUpgradeIndex == 1 ? View.GONE : View.VISIBLE
                mboundView20Visibility = ((dirtyFlags & 0x20000000000L) != 0 && currentUpgradeIndexEqual1) ? android.view.View.GONE : android.view.View.VISIBLE;
                // read currentUpgradeIndex == 1 ? View.VISIBLE : View.GONE
                mboundView21Visibility = ((dirtyFlags & 0x200000L) != 0 && !currentUpgradeIndexEqual1) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // Likewise keyed on index 0: mboundView15 and mboundView16 get opposite visibilities.
            if ((dirtyFlags & 0x800000L) != 0 || (dirtyFlags_1 & 0x8L) != 0) {
                boolean currentUpgradeIndexEqual0 = currentUpgradeIndex == 0;
                if((dirtyFlags & 0x800000L) != 0) {
                    if(currentUpgradeIndexEqual0) {
                            dirtyFlags |= 0x40000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000000L;
                    }
                }
                if((dirtyFlags_1 & 0x8L) != 0) {
                    if(currentUpgradeIndexEqual0) {
                            dirtyFlags |= 0x400000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000000L;
                    }
                }
                // read currentUpgradeIndex == 0 ? View.GONE : View.VISIBLE
                mboundView15Visibility = ((dirtyFlags & 0x800000L) != 0 && currentUpgradeIndexEqual0) ? android.view.View.GONE : android.view.View.VISIBLE;
                // read currentUpgradeIndex == 0 ? View.VISIBLE : View.GONE
                mboundView16Visibility = ((dirtyFlags_1 & 0x8L) != 0 && !currentUpgradeIndexEqual0) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        java.lang.String progressPercentText = null;
        // Built only when readyState was read as false. It re-registers progress under slot 14,
        // the same slot used in the read phase. A progress of 42 gives "42%". A null value,
        // including every value read under a null model, gives "null%", because Java string
        // concatenation renders null that way.
        if ((dirtyFlags & 0x8000000000000000L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Integer> progressData = model != null ? model.getProgress() : modelProgress;
            updateLiveDataRegistration(14, progressData);
            // read (model.progress.getValue()) + ("%")
            progressPercentText = (progressData != null ? progressData.getValue() : modelProgressGetValue) + "%";
        }
        // While upgradeState is not 0 the index block has not run, so fixed values apply:
        // mboundView15 and mboundView20 are shown, and mboundView16 and mboundView21 are hidden.
        // The zeros from the else branch are never pushed to views, because the apply step for
        // these four views tests the same 0x180108 mask.
        if ((dirtyFlags & 0x180108L) != 0) {
            // while upgrading the version text and target version are shown, the progress bars hidden
            if (upgrading) {
                mboundView21Visibility = android.view.View.GONE;
                mboundView15Visibility = android.view.View.VISIBLE;
                mboundView20Visibility = android.view.View.VISIBLE;
                mboundView16Visibility = android.view.View.GONE;
            }
        }
        else {
            mboundView20Visibility = 0;
            mboundView15Visibility = 0;
            mboundView16Visibility = 0;
            mboundView21Visibility = 0;
        }
        int mboundView8Visibility = 0;
        // deviceTypeEqual1Or2 arrives true only for deviceType 2, since it needed bit
        // 0x8000000000000 and deviceType == 2. Here deviceType 1 also sets it. So mboundView8 is
        // shown for 1 or 2 and hidden for 0, 3 or any other value.
        if ((dirtyFlags & 0x181000L) != 0) {
            if (deviceTypeEqual1) {
                deviceTypeEqual1Or2 = true;
            }
            if((dirtyFlags & 0x181000L) != 0) {
                if(deviceTypeEqual1Or2) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            // read deviceType == 1 || deviceType == 2 ? View.VISIBLE : View.GONE
            mboundView8Visibility = ((deviceTypeEqual1Or2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // tvProgress shows the ready string when readyState is true, and otherwise the percent
        // text built above. For example, not ready with progress 42 gives "42%".
        if ((dirtyFlags & 0x186000L) != 0) {
            // read readyState ? R.string.bluetooth_device_upgrade_ready : model.progress.getValue() + ("%")
            if (modelReadyStateGetValue) {
                tvProgressText = tvProgress.getResources().getString(R.string.bluetooth_device_upgrade_ready);
            }
            else {
                tvProgressText = progressPercentText;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x180008L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(upgradeStateEqual0Visibility);
            // In the apply phase each view is touched only when its mask overlaps the pending
            // bits, so an unrelated change leaves it as it was.
            this.mboundView5.setVisibility(mboundView5Visibility);
            this.mboundView6.setVisibility(upgradeStateGt0Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, upgradeResultText);
            this.mboundView7.setVisibility(upgradeStateEqual2Visibility);
        }
        // Every device-type view is updated together from the values computed in the deviceType
        // block.
        if ((dirtyFlags & 0x181000L) != 0) {
            this.mboundView10.setVisibility(deviceTypeEqual3Visibility);
            this.mboundView8.setVisibility(mboundView8Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, deviceTypeButtonText);
            this.view0.setVisibility(deviceTypeAtLeast2Visibility);
            this.view00.setVisibility(deviceTypeEqual3Visibility);
            this.view01.setVisibility(deviceTypeAtLeast2Visibility);
            this.view2.setVisibility(deviceTypeNotEqual0Visibility);
            this.view3.setVisibility(deviceTypeNotEqual0Visibility);
            this.view4.setVisibility(deviceTypeEqual1Visibility);
            this.view5.setVisibility(deviceTypeEqual1Visibility);
            this.view8.setVisibility(deviceTypeEqual3Visibility);
            this.view9.setVisibility(deviceTypeEqual3Visibility);
        }
        // mboundView11 is enabled only when isNewVersionT2 holds true; null counts as false.
        if ((dirtyFlags & 0x180004L) != 0) {
            this.mboundView11.setEnabled(modelIsNewVersionT2GetValue);
        }
        // Only bit 0x100000 from invalidateAll attaches the listeners. They are set on the first
        // pass and after any later full invalidation, but not on a model change.
        if ((dirtyFlags & 0x100000L) != 0) {
            this.mboundView11.setOnClickListener(mCallback3);
            this.mboundView8.setOnClickListener(mCallback1);
            this.mboundView9.setOnClickListener(mCallback2);
        }
        // The text of mboundView11 follows buttonStr2, and null clears it through the binding
        // adapter.
        if ((dirtyFlags & 0x180400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, modelButtonStr2GetValue);
        }
        // The text of mboundView13 follows versionHardware.
        if ((dirtyFlags & 0x180040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, modelVersionHardwareGetValue);
        }
        // The text of mboundView15 follows version, independent of its visibility.
        if ((dirtyFlags & 0x180800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, modelVersionGetValue);
        }
        // The four upgrade-progress views are updated together from the values settled by the
        // index block and the upgrading branch.
        if ((dirtyFlags & 0x180108L) != 0) {
            this.mboundView15.setVisibility(mboundView15Visibility);
            this.mboundView16.setVisibility(mboundView16Visibility);
            this.mboundView20.setVisibility(mboundView20Visibility);
            this.mboundView21.setVisibility(mboundView21Visibility);
        }
        // The text of mboundView19 follows versionTitleT2.
        if ((dirtyFlags & 0x180200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, modelVersionTitleT2GetValue);
        }
        // The text of mboundView20 follows versionT2.
        if ((dirtyFlags & 0x188000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, modelVersionT2GetValue);
        }
        // mboundView9 is enabled only when isNewVersion holds true.
        if ((dirtyFlags & 0x180080L) != 0) {
            this.mboundView9.setEnabled(modelIsNewVersionGetValue);
        }
        // The text of mboundView9 follows buttonStr1.
        if ((dirtyFlags & 0x190000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, modelButtonStr1GetValue);
        }
        // Applies the swap worked out in the readyState block.
        if ((dirtyFlags & 0x182000L) != 0) {
            this.progress1.setVisibility(notReadyVisibility);
            this.progress2.setVisibility(readyVisibility);
        }
        // progress1 takes the unboxed progress, which is 0 when the value is null.
        if ((dirtyFlags & 0x184000L) != 0) {
            this.progress1.setProgress(modelProgressUnboxed);
        }
        // The text of tvConnectState follows connectState.
        if ((dirtyFlags & 0x180002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConnectState, modelConnectStateGetValue);
        }
        // The text of tvDataFreq follows dataFrequency.
        if ((dirtyFlags & 0x180001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDataFreq, modelDataFrequencyGetValue);
        }
        // The text of tvDataPower follows dataPower.
        if ((dirtyFlags & 0x180020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDataPower, modelDataPowerGetValue);
        }
        // The text of tvDataSpeed follows dataSpeed.
        if ((dirtyFlags & 0x180010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDataSpeed, modelDataSpeedGetValue);
        }
        // Under 0x186000, either the readyState or the progress bit refreshes the text.
        if ((dirtyFlags & 0x186000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, tvProgressText);
        }
        // The text of tvStatusInfo follows versionTitle.
        if ((dirtyFlags & 0x1a0000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatusInfo, modelVersionTitleGetValue);
        }
    }

    /**
     * Maps a listener's source id to a Callback method: 1 (mboundView8) calls onOptClick, 2
     * (mboundView9) calls onUpgradeClick, and 3 (mboundView11) calls onUpgradeClick2. When no
     * callback is set, or the id is unknown, the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // mCallback is copied to a local so the null check and the call use the same
                // reference, even if setCallback runs in between.
                UpgradeDeviceSimpleFragment.Callback callback = mCallback;
                // callback != null
                if (callback != null) {
                    callback.onOptClick();
                }
                break;
            }
            case 2: {
                UpgradeDeviceSimpleFragment.Callback callback = mCallback;
                // callback != null
                if (callback != null) {
                    callback.onUpgradeClick();
                }
                break;
            }
            case 3: {
                UpgradeDeviceSimpleFragment.Callback callback = mCallback;
                // callback != null
                if (callback != null) {
                    callback.onUpgradeClick2();
                }
                break;
            }
        }
    }
}
