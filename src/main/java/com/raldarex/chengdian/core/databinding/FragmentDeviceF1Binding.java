/*
 * Binds fragment_device_f1, whose ScrollView root holds three sections: device_layout, f1_settings
 * and version_layout. Each is found by ID in that order and wrapped at once in its own binding
 * class, with f1_settings bound through ItemF1ModelBinding. The first ID not found ends bind with
 * a NullPointerException naming it.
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

public final class FragmentDeviceF1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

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
    // Using false keeps the returned view as the layout root for bind; attaching afterwards with
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_f1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceF1Binding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is set before each lookup, so a break leaves the missing ID in it; for example, if
    // f1_settings is absent, id = R.id.f1_settings, the device_layout binding is dropped and
    // version_layout is not checked.
    missingId: {
      id = R.id.device_layout;
      View deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }
      DeviceImageLayoutBinding binding_deviceLayout = DeviceImageLayoutBinding.bind(deviceLayout);

      id = R.id.f1_settings;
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

      // The root must itself be a ScrollView, or this cast throws ClassCastException.
      return new FragmentDeviceF1Binding((ScrollView) rootView, binding_deviceLayout,
          binding_f1Settings, binding_versionLayout);
    }
    // The numeric ID is turned into its full resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
