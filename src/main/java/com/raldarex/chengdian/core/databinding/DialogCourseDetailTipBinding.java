/*
 * Gives typed access to the eight views of the dialog_course_detail_tip layout, whose root is a
 * RelativeLayout. Both inflate methods build the layout and delegate to bind. bind looks up the
 * two divider views and the six text views in order and builds the instance only when all of them
 * are present. Otherwise it throws a NullPointerException naming the first id that was not found.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

/**
 * Uses the same id names label_time and tv_time as DialogCourseDetailBinding, but bind searches
 * only under the root it is given, so views from the two layouts never mix.
 */
public final class DialogCourseDetailTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View because bind only needs the view to exist; neither divider is checked
   * against a narrower type.
   */
  @NonNull
  public final View dividerFtp;

  @NonNull
  public final View dividerTime;

  @NonNull
  public final TextView labelFtp;

  @NonNull
  public final TextView labelPeriod;

  @NonNull
  public final TextView labelTime;

  @NonNull
  public final TextView tvFtp;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvTime;

  private DialogCourseDetailTipBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerFtp, @NonNull View dividerTime, @NonNull TextView labelFtp,
      @NonNull TextView labelPeriod, @NonNull TextView labelTime, @NonNull TextView tvFtp,
      @NonNull TextView tvPeriod, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.dividerFtp = dividerFtp;
    this.dividerTime = dividerTime;
    this.labelFtp = labelFtp;
    this.labelPeriod = labelPeriod;
    this.labelTime = labelTime;
    this.tvFtp = tvFtp;
    this.tvPeriod = tvPeriod;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseDetailTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseDetailTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added afterwards,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_course_detail_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseDetailTipBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the one that is missing.
    int id;
    // A null at any step jumps past the return below to the throw; with labelPeriod missing, id is
    // R.id.label_period when the break fires, and that name reaches the message.
    missingId: {
      id = R.id.divider_ftp;
      View dividerFtp = ViewBindings.findChildViewById(rootView, id);
      if (dividerFtp == null) {
        break missingId;
      }

      id = R.id.divider_time;
      View dividerTime = ViewBindings.findChildViewById(rootView, id);
      if (dividerTime == null) {
        break missingId;
      }

      id = R.id.label_ftp;
      TextView labelFtp = ViewBindings.findChildViewById(rootView, id);
      if (labelFtp == null) {
        break missingId;
      }

      id = R.id.label_period;
      TextView labelPeriod = ViewBindings.findChildViewById(rootView, id);
      if (labelPeriod == null) {
        break missingId;
      }

      id = R.id.label_time;
      TextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      id = R.id.tv_ftp;
      TextView tvFtp = ViewBindings.findChildViewById(rootView, id);
      if (tvFtp == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all eight lookups pass, so a root of the
      // wrong class surfaces here as ClassCastException.
      return new DialogCourseDetailTipBinding((RelativeLayout) rootView, dividerFtp, dividerTime,
          labelFtp, labelPeriod, labelTime, tvFtp, tvPeriod, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
