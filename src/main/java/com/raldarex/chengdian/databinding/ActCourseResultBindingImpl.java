/*
 * Resolves every view of act_course_result once, in the constructor, and afterwards keeps only a
 * dirty flag. The static table gives each view id a slot in the array that mapBindings fills, and
 * the private constructor hands those slots to the parent's fields by index. No variables or
 * observed fields are tracked, so executeBindings only clears the flag and never writes to a view.
 */
package com.raldarex.chengdian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raldarex.chengdian.R;

public class ActCourseResultBindingImpl extends ActCourseResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no include slots to fill.
        sIncludes = null;
        // Slots 1 to 28 are keyed by view id; slot 0 does not appear here and is read back below
        // as mboundView0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_container, 1);
        sViewsWithIds.put(R.id.result_card, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_duration, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(R.id.tv_power_label, 6);
        sViewsWithIds.put(R.id.tv_power, 7);
        sViewsWithIds.put(R.id.tv_power_unit, 8);
        sViewsWithIds.put(R.id.tv_np_label, 9);
        sViewsWithIds.put(R.id.tv_np, 10);
        sViewsWithIds.put(R.id.tv_np_unit, 11);
        sViewsWithIds.put(R.id.tv_cdc_label, 12);
        sViewsWithIds.put(R.id.tv_cdc, 13);
        sViewsWithIds.put(R.id.tv_cdc_unit, 14);
        sViewsWithIds.put(R.id.tv_balance_label, 15);
        sViewsWithIds.put(R.id.tv_balance, 16);
        sViewsWithIds.put(R.id.tv_balance_unit, 17);
        sViewsWithIds.put(R.id.tv_if_label, 18);
        sViewsWithIds.put(R.id.tv_if, 19);
        sViewsWithIds.put(R.id.tv_tss_label, 20);
        sViewsWithIds.put(R.id.tv_tss, 21);
        sViewsWithIds.put(R.id.summary_view, 22);
        sViewsWithIds.put(R.id.qrCode_container, 23);
        sViewsWithIds.put(R.id.android, 24);
        sViewsWithIds.put(R.id.ios, 25);
        sViewsWithIds.put(R.id.tv_1, 26);
        sViewsWithIds.put(R.id.tv_save_album, 27);
        sViewsWithIds.put(R.id.tv_complete, 28);
    }
    /**
     * The view in slot 0, cast to LinearLayout; the parent class has no public field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActCourseResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the array size, one more than the highest slot 28, so indexes 0 through 28 are
        // valid.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActCourseResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument picks the table slot for the matching parent field; for example, tv_power
        // was put at 7, so bindings[7] becomes tvPower, and the leading 0 says no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so the tag no longer carries
        // binding data.
        this.mboundView0.setTag(null);
        // Stores this binding on root so that DataBindingUtil.getBinding on that view can return
        // it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means pending; 0x1 is the only bit this class ever sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings write under, so the
            // answer reflects the latest of those calls.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; with no expressions to evaluate, the views keep whatever the
        // layout inflated them with.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
