/*
 * Binds fragment_device_l7, whose ScrollView root holds three sections: device_layout,
 * settings_layout and version_layout. Each is found by ID in that order and wrapped in its own
 * binding, with version_layout bound through DeviceInfoLayoutL7Binding rather than
 * DeviceInfoLayoutBinding. The first missing ID ends bind with a NullPointerException naming it.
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

public final class FragmentDeviceL7Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  @NonNull
  public final L7SettingLayoutBinding settingsLayout;

  @NonNull
  public final DeviceInfoLayoutL7Binding versionLayout;

  private FragmentDeviceL7Binding(@NonNull ScrollView rootView,
      @NonNull DeviceImageLayoutBinding deviceLayout,
      @NonNull L7SettingLayoutBinding settingsLayout,
      @NonNull DeviceInfoLayoutL7Binding versionLayout) {
    this.rootView = rootView;
    this.deviceLayout = deviceLayout;
    this.settingsLayout = settingsLayout;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceL7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceL7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root for bind; attaching manually afterwards needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_l7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceL7Binding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is assigned before each lookup so a break leaves the missing ID in it; for example, if
    // settings_layout is absent, id = R.id.settings_layout, the device_layout binding is dropped
    // and version_layout is never checked.
    missingId: {
      id = R.id.device_layout;
      View deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }
      DeviceImageLayoutBinding binding_deviceLayout = DeviceImageLayoutBinding.bind(deviceLayout);

      id = R.id.settings_layout;
      View settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }
      L7SettingLayoutBinding binding_settingsLayout = L7SettingLayoutBinding.bind(settingsLayout);

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutL7Binding binding_versionLayout = DeviceInfoLayoutL7Binding.bind(versionLayout);

      // The root must itself be a ScrollView or this cast throws ClassCastException.
      return new FragmentDeviceL7Binding((ScrollView) rootView, binding_deviceLayout,
          binding_settingsLayout, binding_versionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
