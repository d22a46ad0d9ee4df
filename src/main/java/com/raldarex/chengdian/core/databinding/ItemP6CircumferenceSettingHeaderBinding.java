/*
 * Binds a header item layout that holds a ConstraintLayout root, a plain view and two text views,
 * giving callers typed references instead of repeated lookups. Both inflate overloads lead into
 * bind, which looks up each child by id and builds the instance only when all three are found. The
 * fields are final and set once, so a binding reflects the view tree as it was when bind ran.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class ItemP6CircumferenceSettingHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public static ItemP6CircumferenceSettingHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false returns a detached root with no
    // parent-derived layout params, which the caller adds to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemP6CircumferenceSettingHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params, while
    // the addView below makes attachment follow the caller's flag.
    View root = inflater.inflate(R.layout.item_p6_circumference_setting_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemP6CircumferenceSettingHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ItemP6CircumferenceSettingHeaderBinding((ConstraintLayout) rootView,
          circumferenceBroder, tvCircumference, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
