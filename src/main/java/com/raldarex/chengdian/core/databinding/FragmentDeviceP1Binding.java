/*
 * Binds the fragment_device_p1 layout to five nested section bindings: device image, info,
 * settings, version and zero calibration. inflate builds the tree from the layout and passes its
 * root to bind. bind looks up each section by id in a fixed order and binds it at once. Only when
 * all five are found does it cast the root to ScrollView and build the instance. The first missing
 * id ends the lookups and is reported through a NullPointerException carrying its resource name.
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

public final class FragmentDeviceP1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  @NonNull
  public final DeviceT3LayoutBinding infoLayout;

  @NonNull
  public final P6DeviceSettingLayoutBinding settingsLayout;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  @NonNull
  public final DeviceZeroCalibrationLayoutBinding zeroCalibrationLayout;

  private FragmentDeviceP1Binding(@NonNull ScrollView rootView,
      @NonNull DeviceImageLayoutBinding deviceLayout, @NonNull DeviceT3LayoutBinding infoLayout,
      @NonNull P6DeviceSettingLayoutBinding settingsLayout,
      @NonNull DeviceInfoLayoutBinding versionLayout,
      @NonNull DeviceZeroCalibrationLayoutBinding zeroCalibrationLayout) {
    this.rootView = rootView;
    this.deviceLayout = deviceLayout;
    this.infoLayout = infoLayout;
    this.settingsLayout = settingsLayout;
    this.versionLayout = versionLayout;
    this.zeroCalibrationLayout = zeroCalibrationLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceP1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceP1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that a given parent only supplies layout parameters. The
    // explicit addView then attaches, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_p1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceP1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run device, info, settings, version, then zero calibration. If both info_layout and
    // zero_calibration_layout are absent, the block is left at info_layout, so only that name
    // reaches the message.
    missingId: {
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
      P6DeviceSettingLayoutBinding binding_settingsLayout = P6DeviceSettingLayoutBinding.bind(settingsLayout);

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      id = R.id.zero_calibration_layout;
      View zeroCalibrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (zeroCalibrationLayout == null) {
        break missingId;
      }
      DeviceZeroCalibrationLayoutBinding binding_zeroCalibrationLayout = DeviceZeroCalibrationLayoutBinding.bind(zeroCalibrationLayout);

      // All five bindings exist by this point. The cast still throws ClassCastException if the
      // layout's root is not a ScrollView.
      return new FragmentDeviceP1Binding((ScrollView) rootView, binding_deviceLayout, binding_infoLayout, binding_settingsLayout, binding_versionLayout, binding_zeroCalibrationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
