/*
 * Binds the item_p6_circumference_setting_header layout, a ConstraintLayout root with a
 * circumferenceBroder view and two TextViews, to typed final fields. Both inflate paths hand the
 * new root to bind, which looks up the three children by id and throws before construction if any
 * is absent. getRoot gives back the ConstraintLayout root.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class ItemP6CircumferenceSettingHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so only View methods are reachable from this field without a cast.
   */
  @NonNull
  public final View circumferenceBroder;

  @NonNull
  public final TextView tvCircumference;

  @NonNull
  public final TextView tvTitle;

  private ItemP6CircumferenceSettingHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View circumferenceBroder, @NonNull TextView tvCircumference,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.circumferenceBroder = circumferenceBroder;
    this.tvCircumference = tvCircumference;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemP6CircumferenceSettingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemP6CircumferenceSettingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the root's layout_ attributes
    // without adding it; attachToParent decides the add below.
    View root = inflater.inflate(R.layout.item_p6_circumference_setting_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemP6CircumferenceSettingHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its name.
    int id;
    // Three lookups run in order. If circumference_broder is found but tv_circumference is not,
    // the break leaves id as R.id.tv_circumference, and tv_title is never looked up.
    missingId: {
      id = R.id.circumference_broder;
      View circumferenceBroder = ViewBindings.findChildViewById(rootView, id);
      if (circumferenceBroder == null) {
        break missingId;
      }

      id = R.id.tv_circumference;
      TextView tvCircumference = ViewBindings.findChildViewById(rootView, id);
      if (tvCircumference == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the given root to be a ConstraintLayout; another view type throws
      // ClassCastException here.
      return new ItemP6CircumferenceSettingHeaderBinding((ConstraintLayout) rootView,
          circumferenceBroder, tvCircumference, tvTitle);
    }
    // The resource name of the failing id is appended to the message of the NullPointerException
    // thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
