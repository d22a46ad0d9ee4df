/*
 * Binds the fragment_device_t20 layout to four nested section bindings: despin, device image,
 * speed-based info and version. inflate builds the tree from the layout and hands the root to
 * bind. bind resolves each section by id in a fixed order, binding each one as soon as it is
 * found. It then casts the root to ScrollView and builds the instance. The first missing id stops
 * the lookups and is reported by a NullPointerException that names it.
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

public final class FragmentDeviceT20Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DeviceDespinLayoutBinding despinLayout;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  /**
   * Here infoLayout is bound with the speed layout binding, unlike the info sections of the P1 and
   * P6 layouts.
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
    // Passes no parent, so the root is returned detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceT20Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters because attachToRoot is false. Attaching is
    // done by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_t20, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceT20Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run despin, device, info, then version. If device_layout and version_layout are both
    // absent, only device_layout reaches the message.
    missingId: {
      id = R.id.despin_layout;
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

      // The cast throws ClassCastException if the layout's root is not a ScrollView, even though
      // all four sections were found.
      return new FragmentDeviceT20Binding((ScrollView) rootView, binding_despinLayout,
          binding_deviceLayout, binding_infoLayout, binding_versionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
