/*
 * Wraps the ScrollView inflated from fragment_device_l7 and exposes its three included sections as
 * nested bindings. Both inflate overloads lead to bind. bind looks up each child by id in a fixed
 * order and wraps it in its own binding. It builds the object only when all three are present.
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

public final class FragmentDeviceL7Binding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the passed view to ScrollView, so the layout's root must
   * be one.
   */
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

  /**
   * Always inflates with attachToRoot false and adds the view afterwards, so the parent is used
   * only for layout params; parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentDeviceL7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_l7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceL7Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is not found.
    int id;
    // Each lookup sets id before searching, so on failure id names exactly the missing view: for
    // example, if device_layout and settings_layout are found but version_layout is not, the
    // message names version_layout.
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

      return new FragmentDeviceL7Binding((ScrollView) rootView, binding_deviceLayout,
          binding_settingsLayout, binding_versionLayout);
    }
    // Reached only through a break; turns the int id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
