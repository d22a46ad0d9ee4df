/*
 * Gives typed access to the two child views of the dialog_feedback_succeed layout under a
 * LinearLayout root. inflate creates the view tree and passes its root to bind, which requires
 * both children and throws a NullPointerException with the resource name of the first one missing.
 */
package com.raldarex.chengdian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.R;
import com.raldarex.chengdian.widgets.RTextView;

public final class DialogFeedbackSucceedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAndroidId;

  @NonNull
  public final RTextView tvConfirm;

  private DialogFeedbackSucceedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAndroidId, @NonNull RTextView tvConfirm) {
    this.rootView = rootView;
    this.tvAndroidId = tvAndroidId;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackSucceedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without taking the view; adding it is a separate step
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_feedback_succeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackSucceedBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // tvAndroidId is looked up first, so if both children are absent the error names it.
    missingId: {
      id = R.id.tvAndroidId;
      TextView tvAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidId == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      RTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogFeedbackSucceedBinding((LinearLayout) rootView, tvAndroidId, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
