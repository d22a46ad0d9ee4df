/*
 * Binds the act_device_detail layout to six final, typed view fields plus its LinearLayout root.
 * inflate builds the tree, optionally attaches it, then delegates to bind; bind resolves the child
 * ids in order and throws NullPointerException naming the first one it cannot find, so any
 * returned instance holds only non-null views.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.RTextView;

public final class ActDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed FrameLayout, so the view at fragment_container must be a FrameLayout or a subclass for
   * the lookup's cast to succeed.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgRight;

  /**
   * This is the platform android.widget.Toolbar; an appcompat Toolbar, which does not extend it,
   * at R.id.toolbar would make the cast in bind throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RTextView tvBLECount;

  private ActDeviceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView imgBack,
      @NonNull ImageView imgRight, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull RTextView tvBLECount) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.imgBack = imgBack;
    this.imgRight = imgRight;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvBLECount = tvBLECount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, with attachToRoot forced to false; addView below
    // attaches instead and throws NullPointerException when attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.act_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks fragment_container first and tvBLECount last; if rootView is not a ViewGroup, the first
   * lookup already returns null and the error names fragment_container.
   */
  @NonNull
  public static ActDeviceDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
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

      id = R.id.tvBLECount;
      RTextView tvBLECount = ViewBindings.findChildViewById(rootView, id);
      if (tvBLECount == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the layout's root element to
      // be a LinearLayout.
      return new ActDeviceDetailBinding((LinearLayout) rootView, fragmentContainer, imgBack,
          imgRight, toolbar, toolbarTitle, tvBLECount);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
