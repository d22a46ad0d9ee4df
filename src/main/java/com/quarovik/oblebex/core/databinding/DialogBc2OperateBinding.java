/*
 * Binds dialog_bc2_operate, a ConstraintLayout root with eight required children, to final typed
 * fields. inflate builds the view tree under an optional parent and hands the root to bind. bind
 * resolves the ids from ibClose through tvReset one by one and only then calls the private
 * constructor. Two of the children are held as RTextView, so the views with those ids must be
 * RTextView instances or subclasses. A root missing any child makes bind throw instead of
 * returning a partial binding.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.RTextView;

public final class DialogBc2OperateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final RTextView tvDisconnect;

  @NonNull
  public final RTextView tvReset;

  /**
   * Private, so the only path to an instance is bind, which has already checked every argument for
   * null.
   */
  private DialogBc2OperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibClose, @NonNull ImageView ivBattery, @NonNull ImageView ivBg,
      @NonNull ImageView ivLogo, @NonNull ProgressBar progress, @NonNull TextView tvBattery,
      @NonNull RTextView tvDisconnect, @NonNull RTextView tvReset) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.ivBattery = ivBattery;
    this.ivBg = ivBg;
    this.ivLogo = ivLogo;
    this.progress = progress;
    this.tvBattery = tvBattery;
    this.tvDisconnect = tvDisconnect;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBc2OperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBc2OperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by addView below, which
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_bc2_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBc2OperateBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Breaking out here jumps past the return to the throw with id still on the failing lookup;
    // for example, if progress is absent, ibClose through ivLogo were found and the message names
    // progress.
    missingId: {
      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ivBattery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvBattery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tvDisconnect;
      // The assignment casts the found view to RTextView; a view of another class with this id
      // raises ClassCastException, not the missing-view error.
      RTextView tvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnect == null) {
        break missingId;
      }

      id = R.id.tvReset;
      RTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // The root is checked only by this cast; a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new DialogBc2OperateBinding((ConstraintLayout) rootView, ibClose, ivBattery, ivBg,
          ivLogo, progress, tvBattery, tvDisconnect, tvReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
