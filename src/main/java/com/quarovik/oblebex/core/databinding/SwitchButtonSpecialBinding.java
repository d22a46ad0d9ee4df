/*
 * Binds the switch_button_special resource. Its root is the app's RoundRelativeLayout, holding an
 * ImageView under img_loading and another RoundRelativeLayout under img_thumb. bind checks
 * img_loading and then img_thumb, throws naming the first one missing, and otherwise casts the
 * root and builds the instance.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.RoundRelativeLayout;

public final class SwitchButtonSpecialBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final ImageView imgLoading;

  /**
   * Despite the field name, this is a RoundRelativeLayout container, not an ImageView, so the view
   * under img_thumb must be that class.
   */
  @NonNull
  public final RoundRelativeLayout imgThumb;

  private SwitchButtonSpecialBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull ImageView imgLoading, @NonNull RoundRelativeLayout imgThumb) {
    this.rootView = rootView;
    this.imgLoading = imgLoading;
    this.imgThumb = imgThumb;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchButtonSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchButtonSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false so that bind gets the layout's root; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.switch_button_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchButtonSpecialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      RoundRelativeLayout imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      // The root itself must be a RoundRelativeLayout, or this cast throws ClassCastException.
      return new SwitchButtonSpecialBinding((RoundRelativeLayout) rootView, imgLoading, imgThumb);
    }
    // Example: if img_loading is absent, the lookup for img_thumb never runs, and the message
    // names img_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
