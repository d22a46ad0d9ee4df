/*
 * Binds fragment_device_p6, a ScrollView with nine children. tv_gyro_calibration, an RTextView,
 * and tv_serial_number, a TextView, are kept as plain views. The other seven are wrapped in their
 * own bindings. Both inflate overloads end in bind, which checks the ids alphabetically from
 * data_layout to zero_calibration_layout. It builds the object only if all nine resolve, and the
 * first missing id stops the walk and is named in a NullPointerException.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.RTextView;

public final class FragmentDeviceP6Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * LayoutP6DataBinding and LayoutP6MemoryBinding are also used by the P2 screen for its summary
   * and memory sections.
   */
  @NonNull
  public final LayoutP6DataBinding dataLayout;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  @NonNull
  public final DeviceT3LayoutBinding infoLayout;

  @NonNull
  public final LayoutP6MemoryBinding memoryLayout;

  @NonNull
  public final P6DeviceSettingLayoutBinding settingsLayout;

  /**
   * bind's generic lookup casts to RTextView, so the view with this id must be an RTextView or a
   * ClassCastException follows.
   */
  @NonNull
  public final RTextView tvGyroCalibration;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  @NonNull
  public final DeviceZeroCalibrationLayoutBinding zeroCalibrationLayout;

  /**
   * Parameters run in the same order as the lookups in bind, which is the only caller.
   */
  private FragmentDeviceP6Binding(@NonNull ScrollView rootView,
      @NonNull LayoutP6DataBinding dataLayout, @NonNull DeviceImageLayoutBinding deviceLayout,
      @NonNull DeviceT3LayoutBinding infoLayout, @NonNull LayoutP6MemoryBinding memoryLayout,
      @NonNull P6DeviceSettingLayoutBinding settingsLayout, @NonNull RTextView tvGyroCalibration,
      @NonNull TextView tvSerialNumber, @NonNull DeviceInfoLayoutBinding versionLayout,
      @NonNull DeviceZeroCalibrationLayoutBinding zeroCalibrationLayout) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.deviceLayout = deviceLayout;
    this.infoLayout = infoLayout;
    this.memoryLayout = memoryLayout;
    this.settingsLayout = settingsLayout;
    this.tvGyroCalibration = tvGyroCalibration;
    this.tvSerialNumber = tvSerialNumber;
    this.versionLayout = versionLayout;
    this.zeroCalibrationLayout = zeroCalibrationLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static FragmentDeviceP6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceP6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so layout params come from the parent while
    // attaching happens only through addView below.
    View root = inflater.inflate(R.layout.fragment_device_p6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceP6Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is not found.
    int id;
    // Because the walk stops at the first miss, a root lacking both memory_layout and
    // version_layout reports memory_layout, which is checked earlier.
    missingId: {
      id = R.id.data_layout;
      View dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }
      LayoutP6DataBinding binding_dataLayout = LayoutP6DataBinding.bind(dataLayout);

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

      id = R.id.memory_layout;
      View memoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (memoryLayout == null) {
        break missingId;
      }
      LayoutP6MemoryBinding binding_memoryLayout = LayoutP6MemoryBinding.bind(memoryLayout);

      id = R.id.settings_layout;
      View settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }
      P6DeviceSettingLayoutBinding binding_settingsLayout = P6DeviceSettingLayoutBinding.bind(settingsLayout);

      id = R.id.tv_gyro_calibration;
      // No nested bind here; the found view itself is stored.
      RTextView tvGyroCalibration = ViewBindings.findChildViewById(rootView, id);
      if (tvGyroCalibration == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      // Each nested bind runs before the next id is searched, so an exception from one of them
      // propagates before later ids are checked.
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      id = R.id.zero_calibration_layout;
      View zeroCalibrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (zeroCalibrationLayout == null) {
        break missingId;
      }
      DeviceZeroCalibrationLayoutBinding binding_zeroCalibrationLayout = DeviceZeroCalibrationLayoutBinding.bind(zeroCalibrationLayout);

      return new FragmentDeviceP6Binding((ScrollView) rootView, binding_dataLayout,
          binding_deviceLayout, binding_infoLayout, binding_memoryLayout, binding_settingsLayout,
          tvGyroCalibration, tvSerialNumber, binding_versionLayout, binding_zeroCalibrationLayout);
    }
    // Only reached through a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
