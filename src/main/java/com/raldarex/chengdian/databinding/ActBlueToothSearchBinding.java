/*
 * Binds the views of the act_blue_tooth_search layout to typed fields, so callers reach each child
 * without their own findViewById calls. An instance comes either from inflate, which builds the
 * view tree and passes it to bind, or from bind on a tree that already exists. bind resolves all
 * thirteen child views before the constructor runs, so an object exists only when every one of
 * them was found.
 */
package com.raldarex.chengdian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.R;

/**
 * Holds no state beyond the view references it was built with; the fields are final and set once,
 * so a different view tree needs a new instance from bind.
 */
public final class ActBlueToothSearchBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout; getRoot returns it, while the public fields
   * hold views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDeviceThumbnail;

  @NonNull
  public final LinearLayout noDevice;

  @NonNull
  public final TextView noDeviceTips;

  @NonNull
  public final TextView noDeviceUpdate;

  @NonNull
  public final ImageView searchImageStatus;

  @NonNull
  public final TextView searchStatus;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvT7HTip;

  @NonNull
  public final RelativeLayout viewSearch;

  private ActBlueToothSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deviceList, @NonNull ImageView imgBack,
      @NonNull ImageView imgDeviceThumbnail, @NonNull LinearLayout noDevice,
      @NonNull TextView noDeviceTips, @NonNull TextView noDeviceUpdate,
      @NonNull ImageView searchImageStatus, @NonNull TextView searchStatus,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvRight,
      @NonNull TextView tvT7HTip, @NonNull RelativeLayout viewSearch) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.imgBack = imgBack;
    this.imgDeviceThumbnail = imgDeviceThumbnail;
    this.noDevice = noDevice;
    this.noDeviceTips = noDeviceTips;
    this.noDeviceUpdate = noDeviceUpdate;
    this.searchImageStatus = searchImageStatus;
    this.searchStatus = searchStatus;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvRight = tvRight;
    this.tvT7HTip = tvT7HTip;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBlueToothSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the layout's root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBlueToothSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asked to attach, so inflate returns the layout's own root
    // rather than parent, which bind needs; a non-null parent still supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.act_blue_tooth_search, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id under rootView in field order and builds the binding only
   * when all are found; rootView itself must be a LinearLayout or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static ActBlueToothSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still names the view that
      // failed; for example, a layout without img_back leaves id equal to R.id.img_back even
      // though device_list was found.
      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_device_thumbnail;
      ImageView imgDeviceThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgDeviceThumbnail == null) {
        break missingId;
      }

      id = R.id.no_device;
      LinearLayout noDevice = ViewBindings.findChildViewById(rootView, id);
      if (noDevice == null) {
        break missingId;
      }

      id = R.id.no_device_tips;
      TextView noDeviceTips = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceTips == null) {
        break missingId;
      }

      id = R.id.no_device_update;
      TextView noDeviceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceUpdate == null) {
        break missingId;
      }

      id = R.id.search_imageStatus;
      ImageView searchImageStatus = ViewBindings.findChildViewById(rootView, id);
      if (searchImageStatus == null) {
        break missingId;
      }

      id = R.id.search_status;
      TextView searchStatus = ViewBindings.findChildViewById(rootView, id);
      if (searchStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The result is assigned to android.widget.Toolbar, so the view with this id must be that
      // platform class or a subclass; another toolbar class fails here with ClassCastException
      // rather than a missing-view error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvT7HTip;
      TextView tvT7HTip = ViewBindings.findChildViewById(rootView, id);
      if (tvT7HTip == null) {
        break missingId;
      }

      id = R.id.view_search;
      RelativeLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      // Reached only when none of the thirteen lookups broke out of the block.
      return new ActBlueToothSearchBinding((LinearLayout) rootView, deviceList, imgBack,
          imgDeviceThumbnail, noDevice, noDeviceTips, noDeviceUpdate, searchImageStatus,
          searchStatus, toolbar, toolbarTitle, tvRight, tvT7HTip, viewSearch);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, for
    // example one ending in id/view_search; it throws its own exception if the id has no resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
