/*
 * Binds the views of the fragment_ant_device_search layout to typed public fields. Both inflate
 * overloads inflate the layout detached and pass its root to bind. bind looks up thirteen child
 * views by ID in a fixed order and builds the binding only when all of them are found. The first
 * absent ID stops the lookup and is reported by resource name in a NullPointerException, so every
 * binding that exists has every field set.
 */
package com.raldarex.chengdian.core.databinding;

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

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.RTextView;

/**
 * The constructor is private, so instances come only from bind, after each view has been checked
 * for null.
 */
public final class FragmentAntDeviceSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llDevices;

  @NonNull
  public final LinearLayout progressBar;

  /**
   * retryBtn and tvDisconnect are the app's RTextView widget rather than the platform TextView, so
   * their fields expose that widget's type.
   */
  @NonNull
  public final RTextView retryBtn;

  @NonNull
  public final RecyclerView rvAntDevices;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAnt;

  @NonNull
  public final RTextView tvDisconnect;

  @NonNull
  public final TextView tvEmpty;

  private FragmentAntDeviceSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyContainer, @NonNull ImageView imgBack,
      @NonNull ImageView imgLoading, @NonNull ImageView ivEmpty, @NonNull LinearLayout llDevices,
      @NonNull LinearLayout progressBar, @NonNull RTextView retryBtn,
      @NonNull RecyclerView rvAntDevices, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvAnt, @NonNull RTextView tvDisconnect, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.imgBack = imgBack;
    this.imgLoading = imgLoading;
    this.ivEmpty = ivEmpty;
    this.llDevices = llDevices;
    this.progressBar = progressBar;
    this.retryBtn = retryBtn;
    this.rvAntDevices = rvAntDevices;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAnt = tvAnt;
    this.tvDisconnect = tvDisconnect;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAntDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAntDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind needs; a given parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_ant_device_search, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added before bind runs, so if a view is missing the exception is thrown with the
    // root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAntDeviceSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the ID that was not found;
    // for example, if img_back is absent the block exits with id = R.id.img_back and the eleven
    // later IDs are never checked.
    missingId: {
      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_devices;
      LinearLayout llDevices = ViewBindings.findChildViewById(rootView, id);
      if (llDevices == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      RTextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.rv_ant_devices;
      RecyclerView rvAntDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvAntDevices == null) {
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

      id = R.id.tv_disconnect;
      RTextView tvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnect == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The bound root must itself be a LinearLayout, otherwise this cast throws
      // ClassCastException after all thirteen lookups have passed.
      return new FragmentAntDeviceSearchBinding((LinearLayout) rootView, emptyContainer, imgBack,
          imgLoading, ivEmpty, llDevices, progressBar, retryBtn, rvAntDevices, toolbar,
          toolbarTitle, tvAnt, tvDisconnect, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
