/*
 * Binds the t7_transimission_layout resource, a FrameLayout root with seven TextViews, to typed
 * final fields. The crankset and freewheel groups each have a plain view plus a Label view and a
 * Unit view, and there is one tvTransmission view; nothing here sets their text. inflate hands the
 * root to bind. bind checks all seven ids in declaration order and throws a NullPointerException
 * naming the first one missing.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class T7TransimissionLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCrankset;

  @NonNull
  public final TextView tvCranksetLabel;

  @NonNull
  public final TextView tvCranksetUnit;

  @NonNull
  public final TextView tvFreewheel;

  @NonNull
  public final TextView tvFreewheelLabel;

  @NonNull
  public final TextView tvFreewheelUnit;

  @NonNull
  public final TextView tvTransmission;

  /**
   * Private and reached only from bind, after all seven lookups have returned non-null views.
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
    // Passes a null parent, so the returned root is detached and has no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static T7TransimissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root bind expects; the
    // parent contributes only layout params.
    View root = inflater.inflate(R.layout.t7_transimission_layout, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static T7TransimissionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If only tv_freewheel_unit is missing, the first five lookups succeed, id is then set to
    // R.id.tv_freewheel_unit, that lookup returns null, and the break leaves id at that value. The
    // message therefore names tv_freewheel_unit, and tv_transmission is never looked up.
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

      // Reached only after all seven views are found; the cast fails with a ClassCastException if
      // the root is not a FrameLayout.
      return new T7TransimissionLayoutBinding((FrameLayout) rootView, tvCrankset, tvCranksetLabel,
          tvCranksetUnit, tvFreewheel, tvFreewheelLabel, tvFreewheelUnit, tvTransmission);
    }
    // getResourceName turns the failing int id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
