/*
 * Wraps the dialog_lr_balance_tip view tree in an object holding its LinearLayout root and two
 * child views as final fields. Both inflate overloads build the tree and end in bind, which also
 * accepts a tree built elsewhere. bind resolves each child by id before calling the private
 * constructor, so a returned object never holds a null field.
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

/**
 * Binding for dialog_lr_balance_tip. Its required children are ivClose and tv_desc2, and bind throws
 * if either is absent.
 */
public final class DialogLrBalanceTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDesc2;

  private DialogLrBalanceTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvDesc2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDesc2 = tvDesc2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLrBalanceTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLrBalanceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so the parent only supplies layout parameters and
    // the explicit addView below does the attaching; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_lr_balance_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLrBalanceTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      return new DialogLrBalanceTipBinding((LinearLayout) rootView, ivClose, tvDesc2);
    }
    // This line is reached only through a break, so id still holds the failed lookup's id; with
    // ivClose found but tv_desc2 absent, the message ends in id/tv_desc2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
