/*
 * Binds the t7_transimission_layout resource: a FrameLayout root with seven TextViews. Three
 * belong to the crankset (tv_crankset plus its label and unit), three to the freewheel in the same
 * pattern, and one is tv_transmission. inflate builds the tree and passes the root to bind. bind
 * looks up the seven ids in the order of the fields, throws naming the first one absent, and
 * builds the instance only when every view is present.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class T7TransimissionLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed FrameLayout because bind casts the given root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The crankset trio are three separate TextViews, each bound from its own id; this class sets no
   * text on any of them.
   */
  @NonNull
  public final TextView tvCrankset;

  @NonNull
  public final TextView tvCranksetLabel;

  @NonNull
  public final TextView tvCranksetUnit;

  /**
   * The freewheel trio mirror the crankset trio one for one, bound in the same order from their
   * own ids.
   */
  @NonNull
  public final TextView tvFreewheel;

  @NonNull
  public final TextView tvFreewheelLabel;

  @NonNull
  public final TextView tvFreewheelUnit;

  @NonNull
  public final TextView tvTransmission;

  /**
   * Private, so instances come only from bind, after all seven views have been found.
   */
  private T7TransimissionLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCrankset,
      @NonNull TextView tvCranksetLabel, @NonNull TextView tvCranksetUnit,
      @NonNull TextView tvFreewheel, @NonNull TextView tvFreewheelLabel,
      @NonNull TextView tvFreewheelUnit, @NonNull TextView tvTransmission) {
    this.rootView = rootView;
    this.tvCrankset = tvCrankset;
    this.tvCranksetLabel = tvCranksetLabel;
    this.tvCranksetUnit = tvCranksetUnit;
    this.tvFreewheel = tvFreewheel;
    this.tvFreewheelLabel = tvFreewheelLabel;
    this.tvFreewheelUnit = tvFreewheelUnit;
    this.tvTransmission = tvTransmission;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static T7TransimissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is left unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static T7TransimissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false so that the returned view is the layout's root; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.t7_transimission_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static T7TransimissionLayoutBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.tv_crankset;
      TextView tvCrankset = ViewBindings.findChildViewById(rootView, id);
      if (tvCrankset == null) {
        break missingId;
      }

      id = R.id.tv_crankset_label;
      TextView tvCranksetLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCranksetLabel == null) {
        break missingId;
      }

      id = R.id.tv_crankset_unit;
      TextView tvCranksetUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCranksetUnit == null) {
        break missingId;
      }

      id = R.id.tv_freewheel;
      TextView tvFreewheel = ViewBindings.findChildViewById(rootView, id);
      if (tvFreewheel == null) {
        break missingId;
      }

      id = R.id.tv_freewheel_label;
      TextView tvFreewheelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFreewheelLabel == null) {
        break missingId;
      }

      id = R.id.tv_freewheel_unit;
      TextView tvFreewheelUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFreewheelUnit == null) {
        break missingId;
      }

      id = R.id.tv_transmission;
      TextView tvTransmission = ViewBindings.findChildViewById(rootView, id);
      if (tvTransmission == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new T7TransimissionLayoutBinding((FrameLayout) rootView, tvCrankset, tvCranksetLabel,
          tvCranksetUnit, tvFreewheel, tvFreewheelLabel, tvFreewheelUnit, tvTransmission);
    }
    // Example: if tv_freewheel_unit is missing, the first five lookups pass, id stays
    // R.id.tv_freewheel_unit, and its full resource name ends the message. tv_transmission is then
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
