/*
 * Binds the edit-train-info dialog's layout: a RelativeLayout root with a title, a subtitle, an
 * input field, and cancel and confirm text buttons. inflate creates the view tree from
 * dialog_edit_train_info and passes its root to bind. bind finds each of the five children by id.
 * It returns the binding only if all exist; otherwise it throws, naming the missing id.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class DialogEditTrainInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The one editable child. The four others are TextViews, including the two acting as cancel and
   * confirm controls.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so bind alone creates bindings, after confirming that all five children are present.
   * The four TextView parameters share a type, so their order must match the call in bind.
   */
  private DialogEditTrainInfoBinding(@NonNull RelativeLayout rootView, @NonNull EditText input,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.input = input;
    this.subTitle = subTitle;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTrainInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTrainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Adding to it happens in the next
    // step when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_train_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTrainInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are checked in the order input, sub_title, title, tv_cancel, tv_confirm. The first
    // one not found stops the block with its id still in id.
    missingId: {
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      // The layout's root must be a RelativeLayout for this cast to succeed.
      return new DialogEditTrainInfoBinding((RelativeLayout) rootView, input, subTitle, title,
          tvCancel, tvConfirm);
    }
    // Example: if title is absent, input and sub_title pass and the loop breaks at the third
    // lookup. The message names title's resource, and tv_cancel and tv_confirm go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
