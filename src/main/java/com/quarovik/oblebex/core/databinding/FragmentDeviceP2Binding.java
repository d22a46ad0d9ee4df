/*
 * Binds fragment_device_p2, a ScrollView holding two plain views and seven included sections. The
 * plain views are a FrameLayout and a TextView. bind walks the nine ids in alphabetical order,
 * keeping plain views as found and wrapping each included view at once in its own binding.
 * left_device_layout and right_device_layout are two separate instances of the same
 * ItemDeviceP2Binding type. The summary and memory sections reuse the P6 layout bindings. As soon
 * as one id is missing, the search stops and a NullPointerException names that id.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class FragmentDeviceP2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout btnAddLeftDevice;

  @NonNull
  public final LayoutP2DataBinding dataLayout;

  @NonNull
  public final LayoutP6DataBinding dataSummaryLayout;

  /**
   * Same binding type as rightDeviceLayout, but each wraps a different included view, so they are
   * independent instances.
   */
  @NonNull
  public final ItemDeviceP2Binding leftDeviceLayout;

  @NonNull
  public final LayoutP6MemoryBinding memoryLayout;

  @NonNull
  public final ItemDeviceP2Binding rightDeviceLayout;

  @NonNull
  public final LayoutP2SettingBinding settingLayout;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final DeviceZeroCalibrationLayoutBinding zeroCalibrationLayout;

  /**
   * Private; bind is the only caller and passes every reference non-null.
   */
  private FragmentDeviceP2Binding(@NonNull ScrollView rootView,
      @NonNull FrameLayout btnAddLeftDevice, @NonNull LayoutP2DataBinding dataLayout,
      @NonNull LayoutP6DataBinding dataSummaryLayout, @NonNull ItemDeviceP2Binding leftDeviceLayout,
      @NonNull LayoutP6MemoryBinding memoryLayout, @NonNull ItemDeviceP2Binding rightDeviceLayout,
      @NonNull LayoutP2SettingBinding settingLayout, @NonNull TextView tvTime,
      @NonNull DeviceZeroCalibrationLayoutBinding zeroCalibrationLayout) {
    this.rootView = rootView;
    this.btnAddLeftDevice = btnAddLeftDevice;
    this.dataLayout = dataLayout;
    this.dataSummaryLayout = dataSummaryLayout;
    this.leftDeviceLayout = leftDeviceLayout;
    this.memoryLayout = memoryLayout;
    this.rightDeviceLayout = rightDeviceLayout;
    this.settingLayout = settingLayout;
    this.tvTime = tvTime;
    this.zeroCalibrationLayout = zeroCalibrationLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceP2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; with attachToParent true it must be
   * non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentDeviceP2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_p2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceP2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is not found.
    int id;
    missingId: {
      id = R.id.btn_add_left_device;
      // The generic lookup casts to the assigned type, so a view with this id that is not a
      // FrameLayout causes a ClassCastException here.
      FrameLayout btnAddLeftDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLeftDevice == null) {
        break missingId;
      }

      id = R.id.data_layout;
      View dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }
      LayoutP2DataBinding binding_dataLayout = LayoutP2DataBinding.bind(dataLayout);

      id = R.id.data_summary_layout;
      View dataSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataSummaryLayout == null) {
        break missingId;
      }
      LayoutP6DataBinding binding_dataSummaryLayout = LayoutP6DataBinding.bind(dataSummaryLayout);

      // left_device_layout and right_device_layout are bound separately with ItemDeviceP2Binding;
      // for example, if left_device_layout is present but right_device_layout is not, the left one
      // is already bound when the error for right_device_layout is thrown.
      id = R.id.left_device_layout;
      View leftDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftDeviceLayout == null) {
        break missingId;
      }
      ItemDeviceP2Binding binding_leftDeviceLayout = ItemDeviceP2Binding.bind(leftDeviceLayout);

      id = R.id.memory_layout;
      View memoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (memoryLayout == null) {
        break missingId;
      }
      LayoutP6MemoryBinding binding_memoryLayout = LayoutP6MemoryBinding.bind(memoryLayout);

      id = R.id.right_device_layout;
      View rightDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightDeviceLayout == null) {
        break missingId;
      }
      ItemDeviceP2Binding binding_rightDeviceLayout = ItemDeviceP2Binding.bind(rightDeviceLayout);

      id = R.id.setting_layout;
      View settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }
      LayoutP2SettingBinding binding_settingLayout = LayoutP2SettingBinding.bind(settingLayout);

      id = R.id.tv_time;
      // Like the button above, tv_time is stored directly rather than wrapped in a binding.
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.zero_calibration_layout;
      View zeroCalibrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (zeroCalibrationLayout == null) {
        break missingId;
      }
      DeviceZeroCalibrationLayoutBinding binding_zeroCalibrationLayout = DeviceZeroCalibrationLayoutBinding.bind(zeroCalibrationLayout);

      // Constructor arguments follow the same alphabetical order as the lookups.
      return new FragmentDeviceP2Binding((ScrollView) rootView, btnAddLeftDevice, binding_dataLayout,
          binding_dataSummaryLayout, binding_leftDeviceLayout, binding_memoryLayout,
          binding_rightDeviceLayout, binding_settingLayout, tvTime, binding_zeroCalibrationLayout);
    }
    // Resolves the value left in id by the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
