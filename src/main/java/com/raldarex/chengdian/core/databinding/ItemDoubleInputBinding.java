/*
 * Holds typed references to a two-field input item: two EditText fields with title and unit
 * labels, an error label and a divider. inflate adds the item_double_input layout straight into a
 * required parent and then binds that parent itself, so getRoot returns the parent rather than a
 * new view. bind looks up all eight children by ID and throws, naming the first one absent.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class ItemDoubleInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText edtItem1;

  @NonNull
  public final EditText edtItem2;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvItem1Title;

  @NonNull
  public final TextView tvItem1Unit;

  @NonNull
  public final TextView tvItem2Title;

  @NonNull
  public final TextView tvItem2Unit;

  private ItemDoubleInputBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull EditText edtItem1, @NonNull EditText edtItem2, @NonNull TextView tvError,
      @NonNull TextView tvItem1Title, @NonNull TextView tvItem1Unit, @NonNull TextView tvItem2Title,
      @NonNull TextView tvItem2Unit) {
    this.rootView = rootView;
    this.divider = divider;
    this.edtItem1 = edtItem1;
    this.edtItem2 = edtItem2;
    this.tvError = tvError;
    this.tvItem1Title = tvItem1Title;
    this.tvItem1Unit = tvItem1Unit;
    this.tvItem2Title = tvItem2Title;
    this.tvItem2Unit = tvItem2Unit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoubleInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked at run time as well as annotated, because inflating into it is the
    // only way this binding gets a root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so the children to look up
    // live under parent, and parent is what gets passed to bind.
    inflater.inflate(R.layout.item_double_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemDoubleInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching; on the first null the block is left and id
    // still names the missing view, which is what the exception below reports.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edt_item1;
      EditText edtItem1 = ViewBindings.findChildViewById(rootView, id);
      if (edtItem1 == null) {
        break missingId;
      }

      id = R.id.edt_item2;
      EditText edtItem2 = ViewBindings.findChildViewById(rootView, id);
      if (edtItem2 == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_item1_title;
      TextView tvItem1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1Title == null) {
        break missingId;
      }

      id = R.id.tv_item1_unit;
      TextView tvItem1Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1Unit == null) {
        break missingId;
      }

      id = R.id.tv_item2_title;
      TextView tvItem2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2Title == null) {
        break missingId;
      }

      id = R.id.tv_item2_unit;
      TextView tvItem2Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2Unit == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any container type passed by inflate or
      // by a caller is accepted.
      return new ItemDoubleInputBinding(rootView, divider, edtItem1, edtItem2, tvError,
          tvItem1Title, tvItem1Unit, tvItem2Title, tvItem2Unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message carries the resource name,
    // for instance the name of tv_error if that lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
