/*
 * Holds typed references to the views of the item_fabrication_sub_order layout, whose root is a
 * CardView. bind resolves eight children in a fixed order, starting with processContainer and
 * rootLayout and then six text views. It returns a binding with all of them, or throws naming the
 * first absent id. inflate only creates the tree and defers to bind, so both entry points apply
 * the same checks.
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
 * Only bind creates instances, so every public field is non-null and points into the one view tree
 * bind was given.
 */
public final class ItemFabricationSubOrderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A LinearLayout child found by id, separate from the CardView root and from rootLayout.
   */
  @NonNull
  public final LinearLayout processContainer;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textFinQty;

  @NonNull
  public final TextView textItemCD;

  @NonNull
  public final TextView textProdtOrderNo;

  @NonNull
  public final TextView textQty;

  @NonNull
  public final TextView textRegDt;

  @NonNull
  public final TextView textSpec;

  private ItemFabricationSubOrderBinding(@NonNull CardView rootView,
      @NonNull LinearLayout processContainer, @NonNull LinearLayout rootLayout,
      @NonNull TextView textFinQty, @NonNull TextView textItemCD, @NonNull TextView textProdtOrderNo,
      @NonNull TextView textQty, @NonNull TextView textRegDt, @NonNull TextView textSpec) {
    this.rootView = rootView;
    this.processContainer = processContainer;
    this.rootLayout = rootLayout;
    this.textFinQty = textFinQty;
    this.textItemCD = textItemCD;
    this.textProdtOrderNo = textProdtOrderNo;
    this.textQty = textQty;
    this.textRegDt = textRegDt;
    this.textSpec = textSpec;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root's layout params are not resolved against any container, and the
   * caller must add the view to a hierarchy itself.
   */
  @NonNull
  public static ItemFabricationSubOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFabricationSubOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent; that root is
    // what bind must receive, so attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.item_fabrication_sub_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFabricationSubOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order. If both processContainer and rootLayout are absent, the
    // message names processContainer, because the block exits at the first failure.
    missingId: {
      id = R.id.processContainer;
      LinearLayout processContainer = ViewBindings.findChildViewById(rootView, id);
      if (processContainer == null) {
        break missingId;
      }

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

      id = R.id.textItemCD;
      TextView textItemCD = ViewBindings.findChildViewById(rootView, id);
      if (textItemCD == null) {
        break missingId;
      }

      id = R.id.textProdtOrderNo;
      TextView textProdtOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (textProdtOrderNo == null) {
        break missingId;
      }

      id = R.id.textQty;
      TextView textQty = ViewBindings.findChildViewById(rootView, id);
      if (textQty == null) {
        break missingId;
      }

      id = R.id.textRegDt;
      TextView textRegDt = ViewBindings.findChildViewById(rootView, id);
      if (textRegDt == null) {
        break missingId;
      }

      id = R.id.textSpec;
      TextView textSpec = ViewBindings.findChildViewById(rootView, id);
      if (textSpec == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed; the children were already checked,
      // so a wrong root type fails here.
      return new ItemFabricationSubOrderBinding((CardView) rootView, processContainer, rootLayout,
          textFinQty, textItemCD, textProdtOrderNo, textQty, textRegDt, textSpec);
    }
    // id still holds the value set just before the failed lookup, so the message identifies
    // exactly which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
