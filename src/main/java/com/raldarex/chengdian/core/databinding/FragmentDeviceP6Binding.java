/*
 * Binds the fragment_device_p6 layout: seven sections held as nested bindings (data, device image,
 * info, memory, settings, version, zero calibration) plus a serial-number TextView held directly.
 * inflate builds the tree and hands its root to bind. bind resolves every id in a fixed order,
 * binding each section as soon as it is found. It then casts the root to ScrollView and passes the
 * eight children to the constructor. A missing id stops the sequence with a NullPointerException
 * that names that id.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class FragmentDeviceP6Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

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
   * tvSerialNumber is the only field held as a plain view rather than a nested binding.
   */
  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  @NonNull
  public final DeviceZeroCalibrationLayoutBinding zeroCalibrationLayout;

  private FragmentDeviceP6Binding(@NonNull ScrollView rootView,
      @NonNull LayoutP6DataBinding dataLayout, @NonNull DeviceImageLayoutBinding deviceLayout,
      @NonNull DeviceT3LayoutBinding infoLayout, @NonNull LayoutP6MemoryBinding memoryLayout,
      @NonNull P6DeviceSettingLayoutBinding settingsLayout, @NonNull TextView tvSerialNumber,
      @NonNull DeviceInfoLayoutBinding versionLayout,
      @NonNull DeviceZeroCalibrationLayoutBinding zeroCalibrationLayout) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.deviceLayout = deviceLayout;
    this.infoLayout = infoLayout;
    this.memoryLayout = memoryLayout;
    this.settingsLayout = settingsLayout;
    this.tvSerialNumber = tvSerialNumber;
    this.versionLayout = versionLayout;
    this.zeroCalibrationLayout = zeroCalibrationLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceP6Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceP6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters only, because attachToRoot is false. addView
    // attaches afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_p6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceP6Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in the order data, device, info, memory, settings, tv_serial_number,
    // version, zero calibration. With memory_layout and version_layout both absent, only
    // memory_layout is reported.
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

      id = R.id.tv_serial_number;
      // The lookup result is assigned as a TextView, so a view of another type under this id fails
      // with ClassCastException rather than the missing-view error.
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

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

      // The cast requires a ScrollView root. Arguments follow the constructor's parameter order
      // exactly.
      return new FragmentDeviceP6Binding((ScrollView) rootView, binding_dataLayout,
          binding_deviceLayout, binding_infoLayout, binding_memoryLayout, binding_settingsLayout,
          tvSerialNumber, binding_versionLayout, binding_zeroCalibrationLayout);
    }
    // For example, if tv_serial_number is absent, id holds R.id.tv_serial_number, and the message
    // ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
