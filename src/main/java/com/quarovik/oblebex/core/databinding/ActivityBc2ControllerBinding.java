/*
 * Binds the activity_bc2_controller layout to typed fields: a LinearLayout root with nine required
 * children. The children include a RecyclerView, two further LinearLayouts, an AppCompat Toolbar
 * and several TextViews and ImageViews. The inflate overloads create the tree from that resource
 * and delegate to bind. bind checks each ID in a fixed order, builds the binding only when every
 * one is found, and otherwise throws naming the first missing ID. The fields are final, so a
 * binding always refers to the tree it was created from.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

/**
 * 描述：BC2控制面板
 */
public final class ActivityBc2ControllerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivScan;

    /**
     * llScaning and searchView must both be LinearLayouts in the layout. A different container
     * class for either one makes bind throw ClassCastException.
     */
    @NonNull
    public final LinearLayout llScaning;

    @NonNull
    public final RecyclerView rvDeviceList;

    @NonNull
    public final ImageView searchImageStatus;

    @NonNull
    public final LinearLayout searchView;

    /**
     * This binding uses the AppCompat Toolbar, unlike ActDeviceDetailBinding and
     * ActTrainHomeBinding, which use the framework class for the same ID name.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * tvEmpty and tvScaning are required like the rest, so both must exist in the layout even if a
     * screen only ever shows one of them.
     */
    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvScaning;

    private ActivityBc2ControllerBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivScan,
            @NonNull LinearLayout llScaning,
            @NonNull RecyclerView rvDeviceList,
            @NonNull ImageView searchImageStatus,
            @NonNull LinearLayout searchView,
            @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle,
            @NonNull TextView tvEmpty,
            @NonNull TextView tvScaning) {
        this.rootView = rootView;
        this.ivScan = ivScan;
        this.llScaning = llScaning;
        this.rvDeviceList = rvDeviceList;
        this.searchImageStatus = searchImageStatus;
        this.searchView = searchView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvEmpty = tvEmpty;
        this.tvScaning = tvScaning;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBc2ControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBc2ControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand afterwards. A null parent
        // with attachToParent set to true fails at addView.
        View root = inflater.inflate(R.layout.activity_bc2_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBc2ControllerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so after a break id names exactly the
        // view that was not found. For example, a missing rvDeviceList leaves id equal to
        // R.id.rvDeviceList, and the six lookups after it are skipped.
        missingId: {
            id = R.id.ivScan;
            ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
            if (ivScan == null) {
                break missingId;
            }

            id = R.id.llScaning;
            LinearLayout llScaning = ViewBindings.findChildViewById(rootView, id);
            if (llScaning == null) {
                break missingId;
            }

            id = R.id.rvDeviceList;
            RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
            if (rvDeviceList == null) {
                break missingId;
            }

            id = R.id.search_imageStatus;
            ImageView searchImageStatus = ViewBindings.findChildViewById(rootView, id);
            if (searchImageStatus == null) {
                break missingId;
            }

            id = R.id.searchView;
            LinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tvScaning;
            TextView tvScaning = ViewBindings.findChildViewById(rootView, id);
            if (tvScaning == null) {
                break missingId;
            }

            // Argument order must match the constructor. toolbarTitle, tvEmpty and tvScaning are
            // all TextViews, so swapping two of them would compile and bind the wrong views.
            return new ActivityBc2ControllerBinding((LinearLayout) rootView, ivScan, llScaning,
                    rvDeviceList, searchImageStatus, searchView, toolbar, toolbarTitle, tvEmpty,
                    tvScaning);
        }
        // Converts the failing ID into its full resource name so the thrown exception identifies
        // the missing view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
