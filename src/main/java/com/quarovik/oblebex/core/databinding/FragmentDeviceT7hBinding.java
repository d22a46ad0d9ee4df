/*
 * Binds the fragment_device_t7h layout, a ScrollView root with two required sub-layouts, to typed
 * fields. inflate builds the tree and calls bind, which finds device_layout and then
 * version_layout, wraps each in its nested binding, and stores both along with the root. The first
 * id not found is reported in a NullPointerException.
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

public final class FragmentDeviceT7hBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  private FragmentDeviceT7hBinding(@NonNull ScrollView rootView,
      @NonNull DeviceImageLayoutBinding deviceLayout,
      @NonNull DeviceInfoLayoutBinding versionLayout) {
    this.rootView = rootView;
    this.deviceLayout = deviceLayout;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceT7hBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceT7hBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_device_t7h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceT7hBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    // A break skips the return and reaches the throw with id naming the lookup that failed.
    missingId: {
      id = R.id.device_layout;
      View deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }
      DeviceImageLayoutBinding binding_deviceLayout = DeviceImageLayoutBinding.bind(deviceLayout);

      // Reached only when device_layout was found and bound, so a miss here reports
      // version_layout.
      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      // A root that is not a ScrollView fails this cast with ClassCastException, after both
      // lookups have passed.
      return new FragmentDeviceT7hBinding((ScrollView) rootView, binding_deviceLayout,
          binding_versionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
