/*
 * Binds the item_p6_circumference_specification layout, a LinearLayout root with two border views
 * and two TextViews, to typed final fields. Both inflate methods delegate to bind, which checks
 * each child by id and only then calls the private constructor, so every public field is non-null.
 * The root is exposed through getRoot.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class ItemP6CircumferenceSpecificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * endBorder and startBorder are plain Views, so only View methods apply to them without a cast.
   */
  @NonNull
  public final View endBorder;

  @NonNull
  public final View startBorder;

  @NonNull
  public final TextView tvCircumference;

  @NonNull
  public final TextView tvTitle;

  private ItemP6CircumferenceSpecificationBinding(@NonNull LinearLayout rootView,
      @NonNull View endBorder, @NonNull View startBorder, @NonNull TextView tvCircumference,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.endBorder = endBorder;
    this.startBorder = startBorder;
    this.tvCircumference = tvCircumference;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemP6CircumferenceSpecificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not kept; whichever container adds the
    // view later gives it default parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemP6CircumferenceSpecificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; the addView below does it, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_p6_circumference_specification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemP6CircumferenceSpecificationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its name.
    int id;
    // end_border is checked before start_border, so when both are absent the error names
    // end_border. If only tv_title is missing, all three earlier lookups succeed and id is
    // R.id.tv_title at the break.
    missingId: {
      id = R.id.end_border;
      View endBorder = ViewBindings.findChildViewById(rootView, id);
      if (endBorder == null) {
        break missingId;
      }

      id = R.id.start_border;
      View startBorder = ViewBindings.findChildViewById(rootView, id);
      if (startBorder == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemP6CircumferenceSpecificationBinding((LinearLayout) rootView, endBorder,
          startBorder, tvCircumference, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
