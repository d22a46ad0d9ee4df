/*
 * Binds the dialog_action_confirm layout, a LinearLayout root with a divider, two text views for
 * the action's name and description, and cancel and confirm text views. Both inflate overloads
 * lead to bind, which looks up the five children in order and builds the binding only when every
 * one exists. Otherwise it throws a NullPointerException naming the first id that was not found.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class DialogActionConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvActionDesc;

  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogActionConfirmBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView tvActionDesc, @NonNull TextView tvActionName, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvActionDesc = tvActionDesc;
    this.tvActionName = tvActionName;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller is left to add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the manual addView below can decide; a null parent with
    // attachToParent true makes that call throw.
    View root = inflater.inflate(R.layout.dialog_action_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionConfirmBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider;
      // The divider is typed as a plain View, so any widget with this id satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_action_desc;
      TextView tvActionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDesc == null) {
        break missingId;
      }

      id = R.id.tv_action_name;
      TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // All five lookups succeeded if this line runs; a root that is not a LinearLayout throws
      // ClassCastException.
      return new DialogActionConfirmBinding((LinearLayout) rootView, divider, tvActionDesc,
          tvActionName, tvCancel, tvConfirm);
    }
    // A missing confirm view, for example, produces a message ending in ":id/tv_confirm", because
    // getResourceName returns the qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
