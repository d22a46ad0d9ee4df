/*
 * Binds the fragment_p2_dfu_upgrade layout, a ConstraintLayout root, to an ImageView, a
 * ProgressButton and four TextViews. inflate builds the tree and calls bind, which finds each view
 * by id in declaration order and hands them to the private constructor. The first id not found
 * stops binding with a NullPointerException that names it.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.ProgressButton;

public final class FragmentP2DfuUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDevice;

  /**
   * The view found under progress_btn, exposed so callers can drive the button directly.
   */
  @NonNull
  public final ProgressButton progressBtn;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private FragmentP2DfuUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgDevice, @NonNull ProgressButton progressBtn,
      @NonNull TextView tvDeviceName, @NonNull TextView tvFeedback, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgDevice = imgDevice;
    this.progressBtn = progressBtn;
    this.tvDeviceName = tvDeviceName;
    this.tvFeedback = tvFeedback;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentP2DfuUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentP2DfuUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens by hand below, so bind gets the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_p2_dfu_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentP2DfuUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    // A break jumps past the return to the throw, with id set to the failed lookup.
    missingId: {
      id = R.id.img_device;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.progress_btn;
      // The generic lookup result is cast to the variable's type here, so a view of another class
      // under progress_btn fails with ClassCastException rather than returning null.
      ProgressButton progressBtn = ViewBindings.findChildViewById(rootView, id);
      if (progressBtn == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass; a root of another type fails with
      // ClassCastException.
      return new FragmentP2DfuUpgradeBinding((ConstraintLayout) rootView, imgDevice, progressBtn,
          tvDeviceName, tvFeedback, tvTips, tvTitle);
    }
    // For example, a missing tv_tips gives a message ending in id/tv_tips, because the name has
    // the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
