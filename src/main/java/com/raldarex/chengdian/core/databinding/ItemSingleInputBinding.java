/*
 * Binds an input item layout holding an edit text, an image view and two text views, where the
 * layout is inflated straight into a caller-supplied parent. Unlike the single-root bindings, the
 * parent itself becomes the root, so getRoot returns that container rather than a new child, and
 * the lookups search the container's whole subtree.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class ItemSingleInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText edtValue;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvUnit;

  private ItemSingleInputBinding(@NonNull View rootView, @NonNull EditText edtValue,
      @NonNull ImageView ivImg, @NonNull TextView tvError, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.edtValue = edtValue;
    this.ivImg = ivImg;
    this.tvError = tvError;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is added to it directly and it becomes the binding's
    // root, so null is rejected before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the inflated views to parent
    // immediately.
    inflater.inflate(R.layout.item_single_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemSingleInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.edt_value;
      EditText edtValue = ViewBindings.findChildViewById(rootView, id);
      if (edtValue == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View, whatever container type the
      // caller passed.
      return new ItemSingleInputBinding(rootView, edtValue, ivImg, tvError, tvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
