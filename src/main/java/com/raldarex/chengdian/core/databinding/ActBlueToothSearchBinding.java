/*
 * Holds typed references to the views of the act_blue_tooth_search layout: a LinearLayout root
 * plus thirteen child views, among them a RecyclerView, a Toolbar, image views and text views.
 * inflate creates the view tree and hands it to bind, which looks up each child id in a fixed
 * order and builds an instance only when all thirteen are found. The first missing view stops the
 * lookups and is reported by resource name in a NullPointerException, so the layout and this class
 * must agree on every id and view type.
 */
package com.raldarex.chengdian.core.databinding;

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

import com.raldarex.chengdian.core.R;

/**
 * Views container for act_blue_tooth_search.xml
 *
 */
public final class ActBlueToothSearchBinding implements ViewBinding {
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

  /**
   * This is the platform android.widget.Toolbar; a view of another class under the toolbar id
   * fails the typed lookup in bind with ClassCastException.
   */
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

  /**
   * Private, so instances come only from bind, which passes views it has already found; every
   * field is therefore non-null once built.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBlueToothSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply the layout params; the
    // single-argument inflate passes a null parent and false, so it never reaches addView.
    View root = inflater.inflate(R.layout.act_blue_tooth_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBlueToothSearchBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break out of the block, it still holds the id
    // of the first view that was not found.
    int id;
    // The block label and the String local declared after it share the name missingId but live in
    // separate namespaces, so they do not clash.
    missingId: {
      id = R.id.device_list;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // if rootView is not a ViewGroup; the result is cast on assignment, so a view of another
      // class throws ClassCastException instead of returning null.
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

      // Reached only when all thirteen lookups succeed; the LinearLayout cast throws
      // ClassCastException for any other root type.
      return new ActBlueToothSearchBinding((LinearLayout) rootView, deviceList, imgBack,
          imgDeviceThumbnail, noDevice, noDeviceTips, noDeviceUpdate, searchImageStatus,
          searchStatus, toolbar, toolbarTitle, tvRight, tvT7HTip, viewSearch);
    }
    // Example: if no_device is absent, the lookups for device_list, img_back and
    // img_device_thumbnail succeed, id holds R.id.no_device, and getResourceName returns its full
    // package:type/entry name for the message; the views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
