/*
 * Binds a DeviceSimpleM1BModel and an UpgradeDeviceM1BFragment.Callback to the upgrade screen's
 * views using Android data binding. Each setter and each observed LiveData change sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock, and updates only the views whose inputs changed. The model's eight LiveData values are
 * observed in slots 0–7, and each slot's bit is that slot's power of two. Bit 8 marks a new model,
 * bit 9 a new callback and bit 10 a full refresh. The button's click goes through a shared
 * OnClickListener into _internalCallbackOnClick, which forwards it to whatever callback is current
 * at that moment.
 */
package com.raldarex.chengdian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarex.chengdian.R;

/**
 * Implements the click Listener so the OnClickListener built in the constructor can route the
 * button's clicks back into _internalCallbackOnClick.
 */
public class FrgUpgradeSimpleM1bBindingImpl extends FrgUpgradeSimpleM1bBinding implements com.raldarex.chengdian.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are located by resource id and placed at fixed slots
        // 13–21 of the bindings array. The views at slots 0–12 are located by their binding tags
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.upgrade_imageview, 13);
        sViewsWithIds.put(R.id.imageView, 14);
        sViewsWithIds.put(R.id.view0001, 15);
        sViewsWithIds.put(R.id.view00, 16);
        sViewsWithIds.put(R.id.view001, 17);
        sViewsWithIds.put(R.id.view, 18);
        sViewsWithIds.put(R.id.linearLayout2, 19);
        sViewsWithIds.put(R.id.view6, 20);
        sViewsWithIds.put(R.id.view7, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.ProgressBar mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.Button mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;

    public FrgUpgradeSimpleM1bBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 22-entry array: tagged views at indexes 0–12 and the id-mapped views
        // at 13–21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FrgUpgradeSimpleM1bBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of LiveData slots observed, 0–7, matching the cases in
        // onFieldChange. Each cast must match the view type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 8
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the binding marker that was used to locate this view, so the
        // view's tag is free again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ProgressBar) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.progress1.setTag(null);
        this.progress2.setTag(null);
        this.tvConnectState.setTag(null);
        this.tvProgress.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.raldarex.chengdian.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with 0x400, so the first
        // executeBindings takes every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x400 is part of every mask that executeBindings tests, so all views are
                // recomputed. It is also the only bit that attaches the click listener.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until the next pass clears it, including the callback
            // bit 0x200, which no view depends on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 1 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false. A value of the wrong type throws ClassCastException.
        if (3 == variableId) {
            setModel((com.raldarex.chengdian.ui.viewmodel.DeviceSimpleM1BModel) variable);
        }
        else if (1 == variableId) {
            setCallback((com.raldarex.chengdian.ui.page.UpgradeDeviceM1BFragment.Callback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.raldarex.chengdian.ui.viewmodel.DeviceSimpleM1BModel Model) {
        // The field is written before the bit is set, so the pass this triggers reads the new
        // model.
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x100 is in every LiveData mask, so a new model makes the next pass re-read and
            // re-register all eight LiveData fields.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.raldarex.chengdian.ui.page.UpgradeDeviceM1BFragment.Callback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // No mask in executeBindings includes bit 0x200. The callback is read only at click
            // time, so a new callback takes effect without touching any view.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, so each case matches the
        // LiveData registered under that number. Returning true asks for a rebind. Unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelVersionHardware((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelIsNewVersion((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelConnectState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelUpgradeState((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeModelVersion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelReadyState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeModelProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeModelButtonStr1((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelVersionHardware(androidx.lifecycle.MutableLiveData<java.lang.String> ModelVersionHardware, int fieldId) {
        // Only fieldId 0 marks the field's bit. Any other id returns false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsNewVersion(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsNewVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelConnectState(androidx.lifecycle.MutableLiveData<java.lang.String> ModelConnectState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelUpgradeState(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelUpgradeState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVersion(androidx.lifecycle.MutableLiveData<java.lang.String> ModelVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelReadyState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelReadyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelButtonStr1(androidx.lifecycle.MutableLiveData<java.lang.String> ModelButtonStr1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter or LiveData change that runs
        // during this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.raldarex.chengdian.ui.viewmodel.DeviceSimpleM1BModel model = mModel;
        com.raldarex.chengdian.ui.page.UpgradeDeviceM1BFragment.Callback callback = mCallback;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelVersionHardware = null;
        java.lang.String modelVersionHardwareGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsNewVersion = null;
        boolean modelIsNewVersionGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelConnectState = null;
        java.lang.String modelConnectStateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelUpgradeState = null;
        int modelUpgradeStateGetValue = 0;
        int mboundView1Visibility = 0;
        int mboundView5Visibility = 0;
        int mboundView6Visibility = 0;
        int mboundView7Visibility = 0;
        int mboundView11Visibility = 0;
        java.lang.String mboundView6Text = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelVersion = null;
        java.lang.String modelVersionGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelReadyState = null;
        boolean modelReadyStateGetValue = false;
        int progress1Visibility = 0;
        int progress2Visibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelProgress = null;
        java.lang.Integer modelProgressGetValue = null;
        int modelProgressSafeUnbox = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelButtonStr1 = null;
        java.lang.String modelButtonStr1GetValue = null;
        java.lang.String progressPercentText = null;
        java.lang.String tvProgressText = null;

        // 0x5ff covers bits 0–8 and 10, which is everything except the callback bit. When only the
        // callback changed, all model reads are skipped.
        if ((dirtyFlags & 0x5ffL) != 0) {


            // 0x501 is the versionHardware bit 0x1, plus the model bit 0x100, plus the
            // full-refresh bit 0x400. Each block below follows the same pattern with its own field
            // bit.
            if ((dirtyFlags & 0x501L) != 0) {

                    if (model != null) {
                        // read model.versionHardware
                        modelVersionHardware = model.getVersionHardware();
                    }
                    // Registering slot 0 with the current LiveData makes its later changes arrive
                    // at onFieldChange as localFieldId 0. With a null model the slot gets null and
                    // nothing is observed.
                    updateLiveDataRegistration(0, modelVersionHardware);


                    if (modelVersionHardware != null) {
                        // read model.versionHardware.getValue()
                        modelVersionHardwareGetValue = modelVersionHardware.getValue();
                    }
            }
            if ((dirtyFlags & 0x502L) != 0) {

                    if (model != null) {
                        // read model.isNewVersion
                        modelIsNewVersion = model.isNewVersion();
                    }
                    updateLiveDataRegistration(1, modelIsNewVersion);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isNewVersion.getValue())
                    modelIsNewVersionGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelIsNewVersion != null ? modelIsNewVersion.getValue() : null);
                if((dirtyFlags & 0x502L) != 0) {
                    if(modelIsNewVersionGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x504L) != 0) {

                    if (model != null) {
                        // read model.connectState
                        modelConnectState = model.getConnectState();
                    }
                    updateLiveDataRegistration(2, modelConnectState);


                    if (modelConnectState != null) {
                        // read model.connectState.getValue()
                        modelConnectStateGetValue = modelConnectState.getValue();
                    }
            }
            if ((dirtyFlags & 0x508L) != 0) {

                    if (model != null) {
                        // read model.upgradeState
                        modelUpgradeState = model.getUpgradeState();
                    }
                    updateLiveDataRegistration(3, modelUpgradeState);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.upgradeState.getValue())
                    modelUpgradeStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelUpgradeState != null ? modelUpgradeState.getValue() : null);
                    // Worked cases: state 0 shows mboundView1 and mboundView11 and hides 5, 6, 7
                    // and 10. State 1 shows 5, 10 and 6 with the success text. State 2 shows 5,
                    // 10, 7 and 6 with the fail text. A state of -1 shows 5 and 10 but hides 6.
                    boolean modelUpgradeStateGreaterThanZero = modelUpgradeStateGetValue > 0;
                    boolean modelUpgradeStateEqualsTwo = modelUpgradeStateGetValue == 2;
                    boolean modelUpgradeStateNotZero = modelUpgradeStateGetValue != 0;
                    boolean modelUpgradeStateEqualsOne = modelUpgradeStateGetValue == 1;
                    boolean modelUpgradeStateEqualsZero = modelUpgradeStateGetValue == 0;
                if((dirtyFlags & 0x508L) != 0) {
                    if(modelUpgradeStateGreaterThanZero) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                if((dirtyFlags & 0x508L) != 0) {
                    if(modelUpgradeStateEqualsTwo) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                if((dirtyFlags & 0x508L) != 0) {
                    if(modelUpgradeStateNotZero) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x508L) != 0) {
                    if(modelUpgradeStateEqualsOne) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x508L) != 0) {
                    if(modelUpgradeStateEqualsZero) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                    mboundView6Visibility = modelUpgradeStateGreaterThanZero ? View.VISIBLE : View.GONE;
                    mboundView7Visibility = modelUpgradeStateEqualsTwo ? View.VISIBLE : View.GONE;
                    mboundView11Visibility = modelUpgradeStateNotZero ? View.GONE : View.VISIBLE;
                    mboundView5Visibility = modelUpgradeStateNotZero ? View.VISIBLE : View.GONE;
                    // Every state other than 1, including 0, 2 and negative values, picks the fail
                    // string. The text is set even while the view is gone.
                    mboundView6Text = mboundView6.getResources().getString(modelUpgradeStateEqualsOne
                            ? R.string.bluetooth_device_upgrade_success
                            : R.string.bluetooth_device_upgrade_fail);
                    mboundView1Visibility = modelUpgradeStateEqualsZero ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x510L) != 0) {

                    if (model != null) {
                        // read model.version
                        modelVersion = model.getVersion();
                    }
                    updateLiveDataRegistration(4, modelVersion);


                    if (modelVersion != null) {
                        // read model.version.getValue()
                        modelVersionGetValue = modelVersion.getValue();
                    }
            }
            // The mask includes the progress bit 0x40 because the progress label depends on both
            // readyState and progress. Visibility is only recomputed for 0x520.
            if ((dirtyFlags & 0x560L) != 0) {

                    if (model != null) {
                        // read model.readyState
                        modelReadyState = model.getReadyState();
                    }
                    updateLiveDataRegistration(5, modelReadyState);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.readyState.getValue())
                    modelReadyStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelReadyState != null ? modelReadyState.getValue() : null);
                // These branch bits are set only in the local copy and last for this pass alone.
                if((dirtyFlags & 0x520L) != 0) {
                    if(modelReadyStateGetValue) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x560L) != 0) {
                    if(modelReadyStateGetValue) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            // Bit 0x800000 marks "not ready", which enables the percentage-text
                            // block below.
                            dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x520L) != 0) {
                    progress2Visibility = modelReadyStateGetValue ? View.VISIBLE : View.GONE;
                    progress1Visibility = modelReadyStateGetValue ? View.GONE : View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x540L) != 0) {

                    if (model != null) {
                        // read model.progress
                        modelProgress = model.getProgress();
                    }
                    updateLiveDataRegistration(6, modelProgress);


                    if (modelProgress != null) {
                        // read model.progress.getValue()
                        modelProgressGetValue = modelProgress.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.progress.getValue())
                    modelProgressSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelProgressGetValue);
            }
            if ((dirtyFlags & 0x580L) != 0) {

                    if (model != null) {
                        // read model.buttonStr1
                        modelButtonStr1 = model.getButtonStr1();
                    }
                    updateLiveDataRegistration(7, modelButtonStr1);


                    if (modelButtonStr1 != null) {
                        // read model.buttonStr1.getValue()
                        modelButtonStr1GetValue = modelButtonStr1.getValue();
                    }
            }
        }

        // not ready: the progress text shows the percentage
        if ((dirtyFlags & 0x800000L) != 0) {

                // progress is read again here because the earlier progress block runs only for
                // 0x540; when just readyState changed, it was never read. Registering slot 6 again
                // keeps it observed.
                if (model != null) {
                    // read model.progress
                    modelProgress = model.getProgress();
                }
                updateLiveDataRegistration(6, modelProgress);


                if (modelProgress != null) {
                    // read model.progress.getValue()
                    modelProgressGetValue = modelProgress.getValue();
                }

                // A progress of 42 gives "42%". A null value gives "null%" through string
                // concatenation.
                progressPercentText = modelProgressGetValue + "%";
        }

        if ((dirtyFlags & 0x560L) != 0) {
                // When ready, the label shows the ready string and progressPercentText stays null,
                // unused.
                tvProgressText = modelReadyStateGetValue
                        ? tvProgress.getResources().getString(R.string.bluetooth_device_upgrade_ready)
                        : progressPercentText;
        }

        // View writes use the same masks as the reads, so a view is touched only when one of its
        // inputs changed or on a full refresh.
        if ((dirtyFlags & 0x508L) != 0) {

            this.mboundView1.setVisibility(mboundView1Visibility);
            // mboundView10 takes mboundView5's visibility, so it shows whenever upgradeState is
            // nonzero.
            this.mboundView10.setVisibility(mboundView5Visibility);
            this.mboundView11.setVisibility(mboundView11Visibility);
            this.mboundView5.setVisibility(mboundView5Visibility);
            this.mboundView6.setVisibility(mboundView6Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mboundView6Text);
            this.mboundView7.setVisibility(mboundView7Visibility);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, modelVersionGetValue);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            // The button is enabled only when isNewVersion holds true. Null or false disables it.
            this.mboundView8.setEnabled(modelIsNewVersionGetValue);
        }
        if ((dirtyFlags & 0x400L) != 0) {

            // The listener never changes, so it is attached only on a full refresh.
            this.mboundView8.setOnClickListener(mCallback21);
        }
        if ((dirtyFlags & 0x580L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, modelButtonStr1GetValue);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, modelVersionHardwareGetValue);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            this.progress1.setVisibility(progress1Visibility);
            this.progress2.setVisibility(progress2Visibility);
        }
        if ((dirtyFlags & 0x540L) != 0) {

            // safeUnbox gives 0 for a null progress, so the bar goes to zero rather than throwing.
            this.progress1.setProgress(modelProgressSafeUnbox);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConnectState, modelConnectStateGetValue);
        }
        if ((dirtyFlags & 0x560L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, tvProgressText);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.raldarex.chengdian.ui.page.UpgradeDeviceM1BFragment.Callback callback = mCallback;


        // sourceId is not checked because only one listener, id 1, exists. A click while no
        // callback is set does nothing.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onUpgradeClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.versionHardware
        flag 1 (0x2L): model.isNewVersion
        flag 2 (0x4L): model.connectState
        flag 3 (0x8L): model.upgradeState
        flag 4 (0x10L): model.version
        flag 5 (0x20L): model.readyState
        flag 6 (0x40L): model.progress
        flag 7 (0x80L): model.buttonStr1
        flag 8 (0x100L): model
        flag 9 (0x200L): callback
        flag 10 (0x400L): null
    flag mapping end*/
}
