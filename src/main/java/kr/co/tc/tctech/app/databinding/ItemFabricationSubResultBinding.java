/*
 * Holds typed references to the views of the item_fabrication_sub_result layout, whose root is a
 * CardView wrapping rootLayout and four text views. inflate creates the tree and passes it to
 * bind. bind looks up each child by id in order and returns the binding, or throws naming the
 * first id not found.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.tc.tctech.app.R;

/**
 * The private constructor is reached only from bind, so all five child fields are non-null in any
 * instance.
 */
public final class ItemFabricationSubResultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found by id as a child, so it is a different view from the CardView returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textFinQty;

  @NonNull
  public final TextView textModelName;

  @NonNull
  public final TextView textProc;

  @NonNull
  public final TextView textRegDate;

  private ItemFabricationSubResultBinding(@NonNull CardView rootView,
      @NonNull LinearLayout rootLayout, @NonNull TextView textFinQty,
      @NonNull TextView textModelName, @NonNull TextView textProc, @NonNull TextView textRegDate) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.textFinQty = textFinQty;
    this.textModelName = textModelName;
    this.textProc = textProc;
    this.textRegDate = textRegDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFabricationSubResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller places the returned root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFabricationSubResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens through addView, so the inflater still
    // returns the layout's own root.
    View root = inflater.inflate(R.layout.item_fabrication_sub_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFabricationSubResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checking begins with rootLayout, so a layout without it fails here even if every text view
    // is present.
    missingId: {
      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.textFinQty;
      TextView textFinQty = ViewBindings.findChildViewById(rootView, id);
      if (textFinQty == null) {
        break missingId;
      }

      id = R.id.textModelName;
      TextView textModelName = ViewBindings.findChildViewById(rootView, id);
      if (textModelName == null) {
        break missingId;
      }

      id = R.id.textProc;
      TextView textProc = ViewBindings.findChildViewById(rootView, id);
      if (textProc == null) {
        break missingId;
      }

      id = R.id.textRegDate;
      TextView textRegDate = ViewBindings.findChildViewById(rootView, id);
      if (textRegDate == null) {
        break missingId;
      }

      // The root must be a CardView, otherwise this cast throws ClassCastException.
      return new ItemFabricationSubResultBinding((CardView) rootView, rootLayout, textFinQty,
          textModelName, textProc, textRegDate);
    }
    // Reached only by breaking out, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
