/*
 * Binds dialog_common, a ConstraintLayout root, to eight typed fields: two Barrier helpers, a
 * Guideline, an ImageView, two RTextViews and two TextViews. inflate creates the views under an
 * optional parent and passes the root to bind. bind looks the ids up in declaration order and
 * calls the private constructor only after every one resolves. The barriers and guideline are
 * fields too, so bind fails if the layout drops any of them, even though these helpers draw
 * nothing.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.RTextView;

public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helper views; they are exposed like the other views
   * and take part in the missing-view check.
   */
  @NonNull
  public final Barrier btnBarrier;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RTextView tvNegative;

  @NonNull
  public final RTextView tvPositive;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogCommonBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier btnBarrier,
      @NonNull Guideline guideline, @NonNull Barrier iconBarrier, @NonNull ImageView ivIcon,
      @NonNull RTextView tvNegative, @NonNull RTextView tvPositive, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBarrier = btnBarrier;
    this.guideline = guideline;
    this.iconBarrier = iconBarrier;
    this.ivIcon = ivIcon;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while not attaching lets the inflater build the root's layout params from the
   * parent. The addView below then attaches it, and needs parent to be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Each lookup sets id first, so a break exits with id on the missing view; with tv_subtitle
    // absent, the six lookups before it succeed and the message names tv_subtitle.
    missingId: {
      id = R.id.btn_barrier;
      Barrier btnBarrier = ViewBindings.findChildViewById(rootView, id);
      if (btnBarrier == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icon_barrier;
      Barrier iconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconBarrier == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      RTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      RTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCommonBinding((ConstraintLayout) rootView, btnBarrier, guideline,
          iconBarrier, ivIcon, tvNegative, tvPositive, tvSubtitle, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message reads as the fixed
    // prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
