/*
 * Wraps the inflated fragment_device_t20 layout, a ScrollView root whose four required children
 * are all included sub-layouts, each exposed as a nested binding. inflate builds the view tree and
 * hands it to bind. bind finds and binds the four children in a fixed order and throws on the
 * first one missing, so only a complete binding is ever returned.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

/**
 * 训练台 T20 设备详情 配置
 *
 */
public final class FragmentDeviceT20Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DeviceDespinLayoutBinding despinLayout;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  /**
   * Here info_layout is bound as DeviceSpeedLayoutBinding, while the T1 and T2 bindings use
   * DeviceT2LayoutBinding and the T3 binding uses DeviceT3LayoutBinding for the same id.
   */
  @NonNull
  public final DeviceSpeedLayoutBinding infoLayout;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  private FragmentDeviceT20Binding(@NonNull ScrollView rootView,
      @NonNull DeviceDespinLayoutBinding despinLayout,
      @NonNull DeviceImageLayoutBinding deviceLayout,
      @NonNull DeviceSpeedLayoutBinding infoLayout,
      @NonNull DeviceInfoLayoutBinding versionLayout) {
    this.rootView = rootView;
    this.despinLayout = despinLayout;
    this.deviceLayout = deviceLayout;
    this.infoLayout = infoLayout;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceT20Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, so the root carries no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceT20Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given. The root is added only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_t20, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceT20Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.despin_layout;
      // Because id is assigned before each lookup, a break leaves it pointing at the include that
      // was not found. Each found include is bound through its own class, which validates that
      // include's children.
      View despinLayout = ViewBindings.findChildViewById(rootView, id);
      if (despinLayout == null) {
        break missingId;
      }
      DeviceDespinLayoutBinding binding_despinLayout = DeviceDespinLayoutBinding.bind(despinLayout);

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
      DeviceSpeedLayoutBinding binding_infoLayout = DeviceSpeedLayoutBinding.bind(infoLayout);

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      // The cast requires the inflated layout's root to be a ScrollView.
      return new FragmentDeviceT20Binding((ScrollView) rootView, binding_despinLayout,
          binding_deviceLayout, binding_infoLayout, binding_versionLayout);
    }
    // For example, a tree missing info_layout fails after despin_layout and device_layout have
    // been bound, and the exception message ends with the full resource name of R.id.info_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
