/*
 * Gives typed access to the fragment_device_t3 layout, whose ScrollView root holds seven included
 * sub-layouts, each exposed as its own nested binding. inflate builds the tree and forwards it to
 * bind; bind can also be called on an existing tree. bind resolves every child id in a fixed
 * order, binds each child, and only when all are present calls the private constructor, so an
 * instance never has a partly filled set of fields. Here info_layout is bound through
 * DeviceT3LayoutBinding.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class FragmentDeviceT3Binding implements ViewBinding {
  /**
   * bind casts its argument to ScrollView before storing it here, so a root of any other view type
   * throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DeviceBc2ChibiLayoutBinding bc2ChibiLayout;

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
  public final DeviceInfoLayoutBinding versionLayout;

  /**
   * Private, so bind is the only way to create an instance and all eight arguments come from
   * lookups that succeeded.
   */
  private FragmentDeviceT3Binding(@NonNull ScrollView rootView,
      @NonNull DeviceBc2ChibiLayoutBinding bc2ChibiLayout,
      @NonNull DeviceBc2HeaderLayoutBinding bc2HeaderLayout,
      @NonNull BikeTrainerDataLayoutBinding dataLayout,
      @NonNull DeviceImageLayoutBinding deviceLayout, @NonNull DeviceT3LayoutBinding infoLayout,
      @NonNull BikeTrainerSettingLayoutBinding settingsLayout,
      @NonNull DeviceInfoLayoutBinding versionLayout) {
    this.rootView = rootView;
    this.bc2ChibiLayout = bc2ChibiLayout;
    this.bc2HeaderLayout = bc2HeaderLayout;
    this.dataLayout = dataLayout;
    this.deviceLayout = deviceLayout;
    this.infoLayout = infoLayout;
    this.settingsLayout = settingsLayout;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceT3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceT3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value the inflated root rather than the parent; the
    // parent still supplies layout params, and a true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_device_t3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceT3Binding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run in source order and stop at the first absent child; if bc2_chibi_layout and
      // bc2_header_layout exist but data_layout does not, the break happens with id equal to
      // R.id.data_layout.
      id = R.id.bc2_chibi_layout;
      View bc2ChibiLayout = ViewBindings.findChildViewById(rootView, id);
      if (bc2ChibiLayout == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a fault inside this sub-layout is raised
      // ahead of any missing-id error for later children.
      DeviceBc2ChibiLayoutBinding binding_bc2ChibiLayout = DeviceBc2ChibiLayoutBinding.bind(bc2ChibiLayout);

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

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      return new FragmentDeviceT3Binding((ScrollView) rootView, binding_bc2ChibiLayout,
          binding_bc2HeaderLayout, binding_dataLayout, binding_deviceLayout, binding_infoLayout,
          binding_settingsLayout, binding_versionLayout);
    }
    // Only the break path reaches here; the resource name of the failing id is appended to the
    // fixed prefix, giving a message like the prefix followed by package:id/data_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
