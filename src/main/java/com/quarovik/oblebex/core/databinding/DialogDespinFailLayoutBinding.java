/*
 * Binds the dialog_despin_fail_layout layout, a LinearLayout root with two TextViews, an ImageView
 * and a nested LinearLayout, to typed non-null fields. Inflation goes through bind, which requires
 * all four children and throws, naming the first missing one. The private constructor just stores
 * what bind found.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class DialogDespinFailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blueTitle;

  /**
   * btnUpdate is bound as a TextView, so its id must resolve to a TextView or a subclass. A plain
   * View under that id fails with a ClassCastException in bind.
   */
  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final ImageView despinFail;

  @NonNull
  public final LinearLayout llTop;

  private DialogDespinFailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blueTitle, @NonNull TextView btnUpdate, @NonNull ImageView despinFail,
      @NonNull LinearLayout llTop) {
    this.rootView = rootView;
    this.blueTitle = blueTitle;
    this.btnUpdate = btnUpdate;
    this.despinFail = despinFail;
    this.llTop = llTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is returned detached and gets no layout params from a container.
   */
  @NonNull
  public static DialogDespinFailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDespinFailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the returned view is the layout root that bind expects. Attaching
    // happens next only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_despin_fail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDespinFailLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with its id to report it.
    int id;
    // The order blue_title, btn_update, despin_fail, ll_top decides which id is reported when more
    // than one view is missing.
    missingId: {
      id = R.id.blue_title;
      TextView blueTitle = ViewBindings.findChildViewById(rootView, id);
      if (blueTitle == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.despin_fail;
      ImageView despinFail = ViewBindings.findChildViewById(rootView, id);
      if (despinFail == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens last, so a wrong root type shows up as a
      // ClassCastException only after all four children were found.
      return new DialogDespinFailLayoutBinding((LinearLayout) rootView, blueTitle, btnUpdate,
          despinFail, llTop);
    }
    // Produces a name of the form package:id/ll_top for the message. getResourceName throws its
    // own exception for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
