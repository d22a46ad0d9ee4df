/*
 * Binds the layout_fitting_param_report resource to an object holding its title, image, divider, a
 * barrier, and four groups of label, value and unit text views. inflate builds the view tree and
 * passes its root to bind. bind checks the sixteen child ids one by one and builds the instance
 * only when none is missing. Otherwise it throws, naming the first absent id. Fields are final and
 * set once, so an instance keeps pointing at the same views for its whole life.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class LayoutFittingParamReportBinding implements ViewBinding {
  /**
   * Exposed only via getRoot; bind casts its argument to ConstraintLayout, so the layout must have
   * one at its root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivFitting;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvX1;

  @NonNull
  public final TextView tvX1Unit;

  @NonNull
  public final TextView tvX1Value;

  @NonNull
  public final TextView tvX2;

  @NonNull
  public final TextView tvX2Unit;

  @NonNull
  public final TextView tvX2Value;

  @NonNull
  public final TextView tvY1;

  @NonNull
  public final TextView tvY1Unit;

  @NonNull
  public final TextView tvY1Value;

  @NonNull
  public final TextView tvY2;

  @NonNull
  public final TextView tvY2Unit;

  @NonNull
  public final TextView tvY2Value;

  /**
   * Barrier is a ConstraintLayout helper that positions against other views and draws nothing
   * itself; it is looked up and required here like any visible child.
   */
  @NonNull
  public final Barrier valueBarrier;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no field can hold null.
   */
  private LayoutFittingParamReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView ivFitting, @NonNull TextView tvTitle,
      @NonNull TextView tvX1, @NonNull TextView tvX1Unit, @NonNull TextView tvX1Value,
      @NonNull TextView tvX2, @NonNull TextView tvX2Unit, @NonNull TextView tvX2Value,
      @NonNull TextView tvY1, @NonNull TextView tvY1Unit, @NonNull TextView tvY1Value,
      @NonNull TextView tvY2, @NonNull TextView tvY2Unit, @NonNull TextView tvY2Value,
      @NonNull Barrier valueBarrier) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivFitting = ivFitting;
    this.tvTitle = tvTitle;
    this.tvX1 = tvX1;
    this.tvX1Unit = tvX1Unit;
    this.tvX1Value = tvX1Value;
    this.tvX2 = tvX2;
    this.tvX2Unit = tvX2Unit;
    this.tvX2Value = tvX2Value;
    this.tvY1 = tvY1;
    this.tvY1Unit = tvY1Unit;
    this.tvY1Value = tvY1Value;
    this.tvY2 = tvY2;
    this.tvY2Unit = tvY2Unit;
    this.tvY2Value = tvY2Value;
    this.valueBarrier = valueBarrier;
  }

  /**
   * Hands back the same ConstraintLayout passed to bind, using the narrower return type that
   * ViewBinding.getRoot allows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching; the caller is left to add the returned root to a
   * hierarchy.
   */
  @NonNull
  public static LayoutFittingParamReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFittingParamReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself, not the parent, while a given
    // parent still provides the root's layout parameters.
    View root = inflater.inflate(R.layout.layout_fitting_param_report, parent, false);
    // Attaching needs a non-null parent; the root is added as its last child, after which bind
    // runs on the attached view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFittingParamReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below, with id
    // still set to the id that failed; for example, if tv_x1 and tv_x1_unit exist but tv_x1_value
    // does not, the search stops there and the message names tv_x1_value.
    missingId: {
      id = R.id.divider;
      // Looks for the id among rootView's descendants; a null result aborts the whole bind.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_fitting;
      ImageView ivFitting = ViewBindings.findChildViewById(rootView, id);
      if (ivFitting == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_x1;
      TextView tvX1 = ViewBindings.findChildViewById(rootView, id);
      if (tvX1 == null) {
        break missingId;
      }

      id = R.id.tv_x1_unit;
      TextView tvX1Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvX1Unit == null) {
        break missingId;
      }

      id = R.id.tv_x1_value;
      TextView tvX1Value = ViewBindings.findChildViewById(rootView, id);
      if (tvX1Value == null) {
        break missingId;
      }

      id = R.id.tv_x2;
      TextView tvX2 = ViewBindings.findChildViewById(rootView, id);
      if (tvX2 == null) {
        break missingId;
      }

      id = R.id.tv_x2_unit;
      TextView tvX2Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvX2Unit == null) {
        break missingId;
      }

      id = R.id.tv_x2_value;
      TextView tvX2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvX2Value == null) {
        break missingId;
      }

      id = R.id.tv_y1;
      TextView tvY1 = ViewBindings.findChildViewById(rootView, id);
      if (tvY1 == null) {
        break missingId;
      }

      id = R.id.tv_y1_unit;
      TextView tvY1Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvY1Unit == null) {
        break missingId;
      }

      id = R.id.tv_y1_value;
      TextView tvY1Value = ViewBindings.findChildViewById(rootView, id);
      if (tvY1Value == null) {
        break missingId;
      }

      id = R.id.tv_y2;
      TextView tvY2 = ViewBindings.findChildViewById(rootView, id);
      if (tvY2 == null) {
        break missingId;
      }

      id = R.id.tv_y2_unit;
      TextView tvY2Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvY2Unit == null) {
        break missingId;
      }

      id = R.id.tv_y2_value;
      TextView tvY2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvY2Value == null) {
        break missingId;
      }

      id = R.id.value_barrier;
      Barrier valueBarrier = ViewBindings.findChildViewById(rootView, id);
      if (valueBarrier == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups have succeeded; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new LayoutFittingParamReportBinding((ConstraintLayout) rootView, divider, ivFitting,
          tvTitle, tvX1, tvX1Unit, tvX1Value, tvX2, tvX2Unit, tvX2Value, tvY1, tvY1Unit, tvY1Value,
          tvY2, tvY2Unit, tvY2Value, valueBarrier);
    }
    // Maps the numeric id to its full resource name so the NullPointerException message identifies
    // the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
