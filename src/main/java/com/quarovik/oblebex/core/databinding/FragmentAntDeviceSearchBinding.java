/*
 * Binds the views of R.layout.fragment_ant_device_search to typed fields. inflate inflates that
 * layout without attaching it, optionally adds it to a parent, and then hands the root to bind.
 * bind resolves thirteen required descendants by id, among them a Toolbar and a RecyclerView, and
 * fails with the resource name of the first one absent. The object only holds final references, so
 * all view state lives in the hierarchy itself.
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
import com.quarovik.oblebex.core.ui.widgets.RTextView;

/**
 * Constructed only through bind, so every field below refers to a view already found under the
 * root.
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

  /**
   * Declared as a LinearLayout, so only LinearLayout members are available through this field.
   */
  @NonNull
  public final LinearLayout progressBar;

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
      @NonNull RecyclerView rvAntDevices, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvAnt, @NonNull RTextView tvDisconnect,
      @NonNull TextView tvEmpty) {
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

  /**
   * Returns the root that bind received and cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAntDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attachToRoot false lets it supply the root's layout params without
   * adding the view yet.
   */
  @NonNull
  public static FragmentAntDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ant_device_search, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the listed order; the first lookup that returns null stops the search, and later
   * ids are not examined.
   */
  @NonNull
  public static FragmentAntDeviceSearchBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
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
      // The generic lookup result is assigned to RecyclerView, so a view of another class under
      // this id fails here with ClassCastException rather than with the missing-id error.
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

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentAntDeviceSearchBinding((LinearLayout) rootView, emptyContainer, imgBack,
          imgLoading, ivEmpty, llDevices, progressBar, retryBtn, rvAntDevices, toolbar,
          toolbarTitle, tvAnt, tvDisconnect, tvEmpty);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
