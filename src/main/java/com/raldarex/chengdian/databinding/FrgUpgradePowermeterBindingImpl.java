/*
 * Binds the power meter check screen to a DevicePowerMeterModel by observing three LiveData
 * values: operation state, result text and progress. They use slots 0 to 2, and each change sets a
 * bit in mDirtyFlags and schedules a rebind. executeBindings takes a snapshot of those bits and
 * derives visibility and text for every view from the integer state (-1, 0, 1, 2 or other). It
 * then writes only the views whose inputs changed. The two buttons send clicks through
 * OnClickListener wrappers into _internalCallbackOnClick, which reads the current state and passes
 * it to the DevicePowerMeterFragment.Callback. Model and callback arrive through setModel and
 * setCallback, or by BR id through setVariable.
 */
package com.raldarex.chengdian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raldarex.chengdian.R;

/**
 * Implementing the Listener lets both button wrappers call back into _internalCallbackOnClick,
 * told apart by source id 1 or 2.
 */
public class FrgUpgradePowermeterBindingImpl extends FrgUpgradePowermeterBinding implements com.raldarex.chengdian.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Views found by resource id get slots 9 and 10 of the bindings array; slots 0 to 8 are
        // filled from the views the layout marks for binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_opt_view, 9);
        sViewsWithIds.put(R.id.linearLayout, 10);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.ProgressBar mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    @NonNull
    private final android.widget.Button mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * Pending-work bits: 0x1 optState changed, 0x2 optResult changed, 0x4 progress changed, 0x8
     * model set, 0x10 callback set, 0x20 full refresh. Starting at -1 marks everything dirty until
     * the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    public FrgUpgradePowermeterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, covering slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FrgUpgradePowermeterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots, matching cases 0 to 2 in onFieldChange;
        // slots 9, 10 and 1 become the ImageView, LinearLayout and title TextView held by the base
        // class.
        super(bindingComponent, root, 3
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each captured view has its tag cleared, and setRootTag then marks the root as owned by
        // this binding.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.raldarex.chengdian.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.raldarex.chengdian.generated.callback.OnClickListener(this, 2);
        // Forces the first executeBindings pass to attach the listeners and fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough because 0x20 alone satisfies every mask
            // tested in executeBindings (0x29, 0x2a, 0x2c, 0x2f) and the listener check.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x10 for the callback, which changes no
            // view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 and 1 are the BR ids also passed to notifyPropertyChanged below; any other id returns
        // false, so the caller knows the variable does not belong to this layout.
        if (3 == variableId) {
            setModel((com.raldarex.chengdian.ui.viewmodel.DevicePowerMeterModel) variable);
        } else if (1 == variableId) {
            setCallback((com.raldarex.chengdian.ui.page.DevicePowerMeterFragment.Callback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.raldarex.chengdian.ui.viewmodel.DevicePowerMeterModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // 0x8 is part of masks 0x29, 0x2a and 0x2c, so a new model re-reads all three LiveData
            // values and moves their observers to the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setCallback(@Nullable com.raldarex.chengdian.ui.page.DevicePowerMeterFragment.Callback Callback) {
        this.mCallback = Callback;
        synchronized (this) {
            // 0x10 feeds no mask in executeBindings; the click handler reads mCallback at click
            // time, so a new callback takes effect without touching any view.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for state, 1 for result,
        // 2 for progress. A true result makes the base class schedule a rebind, and unknown slots
        // return false.
        switch (localFieldId) {
            case 0:
                return onChangeModelOptState((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onChangeModelOptResult((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeModelProgress((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelOptState(androidx.lifecycle.MutableLiveData<Integer> ModelOptState, int fieldId) {
        // Only a whole-value change (BR._all) marks the state slot dirty; other field ids are
        // ignored.
        if (fieldId == com.raldarex.chengdian.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelOptResult(androidx.lifecycle.MutableLiveData<java.lang.String> ModelOptResult, int fieldId) {
        if (fieldId == com.raldarex.chengdian.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelProgress(androidx.lifecycle.MutableLiveData<Integer> ModelProgress, int fieldId) {
        if (fieldId == com.raldarex.chengdian.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes that arrive while views are being
        // written set fresh bits and cause another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value below keeps its default (null, 0 or false) when its block is skipped, which
        // is why the view writes at the end are guarded by the same masks.
        com.raldarex.chengdian.ui.viewmodel.DevicePowerMeterModel Model = mModel;
        androidx.lifecycle.MutableLiveData<Integer> ModelOptState = null;
        java.lang.Integer ModelOptStateGetValue = null;
        int ModelOptStateGetValueIntValue = 0;
        boolean ModelOptStateIntValueEqualsMinus1 = false;
        boolean ModelOptStateIntValueNotEquals0 = false;
        boolean ModelOptStateIntValueEquals0 = false;
        boolean ModelOptStateIntValueNotEqualsMinus1 = false;
        boolean ModelOptStateIntValueEquals1 = false;
        boolean ModelOptStateIntValueLessThan1 = false;
        boolean ModelOptStateIntValueEquals2 = false;
        boolean ModelOptStateIntValueLessThan1OrEquals2 = false;
        int ModelOptStateIntValueEqualsMinus1ViewVISIBLEViewGONE = 0;
        int ModelOptStateIntValueNotEquals0ViewVISIBLEViewGONE = 0;
        int ModelOptStateIntValueEquals0ViewVISIBLEViewGONE = 0;
        int ModelOptStateIntValueNotEqualsMinus1ViewVISIBLEViewGONE = 0;
        int ModelOptStateIntValueEquals1ViewVISIBLEViewGONE = 0;
        int ModelOptStateIntValueLessThan1OrEquals2ViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelOptResult = null;
        java.lang.String ModelOptResultGetValue = null;
        java.lang.String deviceRidingCheckResultModelOptResultGetValue = null;
        androidx.lifecycle.MutableLiveData<Integer> ModelProgress = null;
        java.lang.Integer ModelProgressGetValue = null;
        java.lang.String stringValueOfModelProgressGetValueJavaLangString100 = null;
        java.lang.String optButtonText = null;
        java.lang.String stateText = null;
        java.lang.String titleText = null;

        // 0x2f is the union of the three source masks: 0x29 is state, model or full refresh; 0x2a
        // is result, model or full; 0x2c is progress, model or full.
        if ((dirtyFlags & 0x2fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {


                if (Model != null) {
                    // read Model.optState
                    ModelOptState = Model.getOptState();
                }
                // Points the slot 0 observer at the current model's state LiveData, or clears it
                // when there is no model.
                updateLiveDataRegistration(0, ModelOptState);


                if (ModelOptState != null) {
                    // read Model.optState.getValue()
                    ModelOptStateGetValue = ModelOptState.getValue();
                }


                // read ModelOptState.getValue().intValue(), null counts as 0
                ModelOptStateGetValueIntValue = ViewDataBinding.safeUnbox(ModelOptStateGetValue);
                // Example: state 2 gives EqualsMinus1 false, NotEquals0 true, Equals0 false,
                // NotEqualsMinus1 true, Equals1 false and LessThan1 false.
                ModelOptStateIntValueEqualsMinus1 = ModelOptStateGetValueIntValue == -1;
                ModelOptStateIntValueNotEquals0 = ModelOptStateGetValueIntValue != 0;
                ModelOptStateIntValueEquals0 = ModelOptStateGetValueIntValue == 0;
                ModelOptStateIntValueNotEqualsMinus1 = ModelOptStateGetValueIntValue != -1;
                ModelOptStateIntValueEquals1 = ModelOptStateGetValueIntValue == 1;
                ModelOptStateIntValueLessThan1 = ModelOptStateGetValueIntValue < 1;
            if((dirtyFlags & 0x29L) != 0) {
                // Bits from 0x40 upward live only in this local copy and record which branches of
                // conditional expressions must be computed; they are never written back to
                // mDirtyFlags. Here 0x400 and 0x100000 mark a state other than -1, which the
                // button text and state text depend on.
                if(ModelOptStateIntValueEqualsMinus1) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x29L) != 0) {
                if(ModelOptStateIntValueNotEquals0) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // 0x1000000 marks a state that is neither -1 nor 0, the case that needs the success or
            // fail text.
            if((dirtyFlags & 0x100000L) != 0) {
                if(ModelOptStateIntValueEquals0) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0x29L) != 0) {
                if(ModelOptStateIntValueEquals0) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            if((dirtyFlags & 0x29L) != 0) {
                if(ModelOptStateIntValueNotEqualsMinus1) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x1000000L) != 0) {
                if(ModelOptStateIntValueEquals1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x400L) != 0) {
                if(ModelOptStateIntValueEquals1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x29L) != 0) {
                if(ModelOptStateIntValueEquals1) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            // 0x4000000 (state 1 or more) is what later allows the equals-2 test to run; below 1
            // the OR expression is already true.
            if((dirtyFlags & 0x29L) != 0) {
                if(ModelOptStateIntValueLessThan1) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
                // read (ModelOptState.getValue().intValue() == -1) ? View.VISIBLE : View.GONE
                ModelOptStateIntValueEqualsMinus1ViewVISIBLEViewGONE = (ModelOptStateIntValueEqualsMinus1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read (ModelOptState.getValue().intValue() != 0) ? View.VISIBLE : View.GONE
                ModelOptStateIntValueNotEquals0ViewVISIBLEViewGONE = (ModelOptStateIntValueNotEquals0) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read (ModelOptState.getValue().intValue() == 0) ? View.VISIBLE : View.GONE
                ModelOptStateIntValueEquals0ViewVISIBLEViewGONE = (ModelOptStateIntValueEquals0) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read (ModelOptState.getValue().intValue() != -1) ? View.VISIBLE : View.GONE
                ModelOptStateIntValueNotEqualsMinus1ViewVISIBLEViewGONE = (ModelOptStateIntValueNotEqualsMinus1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read (ModelOptState.getValue().intValue() == 1) ? View.VISIBLE : View.GONE
                ModelOptStateIntValueEquals1ViewVISIBLEViewGONE = (ModelOptStateIntValueEquals1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // Result text is the resource prefix followed by the value; a null value or a missing
            // model gives the prefix followed by "null" from string concatenation.
            if ((dirtyFlags & 0x2aL) != 0) {


                if (Model != null) {
                    // read Model.optResult
                    ModelOptResult = Model.getOptResult();
                }
                updateLiveDataRegistration(1, ModelOptResult);


                if (ModelOptResult != null) {
                    // read Model.optResult.getValue()
                    ModelOptResultGetValue = ModelOptResult.getValue();
                }


                // read @string/device_riding_check_result + Model.optResult.getValue()
                deviceRidingCheckResultModelOptResultGetValue = mboundView4.getResources().getString(R.string.device_riding_check_result)
                    + ModelOptResultGetValue;
            }
            // Progress text: 45 becomes "45%"; a null value gives "null%" because String.valueOf
            // receives an Integer object.
            if ((dirtyFlags & 0x2cL) != 0) {


                if (Model != null) {
                    // read Model.progress
                    ModelProgress = Model.getProgress();
                }
                updateLiveDataRegistration(2, ModelProgress);


                if (ModelProgress != null) {
                    // read Model.progress.getValue()
                    ModelProgressGetValue = ModelProgress.getValue();
                }


                // read String.valueOf(Model.progress.getValue()) + "%"
                stringValueOfModelProgressGetValueJavaLangString100 = java.lang.String.valueOf(ModelProgressGetValue)
                    + "%";
            }
        }
        // Second pass for the flagged branches: 0x400 (state not -1), 0x1000000 (state neither -1
        // nor 0) and 0x4000000 (state 1 or more). It reads the state again because it can run on
        // these flags alone.
        if ((dirtyFlags & 0x5000400L) != 0) {


            if (Model != null) {
                // read Model.optState
                ModelOptState = Model.getOptState();
            }
            updateLiveDataRegistration(0, ModelOptState);


            if (ModelOptState != null) {
                // read Model.optState.getValue()
                ModelOptStateGetValue = ModelOptState.getValue();
            }


            // A null value unboxes to 0 here too, so a missing state behaves as state 0.
            ModelOptStateGetValueIntValue = ViewDataBinding.safeUnbox(ModelOptStateGetValue);

            if ((dirtyFlags & 0x1000400L) != 0) {


                // read ModelOptState.getValue() == 1
                ModelOptStateIntValueEquals1 = ModelOptStateGetValueIntValue == 1;
            if((dirtyFlags & 0x1000000L) != 0) {
                if(ModelOptStateIntValueEquals1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x400L) != 0) {
                if(ModelOptStateIntValueEquals1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x29L) != 0) {
                if(ModelOptStateIntValueEquals1) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
                // Example: state 1 gives the success text; state 2 or 3 gives the fail text.
                if ((dirtyFlags & 0x1000000L) != 0) {
                    // read (ModelOptState.getValue() == 1) ? @string/device_riding_check_success : @string/device_riding_check_fail
                    stateText = ModelOptStateIntValueEquals1
                        ? textView.getResources().getString(R.string.device_riding_check_success)
                        : textView.getResources().getString(R.string.device_riding_check_fail);
                }
                // Example: state 1 gives the confirm text; 0, 2 or any other state except -1 gives
                // the restart text.
                if ((dirtyFlags & 0x400L) != 0) {
                    // read (ModelOptState.getValue() == 1) ? @string/btn_confirm : @string/device_riding_check_restart
                    optButtonText = ModelOptStateIntValueEquals1
                        ? mboundView8.getResources().getString(R.string.btn_confirm)
                        : mboundView8.getResources().getString(R.string.device_riding_check_restart);
                }
            }
            // Equals2 stays false when the state is below 1, and that cannot change the result
            // because LessThan1 already makes the OR true.
            if ((dirtyFlags & 0x4000000L) != 0) {


                // read ModelOptState.getValue() == 2
                ModelOptStateIntValueEquals2 = ModelOptStateGetValueIntValue == 2;
            }
        }
        // For state -1 the button text becomes the start-check string; otherwise optButtonText
        // keeps the value chosen in the block above.
        if ((dirtyFlags & 0x29L) != 0) {


            if (ModelOptStateIntValueEqualsMinus1) {
                    // read @string/device_riding_check
                    optButtonText = mboundView8.getResources().getString(R.string.device_riding_check);
            }
            // read (ModelOptState.getValue() < 1) || (ModelOptState.getValue() == 2)
            ModelOptStateIntValueLessThan1OrEquals2 = ModelOptStateIntValueLessThan1 || ModelOptStateIntValueEquals2;
            if((dirtyFlags & 0x29L) != 0) {
                if(ModelOptStateIntValueLessThan1OrEquals2) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // Example: states -1, 0 and 2 show mboundView7, while state 1 and states of 3 or more
            // hide it.
            ModelOptStateIntValueLessThan1OrEquals2ViewVISIBLEViewGONE = (ModelOptStateIntValueLessThan1OrEquals2) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // For state 0 the in-progress text replaces the success or fail choice; for state -1 (bit
        // 0x100000 unset) there is no state text at all.
        if ((dirtyFlags & 0x100000L) != 0) {


            if (ModelOptStateIntValueEquals0) {
                    // read @string/device_riding_check_now
                    stateText = textView.getResources().getString(R.string.device_riding_check_now);
            }
        }
        else {
            stateText = null;
        }
        if ((dirtyFlags & 0x29L) != 0) {


            // For state -1 the title shows the title string; any other state shows stateText, e.g.
            // the in-progress text for state 0.
            if (ModelOptStateIntValueEqualsMinus1) {
                    // read @string/device_riding_check_title
                    titleText = textView.getResources().getString(R.string.device_riding_check_title);
            }
            else {
                    titleText = stateText;
            }
        }

        // Listeners are attached only on a full refresh, never on ordinary data changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView7.setOnClickListener(mCallback17);
            this.mboundView8.setOnClickListener(mCallback18);
        }
        // Visibility by state: -1 shows mboundView2 and both buttons. 0 shows mboundView3, the
        // progress bar and mboundView7. 1 shows mboundView3, the result text and mboundView8. 2
        // shows mboundView3 and both buttons.
        if ((dirtyFlags & 0x29L) != 0) {

            this.mboundView2.setVisibility(ModelOptStateIntValueEqualsMinus1ViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(ModelOptStateIntValueNotEqualsMinus1ViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(ModelOptStateIntValueEquals1ViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(ModelOptStateIntValueEquals0ViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(ModelOptStateIntValueLessThan1OrEquals2ViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(ModelOptStateIntValueNotEquals0ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, optButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, titleText);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, deviceRidingCheckResultModelOptResultGetValue);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringValueOfModelProgressGetValueJavaLangString100);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Callback != null
        boolean CallbackJavaLangObjectNull = false;
        // Model != null
        boolean ModelJavaLangObjectNull = false;
        int ModelOptStateGetValue = 0;
        // ModelOptState != null
        boolean ModelOptStateJavaLangObjectNull = false;
        // ModelOptState.getValue()
        java.lang.Integer ModelOptStateGetValue1 = null;
        // Model
        com.raldarex.chengdian.ui.viewmodel.DevicePowerMeterModel Model = mModel;
        // Model.optState
        androidx.lifecycle.MutableLiveData<Integer> ModelOptState = null;
        // Callback
        com.raldarex.chengdian.ui.page.DevicePowerMeterFragment.Callback Callback = mCallback;



        switch (sourceId) {
            // mboundView7 click: skipped when the callback, the model or its state LiveData is
            // null; a null state value is passed as 0.
            case 1: {

                CallbackJavaLangObjectNull = (Callback != null) ? true : false;
                ModelJavaLangObjectNull = (Model != null) ? true : false;
                if (CallbackJavaLangObjectNull && ModelJavaLangObjectNull) {
                    // read Model.optState
                    ModelOptState = Model.getOptState();
                    // ModelOptState != null
                    ModelOptStateJavaLangObjectNull = (ModelOptState) != (null);
                    if (ModelOptStateJavaLangObjectNull) {
                        // read Model.optState.getValue()
                        ModelOptStateGetValue1 = ModelOptState.getValue();
                        // read ModelOptState.getValue().intValue()
                        ModelOptStateGetValue = ViewDataBinding.safeUnbox(ModelOptStateGetValue1);
                        Callback.onCancelClick(ModelOptStateGetValue);
                    }
                }
                break;
            }
            // mboundView8 click: passes the current state to onOptClick, behind the same null
            // checks on callback, model and LiveData.
            case 2: {

                CallbackJavaLangObjectNull = (Callback != null) ? true : false;
                ModelJavaLangObjectNull = (Model != null) ? true : false;
                if (CallbackJavaLangObjectNull && ModelJavaLangObjectNull) {
                    // read Model.optState
                    ModelOptState = Model.getOptState();
                    // ModelOptState != null
                    ModelOptStateJavaLangObjectNull = (ModelOptState) != (null);
                    if (ModelOptStateJavaLangObjectNull) {
                        // read Model.optState.getValue()
                        ModelOptStateGetValue1 = ModelOptState.getValue();
                        // read ModelOptState.getValue().intValue()
                        ModelOptStateGetValue = ModelOptStateGetValue1.intValue();
                        Callback.onOptClick(ModelOptStateGetValue);
                    }
                }
                break;
            }
        }
    }
}
