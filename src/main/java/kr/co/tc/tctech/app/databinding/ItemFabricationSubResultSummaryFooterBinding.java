/*
 * Binds the item_fabrication_sub_result_summary_footer layout: a LinearLayout root with one
 * required text view, textTotalQty. inflate creates the views and hands them to bind, which either
 * wraps them or throws naming the absent id.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.tc.tctech.app.R;

/**
 * Holds just the root and textTotalQty, both final and set only through bind.
 */
public final class ItemFabricationSubResultSummaryFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textTotalQty;

  private ItemFabricationSubResultSummaryFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textTotalQty) {
    this.rootView = rootView;
    this.textTotalQty = textTotalQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFabricationSubResultSummaryFooterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root's layout params unresolved against any container
    // and the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFabricationSubResultSummaryFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return this layout's root; it is then added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fabrication_sub_result_summary_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFabricationSubResultSummaryFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.textTotalQty;
      TextView textTotalQty = ViewBindings.findChildViewById(rootView, id);
      if (textTotalQty == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemFabricationSubResultSummaryFooterBinding((LinearLayout) rootView,
          textTotalQty);
    }
    // With a single lookup, the message can only name textTotalQty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
