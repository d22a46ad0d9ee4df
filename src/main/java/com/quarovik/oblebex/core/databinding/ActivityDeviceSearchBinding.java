/*
 * Holds typed references to the views of the activity_device_search layout, created through either
 * inflate overload or bind. bind searches for nine required ids below the root in alphabetical
 * order of their names and throws a NullPointerException naming the first absent one. Otherwise
 * the private constructor stores the views once in public final fields, and getRoot returns the
 * root as a LinearLayout.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class ActivityDeviceSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final LinearLayout llDevices;

  /**
   * Typed as LinearLayout, so the view under R.id.progressBar must be a LinearLayout or bind fails
   * the implicit cast with ClassCastException.
   */
  @NonNull
  public final LinearLayout progressBar;

  /**
   * Both lists use the AndroidX RecyclerView, so their layout elements must be that class or a
   * subclass.
   */
  @NonNull
  public final RecyclerView rvAntDevices;

  @NonNull
  public final RecyclerView rvBleDevices;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAnt;

  @NonNull
  public final TextView tvBle;

  private ActivityDeviceSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLoading, @NonNull LinearLayout llDevices,
      @NonNull LinearLayout progressBar, @NonNull RecyclerView rvAntDevices,
      @NonNull RecyclerView rvBleDevices, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvAnt, @NonNull TextView tvBle) {
    this.rootView = rootView;
    this.imgLoading = imgLoading;
    this.llDevices = llDevices;
    this.progressBar = progressBar;
    this.rvAntDevices = rvAntDevices;
    this.rvBleDevices = rvBleDevices;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAnt = tvAnt;
    this.tvBle = tvBle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here; the root is attached solely by the addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    // break leaves the block with the failing id still in id, and the code after the block reports
    // it; a full set of views returns from inside the block instead.
    missingId: {
      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.ll_devices;
      LinearLayout llDevices = ViewBindings.findChildViewById(rootView, id);
      if (llDevices == null) {
        break missingId;
      }

      // The lookup uses this camel-case id exactly as written, so a layout element must carry that
      // same spelling.
      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_ant_devices;
      RecyclerView rvAntDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvAntDevices == null) {
        break missingId;
      }

      id = R.id.rv_ble_devices;
      RecyclerView rvBleDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvBleDevices == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_ant;
      TextView tvAnt = ViewBindings.findChildViewById(rootView, id);
      if (tvAnt == null) {
        break missingId;
      }

      id = R.id.tv_ble;
      TextView tvBle = ViewBindings.findChildViewById(rootView, id);
      if (tvBle == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only check on the root's type, and it runs only after all
      // nine lookups succeed.
      return new ActivityDeviceSearchBinding((LinearLayout) rootView, imgLoading, llDevices,
          progressBar, rvAntDevices, rvBleDevices, toolbar, toolbarTitle, tvAnt, tvBle);
    }
    // Turns the id left by the break into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
