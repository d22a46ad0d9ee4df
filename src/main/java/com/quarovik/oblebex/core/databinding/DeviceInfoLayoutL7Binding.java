/*
 * Holds direct references to twelve descendants of an inflated device_info_layout_l7 tree whose
 * root is a RelativeLayout. Callers obtain an instance from one of the inflate overloads, which
 * inflate the layout and hand the root to bind, or by calling bind on a tree they already have.
 * bind looks up each view by ID in a fixed order. It returns a fully populated binding, or it
 * throws naming the first ID it could not find. No state changes after construction.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class DeviceInfoLayoutL7Binding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind guarantees it is a RelativeLayout through its cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout hardVersionContainer;

    @NonNull
    public final View hardwareDivider;

    @NonNull
    public final TextView hardwareIDName;

    @NonNull
    public final LinearLayout radarVersionContainer;

    @NonNull
    public final View radarVersionRedDot;

    @NonNull
    public final LinearLayout softwareContainer;

    @NonNull
    public final View softwareDivider;

    @NonNull
    public final View softwareRedDot;

    @NonNull
    public final TextView tvRadarVersionTitle;

    @NonNull
    public final TextView tvRadarVersionValue;

    @NonNull
    public final TextView tvSoftwareTitle;

    @NonNull
    public final TextView tvSoftwareValue;

    /**
     * Private, so only bind calls it, and only once every lookup has produced a non-null view.
     */
    private DeviceInfoLayoutL7Binding(@NonNull RelativeLayout rootView,
                                      @NonNull LinearLayout hardVersionContainer,
                                      @NonNull View hardwareDivider,
                                      @NonNull TextView hardwareIDName,
                                      @NonNull LinearLayout radarVersionContainer,
                                      @NonNull View radarVersionRedDot,
                                      @NonNull LinearLayout softwareContainer,
                                      @NonNull View softwareDivider,
                                      @NonNull View softwareRedDot,
                                      @NonNull TextView tvRadarVersionTitle,
                                      @NonNull TextView tvRadarVersionValue,
                                      @NonNull TextView tvSoftwareTitle,
                                      @NonNull TextView tvSoftwareValue) {
        this.rootView = rootView;
        this.hardVersionContainer = hardVersionContainer;
        this.hardwareDivider = hardwareDivider;
        this.hardwareIDName = hardwareIDName;
        this.radarVersionContainer = radarVersionContainer;
        this.radarVersionRedDot = radarVersionRedDot;
        this.softwareContainer = softwareContainer;
        this.softwareDivider = softwareDivider;
        this.softwareRedDot = softwareRedDot;
        this.tvRadarVersionTitle = tvRadarVersionTitle;
        this.tvRadarVersionValue = tvRadarVersionValue;
        this.tvSoftwareTitle = tvSoftwareTitle;
        this.tvSoftwareValue = tvSoftwareValue;
    }

    /**
     * Returns the same root view passed to bind, typed as RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment; the returned root is detached and
     * lacks parent layout params until the caller adds it somewhere.
     */
    @NonNull
    public static DeviceInfoLayoutL7Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceInfoLayoutL7Binding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps LayoutInflater returning the inflated root rather than parent, which
        // bind requires; parent, when given, is used only to build the root's layout params.
        View root = inflater.inflate(R.layout.device_info_layout_l7, parent, false);
        // Requires a non-null parent whenever attachToParent is true; the root is added as
        // parent's last child before binding.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves IDs with ViewBindings.findChildViewById, which searches only beneath rootView and
     * returns null on a miss.
     */
    @NonNull
    public static DeviceInfoLayoutL7Binding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it still holds the ID that failed.
        int id;
        // A failed lookup breaks out of this labeled block, which skips the remaining lookups and
        // the return; for example, a tree lacking software_divider gets past the first six checks,
        // leaves id at R.id.software_divider, and the exception names that entry.
        missingId: {
            id = R.id.hard_version_container;
            LinearLayout hardVersionContainer = ViewBindings.findChildViewById(rootView, id);
            if (hardVersionContainer == null) {
                break missingId;
            }

            id = R.id.hardware_divider;
            View hardwareDivider = ViewBindings.findChildViewById(rootView, id);
            if (hardwareDivider == null) {
                break missingId;
            }

            // R.id.hardwareID_name is the same ID used by DeviceInfoLayoutBinding, but the search
            // is confined to this rootView, so the two layouts do not interfere.
            id = R.id.hardwareID_name;
            TextView hardwareIDName = ViewBindings.findChildViewById(rootView, id);
            if (hardwareIDName == null) {
                break missingId;
            }

            id = R.id.radar_version_container;
            LinearLayout radarVersionContainer = ViewBindings.findChildViewById(rootView, id);
            if (radarVersionContainer == null) {
                break missingId;
            }

            id = R.id.radar_version_red_dot;
            View radarVersionRedDot = ViewBindings.findChildViewById(rootView, id);
            if (radarVersionRedDot == null) {
                break missingId;
            }

            id = R.id.software_container;
            LinearLayout softwareContainer = ViewBindings.findChildViewById(rootView, id);
            if (softwareContainer == null) {
                break missingId;
            }

            id = R.id.software_divider;
            View softwareDivider = ViewBindings.findChildViewById(rootView, id);
            if (softwareDivider == null) {
                break missingId;
            }

            id = R.id.software_red_dot;
            View softwareRedDot = ViewBindings.findChildViewById(rootView, id);
            if (softwareRedDot == null) {
                break missingId;
            }

            id = R.id.tv_radar_version_title;
            TextView tvRadarVersionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRadarVersionTitle == null) {
                break missingId;
            }

            id = R.id.tv_radar_version_value;
            TextView tvRadarVersionValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRadarVersionValue == null) {
                break missingId;
            }

            id = R.id.tv_software_title;
            TextView tvSoftwareTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSoftwareTitle == null) {
                break missingId;
            }

            id = R.id.tv_software_value;
            TextView tvSoftwareValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSoftwareValue == null) {
                break missingId;
            }

            // Runs only when all twelve views were found; the cast throws ClassCastException for a
            // root that is not a RelativeLayout.
            return new DeviceInfoLayoutL7Binding((RelativeLayout) rootView, hardVersionContainer,
                    hardwareDivider, hardwareIDName, radarVersionContainer, radarVersionRedDot,
                    softwareContainer, softwareDivider, softwareRedDot, tvRadarVersionTitle,
                    tvRadarVersionValue, tvSoftwareTitle, tvSoftwareValue);
        }
        // getResourceName yields the package:type/entry form of the numeric ID for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning, so no caller ever receives a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
