/*
 * Concrete binding for bike_trainer_power_layout. A static table gives each view ID a slot number.
 * The constructor has mapBindings fill a 24-slot array from the inflated tree, with slot 0 for the
 * root ConstraintLayout and slots 1 to 23 for the views with IDs, then passes the slots to the
 * superclass. The layout declares no variables or observed fields. Its only state is a dirty flag,
 * which invalidateAll sets and executeBindings clears with nothing to apply. All access to the
 * flag is synchronized on the instance.
 */
package com.raldarex.chengdian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarex.chengdian.R;

public class BikeTrainerPowerLayoutBindingImpl extends BikeTrainerPowerLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its index in the bindings array. The indices must match the casts
        // in the private constructor; for example, R.id.btn_power is slot 21, and bindings[21] is
        // passed as btnPower.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvFlyWheel, 1);
        sViewsWithIds.put(R.id.img, 2);
        sViewsWithIds.put(R.id.rl_power, 3);
        sViewsWithIds.put(R.id.textView_watt, 4);
        sViewsWithIds.put(R.id.textView_unit_watt, 5);
        sViewsWithIds.put(R.id.divider_power, 6);
        sViewsWithIds.put(R.id.rl_cdc, 7);
        sViewsWithIds.put(R.id.textView_rpm, 8);
        sViewsWithIds.put(R.id.textView_unit_rpm, 9);
        sViewsWithIds.put(R.id.divider_cdc, 10);
        sViewsWithIds.put(R.id.rl_speed, 11);
        sViewsWithIds.put(R.id.textView_speed, 12);
        sViewsWithIds.put(R.id.textView_unit_speed, 13);
        sViewsWithIds.put(R.id.divider_speed, 14);
        sViewsWithIds.put(R.id.rl_balance, 15);
        sViewsWithIds.put(R.id.textView_leftRight, 16);
        sViewsWithIds.put(R.id.textView_unit_leftRight, 17);
        sViewsWithIds.put(R.id.value_seek_power, 18);
        sViewsWithIds.put(R.id.value_seek_slode, 19);
        sViewsWithIds.put(R.id.value_text, 20);
        sViewsWithIds.put(R.id.btn_power, 21);
        sViewsWithIds.put(R.id.btn_slope, 22);
        sViewsWithIds.put(R.id.tv_mode_tips, 23);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BikeTrainerPowerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array size: slot 0 for the root plus 23 slots for the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private BikeTrainerPowerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: there are no observable fields to register listeners
        // for.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.raldarex.chengdian.ui.widgets.RTextView) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.SeekBar) bindings[18]
            , (android.widget.SeekBar) bindings[19]
            , (com.raldarex.chengdian.ui.widgets.RTextView) bindings[20]
            );
        // The root has no entry in sViewsWithIds; mapBindings places it in slot 0 on its own.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout carried on the root, which mapBindings used to locate it.
        this.mboundView0.setTag(null);
        // Associates this binding with the root view, so later bind calls on the same view can
        // return it.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first executeBindings pass is
        // scheduled right away.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag bit, since there are no variables whose changes need their own
                // bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so the ID and value are ignored and the method returns true
        // for any input.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change can never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; there are no expressions to evaluate or views
            // to update.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The constructor's call to invalidateAll then narrows it to 0x1L.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
