/*
 * Wraps the view tree of the act_blue_tooth_search layout so callers reach its thirteen child
 * views as typed fields instead of separate id lookups. Both inflate methods build the tree and
 * pass it to bind. Bind looks up every required child in a fixed order and either returns a fully
 * populated binding or throws, naming the first id it could not find. A binding is therefore never
 * built with a missing view, and because all fields are final, the references stay fixed for its
 * lifetime.
 */
package com.quarovik.oblebex.core.databinding;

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

import com.quarovik.oblebex.core.R;

public final class ActBlueToothSearchBinding implements ViewBinding {
  /**
   * The layout's top view. It must be a LinearLayout because bind casts the passed view to that
   * type; outside code reaches it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once, from bind's lookup of the matching id, and bind
   * refuses to construct the binding if any of them is absent.
   */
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

  /**
   * Private so that bind is the only way to create an instance, which guarantees every argument
   * was null-checked first.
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
    // The same object that was given to bind, i.e. the view to install as content or add to a
    // container.
    return rootView;
  }

  @NonNull
  public static ActBlueToothSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, so its root receives no layout params from one and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBlueToothSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs, while the parent still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.act_blue_tooth_search, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBlueToothSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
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

      // Reaching here means all thirteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActBlueToothSearchBinding((LinearLayout) rootView, deviceList, imgBack,
          imgDeviceThumbnail, noDevice, noDeviceTips, noDeviceUpdate, searchImageStatus,
          searchStatus, toolbar, toolbarTitle, tvRight, tvT7HTip, viewSearch);
    }
    // Only reached through a break. getResourceName turns the numeric id into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so this failure propagates to the caller without any
    // throws clause or forced catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
