/*
 * Binds the input-value dialog's layout: a LinearLayout root with one EditText and four TextViews
 * (title, tip, save, cancel). inflate creates the tree from dialog_input_value and optionally
 * attaches it to a parent. bind then resolves the five children in a fixed order. The result gives
 * callers typed, non-null references to the root and every child, or bind throws if the layout
 * lacks any of them.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class DialogInputValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only editable field in this layout; the other four children are plain TextViews.
   */
  @NonNull
  public final EditText edtValue;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private DialogInputValueBinding(@NonNull LinearLayout rootView, @NonNull EditText edtValue,
      @NonNull TextView tvCancel, @NonNull TextView tvSave, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edtValue = edtValue;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params at this point. The view joins the parent in the next
    // step, and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputValueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups run in the order edt_value, tv_cancel, tv_save, tv_tip, tv_title. Each one
    // overwrites id before searching, so a break carries the id of the first view not found.
    missingId: {
      id = R.id.edt_value;
      EditText edtValue = ViewBindings.findChildViewById(rootView, id);
      if (edtValue == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five children were found. The cast needs the layout's root to be a
      // LinearLayout.
      return new DialogInputValueBinding((LinearLayout) rootView, edtValue, tvCancel, tvSave, tvTip,
          tvTitle);
    }
    // Example: if the layout had edt_value, tv_cancel and tv_save but no tv_tip, the loop stops at
    // the fourth lookup. The NullPointerException message then ends with the resource name for
    // tv_tip, and tv_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
