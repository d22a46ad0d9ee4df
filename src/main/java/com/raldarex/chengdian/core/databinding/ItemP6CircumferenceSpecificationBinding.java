/*
 * Binds a specification item layout with a LinearLayout root, two plain border views and two text
 * views into typed fields. inflate builds the view tree from the layout resource and hands it to
 * bind, which resolves each child by id in a fixed order and throws if any is absent. Because the
 * private constructor is called only after every lookup succeeds, no instance with a null field
 * can exist.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class ItemP6CircumferenceSpecificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public static ItemP6CircumferenceSpecificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemP6CircumferenceSpecificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_p6_circumference_specification, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemP6CircumferenceSpecificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first is reported:
      // if both end_border and tv_title are absent, the message names end_border.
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

      // rootView must be a LinearLayout for this cast to succeed.
      return new ItemP6CircumferenceSpecificationBinding((LinearLayout) rootView, endBorder,
          startBorder, tvCircumference, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
