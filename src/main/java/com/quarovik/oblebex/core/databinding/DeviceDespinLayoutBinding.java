/*
 * Binds three child views of a layout whose root is a LinearLayout, so callers get typed fields
 * after a single round of lookups. Callers either inflate through one of the inflate methods or
 * pass an existing root to bind; any missing id ends in an exception rather than a partially
 * filled object.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class DeviceDespinLayoutBinding implements ViewBinding {
  /**
   * LinearLayout root, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView despinTitleText;

  @NonNull
  public final ImageView upgradeSuccess;

  @NonNull
  public final LinearLayout viewBluetooth;

  private DeviceDespinLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView despinTitleText, @NonNull ImageView upgradeSuccess,
      @NonNull LinearLayout viewBluetooth) {
    this.rootView = rootView;
    this.despinTitleText = despinTitleText;
    this.upgradeSuccess = upgradeSuccess;
    this.viewBluetooth = viewBluetooth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDespinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is detached and carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDespinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_despin_layout, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDespinLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run title text, image, then container; id always holds the id currently being
    // searched, so the first null lookup decides which view the message below reports.
    missingId: {
      id = R.id.despin_title_text;
      TextView despinTitleText = ViewBindings.findChildViewById(rootView, id);
      if (despinTitleText == null) {
        break missingId;
      }

      id = R.id.upgrade_success;
      ImageView upgradeSuccess = ViewBindings.findChildViewById(rootView, id);
      if (upgradeSuccess == null) {
        break missingId;
      }

      id = R.id.view_bluetooth;
      LinearLayout viewBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetooth == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed to bind is not a LinearLayout.
      return new DeviceDespinLayoutBinding((LinearLayout) rootView, despinTitleText,
          upgradeSuccess, viewBluetooth);
    }
    // The message carries the id's resource name rather than its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
