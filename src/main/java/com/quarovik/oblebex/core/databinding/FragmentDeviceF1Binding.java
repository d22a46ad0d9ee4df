/*
 * Binds R.layout.fragment_device_f1: a ScrollView root with three included sub-layouts,
 * device_layout, f1_settings and version_layout. Each include is wrapped by its own binding's bind
 * as soon as it is found. Apart from the root, no view is exposed directly; callers reach all
 * content through the nested binding fields.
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

public final class FragmentDeviceF1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  /**
   * Wraps the include under R.id.f1_settings; its value comes from ItemF1ModelBinding.bind in bind
   * below.
   */
  @NonNull
  public final ItemF1ModelBinding f1Settings;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  private FragmentDeviceF1Binding(@NonNull ScrollView rootView,
      @NonNull DeviceImageLayoutBinding deviceLayout, @NonNull ItemF1ModelBinding f1Settings,
      @NonNull DeviceInfoLayoutBinding versionLayout) {
    this.rootView = rootView;
    this.deviceLayout = deviceLayout;
    this.f1Settings = f1Settings;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceF1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceF1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_f1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceF1Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.device_layout;
      View deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }
      DeviceImageLayoutBinding binding_deviceLayout = DeviceImageLayoutBinding.bind(deviceLayout);

      id = R.id.f1_settings;
      // Found as a plain View so it can be wrapped; an exception from ItemF1ModelBinding.bind is
      // not caught and bypasses the missing-id message.
      View f1Settings = ViewBindings.findChildViewById(rootView, id);
      if (f1Settings == null) {
        break missingId;
      }
      ItemF1ModelBinding binding_f1Settings = ItemF1ModelBinding.bind(f1Settings);

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      // The cast requires the root to be a ScrollView.
      return new FragmentDeviceF1Binding((ScrollView) rootView, binding_deviceLayout,
          binding_f1Settings, binding_versionLayout);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
