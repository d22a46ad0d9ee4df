/*
 * Binds the fragment_device_m2 layout to a device-image section and a version section, each held
 * as a nested binding. Either inflate overload builds the tree and hands the root to bind. bind
 * resolves both sections by id and casts the root to ScrollView. A missing section ends the
 * lookups with a NullPointerException that carries the id's resource name.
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

public final class FragmentDeviceM2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  private FragmentDeviceM2Binding(@NonNull ScrollView rootView,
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
  public static FragmentDeviceM2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceM2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters because attachToRoot is false.
    // Attaching happens through addView, which fails if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_device_m2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceM2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.device_layout;
      View deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup, so any exception it raises surfaces before
      // version_layout is looked up.
      DeviceImageLayoutBinding binding_deviceLayout = DeviceImageLayoutBinding.bind(deviceLayout);

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      return new FragmentDeviceM2Binding((ScrollView) rootView, binding_deviceLayout,
          binding_versionLayout);
    }
    // If only version_layout is absent, id still holds R.id.version_layout here, and
    // getResourceName yields its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
