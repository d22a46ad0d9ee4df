/*
 * Builds a typed set of references to the views of the fragment_device_t6 layout, whose root must
 * be a ScrollView. The inflate overloads inflate that layout and hand the root to bind, which
 * finds eight required children by ID. Seven of those children are wrapped by calling their own
 * layout binding's bind, and the TextView is kept as it is. The result is returned only when every
 * child is present. The first absent ID stops the lookup and raises a NullPointerException naming
 * that ID's resource.
 */
package com.quarovik.oblebex.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarovik.oblebex.core.R;

public final class FragmentDeviceT6Binding implements ViewBinding {
    /**
     * The inflated layout root, returned by getRoot; bind casts the view it is given to
     * ScrollView, so the layout's top element must be one.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final DeviceBc2HeaderLayoutBinding bc2HeaderLayout;

    @NonNull
    public final BikeTrainerDataLayoutBinding dataLayout;

    @NonNull
    public final DeviceImageLayoutBinding deviceLayout;

    @NonNull
    public final DeviceT3LayoutBinding infoLayout;

    @NonNull
    public final BikeTrainerSettingLayoutBinding settingsLayout;

    @NonNull
    public final T7TransimissionLayoutBinding transmissionLayout;

    @NonNull
    public final TextView tvBetaUpgrade;

    @NonNull
    public final DeviceInfoLayoutBinding versionLayout;

    /**
     * Private, so instances come only from bind after every child view has been found and wrapped.
     */
    private FragmentDeviceT6Binding(@NonNull ScrollView rootView,
            @NonNull DeviceBc2HeaderLayoutBinding bc2HeaderLayout,
            @NonNull BikeTrainerDataLayoutBinding dataLayout,
            @NonNull DeviceImageLayoutBinding deviceLayout,
            @NonNull DeviceT3LayoutBinding infoLayout,
            @NonNull BikeTrainerSettingLayoutBinding settingsLayout,
            @NonNull T7TransimissionLayoutBinding transmissionLayout, @NonNull TextView tvBetaUpgrade,
            @NonNull DeviceInfoLayoutBinding versionLayout) {
        this.rootView = rootView;
        this.bc2HeaderLayout = bc2HeaderLayout;
        this.dataLayout = dataLayout;
        this.deviceLayout = deviceLayout;
        this.infoLayout = infoLayout;
        this.settingsLayout = settingsLayout;
        this.transmissionLayout = transmissionLayout;
        this.tvBetaUpgrade = tvBetaUpgrade;
        this.versionLayout = versionLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceT6Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout params are applied and nothing is
        // attached; the caller adds getRoot to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceT6Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent set to false even when attaching is requested, so that bind
        // below always receives the layout root itself rather than the parent.
        View root = inflater.inflate(R.layout.fragment_device_t6, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceT6Binding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends in the exception below.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // was not found, so the code after the block can report it.
        missingId: {
            id = R.id.bc2_header_layout;
            View bc2HeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (bc2HeaderLayout == null) {
                break missingId;
            }
            DeviceBc2HeaderLayoutBinding binding_bc2HeaderLayout = DeviceBc2HeaderLayoutBinding.bind(bc2HeaderLayout);

            id = R.id.data_layout;
            View dataLayout = ViewBindings.findChildViewById(rootView, id);
            if (dataLayout == null) {
                break missingId;
            }
            BikeTrainerDataLayoutBinding binding_dataLayout = BikeTrainerDataLayoutBinding.bind(dataLayout);

            id = R.id.device_layout;
            View deviceLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceLayout == null) {
                break missingId;
            }
            DeviceImageLayoutBinding binding_deviceLayout = DeviceImageLayoutBinding.bind(deviceLayout);

            id = R.id.info_layout;
            View infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }
            DeviceT3LayoutBinding binding_infoLayout = DeviceT3LayoutBinding.bind(infoLayout);

            id = R.id.settings_layout;
            View settingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingsLayout == null) {
                break missingId;
            }
            BikeTrainerSettingLayoutBinding binding_settingsLayout = BikeTrainerSettingLayoutBinding.bind(settingsLayout);

            id = R.id.transmission_layout;
            View transmissionLayout = ViewBindings.findChildViewById(rootView, id);
            if (transmissionLayout == null) {
                break missingId;
            }
            T7TransimissionLayoutBinding binding_transmissionLayout = T7TransimissionLayoutBinding.bind(transmissionLayout);

            id = R.id.tv_beta_upgrade;
            // This child is used directly as a TextView rather than wrapped in a nested binding,
            // so it has no bind call.
            TextView tvBetaUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (tvBetaUpgrade == null) {
                break missingId;
            }

            id = R.id.version_layout;
            View versionLayout = ViewBindings.findChildViewById(rootView, id);
            if (versionLayout == null) {
                break missingId;
            }
            DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

            // Reached only when all eight lookups succeeded; a root that is not a ScrollView fails
            // here with a ClassCastException instead.
            return new FragmentDeviceT6Binding((ScrollView) rootView, binding_bc2HeaderLayout,
                    binding_dataLayout, binding_deviceLayout, binding_infoLayout,
                    binding_settingsLayout, binding_transmissionLayout, tvBetaUpgrade,
                    binding_versionLayout);
        }
        // Converts the numeric ID into its package:type/name form for the message, so for example
        // a missing data_layout is reported by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
