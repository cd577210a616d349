/*
 * Holds typed references to the views of the item_fabrication_sub_order_process layout: two
 * buttons, an edit field and two text views under a LinearLayout root. inflate creates the tree
 * and bind resolves each child in order. bind returns a binding or throws naming the first id it
 * could not find.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.tc.tctech.app.R;

/**
 * Built only by bind, so each field refers to a child that was found under the same root.
 */
public final class ItemFabricationSubOrderProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonMinus;

  @NonNull
  public final AppCompatButton buttonPlus;

  /**
   * Typed as EditText, so a view with this id must be an EditText or a subclass.
   */
  @NonNull
  public final EditText editCnt;

  @NonNull
  public final TextView textLimit;

  @NonNull
  public final TextView textPrcCd;

  private ItemFabricationSubOrderProcessBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonMinus, @NonNull AppCompatButton buttonPlus,
      @NonNull EditText editCnt, @NonNull TextView textLimit, @NonNull TextView textPrcCd) {
    this.rootView = rootView;
    this.buttonMinus = buttonMinus;
    this.buttonPlus = buttonPlus;
    this.editCnt = editCnt;
    this.textLimit = textLimit;
    this.textPrcCd = textPrcCd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFabricationSubOrderProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the returned binding's root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFabricationSubOrderProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root; when attachToParent is
    // true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.item_fabrication_sub_order_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFabricationSubOrderProcessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The first lookup is buttonMinus, so id is assigned before any break can reach the throw.
    missingId: {
      id = R.id.buttonMinus;
      AppCompatButton buttonMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinus == null) {
        break missingId;
      }

      id = R.id.buttonPlus;
      AppCompatButton buttonPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      id = R.id.editCnt;
      // findChildViewById is generic, and the type is checked at this assignment, so a view with
      // this id that is not an EditText throws ClassCastException rather than yielding null.
      EditText editCnt = ViewBindings.findChildViewById(rootView, id);
      if (editCnt == null) {
        break missingId;
      }

      id = R.id.textLimit;
      TextView textLimit = ViewBindings.findChildViewById(rootView, id);
      if (textLimit == null) {
        break missingId;
      }

      id = R.id.textPrcCd;
      TextView textPrcCd = ViewBindings.findChildViewById(rootView, id);
      if (textPrcCd == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all five children were found.
      return new ItemFabricationSubOrderProcessBinding((LinearLayout) rootView, buttonMinus,
          buttonPlus, editCnt, textLimit, textPrcCd);
    }
    // Converts the failing id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
