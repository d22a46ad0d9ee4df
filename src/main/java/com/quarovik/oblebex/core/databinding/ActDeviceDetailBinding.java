/*
 * Gives typed access to the six required child views of the act_device_detail layout, plus its
 * LinearLayout root. Either inflate overload builds the tree from that resource and passes it to
 * bind. bind looks up each ID in turn and, if all are found, hands the references to the private
 * constructor. It stops at the first ID it cannot find and throws a NullPointerException naming
 * that ID. Instances do not change after construction.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.RTextView;

public final class ActDeviceDetailBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgRight;

    /**
     * The file imports the framework android.widget.Toolbar, not the AppCompat one, so the view
     * under R.id.toolbar in act_device_detail must be that class or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Typed with the project's RTextView widget, so the view under R.id.tvBLECount must be an
     * RTextView or a subclass.
     */
    @NonNull
    public final RTextView tvBLECount;

    private ActDeviceDetailBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout fragmentContainer,
            @NonNull ImageView imgBack,
            @NonNull ImageView imgRight,
            @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle,
            @NonNull RTextView tvBLECount) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.imgBack = imgBack;
        this.imgRight = imgRight;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvBLECount = tvBLECount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only for layout params and attaches separately below. When attachToParent
        // is true, parent must not be null.
        View root = inflater.inflate(R.layout.act_device_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActDeviceDetailBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and break out at the first null. id then still holds the
        // failing ID for the error message built after the block.
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.img_right;
            ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
            if (imgRight == null) {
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

            id = R.id.tvBLECount;
            RTextView tvBLECount = ViewBindings.findChildViewById(rootView, id);
            if (tvBLECount == null) {
                break missingId;
            }

            // Reached only if all six lookups succeeded. The root cast requires the layout's
            // outermost element to be a LinearLayout.
            return new ActDeviceDetailBinding((LinearLayout) rootView, fragmentContainer, imgBack,
                    imgRight, toolbar, toolbarTitle, tvBLECount);
        }
        // Resolves the failing ID to its package:id/entry resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
