/*
 * Binds fragment_device_dc1, whose ScrollView root holds four sections: device_layout,
 * personal_data_layout, sys_data_layout and version_layout. bind looks each one up by ID in that
 * order and wraps it in its own nested binding before moving on. The first absent ID ends the
 * lookup with a NullPointerException carrying that ID's resource name.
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

public final class FragmentDeviceDc1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  @NonNull
  public final LayoutDeviceDc1PersonalDataBinding personalDataLayout;

  @NonNull
  public final LayoutDeviceDc1SystemDataBinding sysDataLayout;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  private FragmentDeviceDc1Binding(@NonNull ScrollView rootView,
      @NonNull DeviceImageLayoutBinding deviceLayout,
      @NonNull LayoutDeviceDc1PersonalDataBinding personalDataLayout,
      @NonNull LayoutDeviceDc1SystemDataBinding sysDataLayout,
      @NonNull DeviceInfoLayoutBinding versionLayout) {
    this.rootView = rootView;
    this.deviceLayout = deviceLayout;
    this.personalDataLayout = personalDataLayout;
    this.sysDataLayout = sysDataLayout;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDc1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDc1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root, which bind requires; the manual addView that
    // follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_dc1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDc1Binding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Because id is assigned before every lookup, a break reports the right view: if
    // sys_data_layout is missing, id = R.id.sys_data_layout, the two nested bindings already built
    // are dropped, and version_layout is never looked up.
    missingId: {
      id = R.id.device_layout;
      View deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }
      DeviceImageLayoutBinding binding_deviceLayout = DeviceImageLayoutBinding.bind(deviceLayout);

      id = R.id.personal_data_layout;
      View personalDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalDataLayout == null) {
        break missingId;
      }
      // Each section is bound as soon as it is found, before the next lookup, so nested bind calls
      // for earlier sections run even when a later section is missing.
      LayoutDeviceDc1PersonalDataBinding binding_personalDataLayout = LayoutDeviceDc1PersonalDataBinding.bind(personalDataLayout);

      id = R.id.sys_data_layout;
      View sysDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (sysDataLayout == null) {
        break missingId;
      }
      LayoutDeviceDc1SystemDataBinding binding_sysDataLayout = LayoutDeviceDc1SystemDataBinding.bind(sysDataLayout);

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      // The root passed in must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentDeviceDc1Binding((ScrollView) rootView, binding_deviceLayout,
          binding_personalDataLayout, binding_sysDataLayout, binding_versionLayout);
    }
    // getResourceName turns the numeric ID left in id into its full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
