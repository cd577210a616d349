/*
 * Holds typed references to the views of the item_fabrication_sub_result_summary layout, whose
 * LinearLayout root is also exposed as rootLayout. bind checks three text views in order. It
 * returns a binding holding them, or throws naming the first one missing.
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
 * Instances exist only after bind has found all three text views under the root.
 */
public final class ItemFabricationSubResultSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the private rootView; bind takes it from the root rather than finding it by id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textItemCd;

  @NonNull
  public final TextView textQty;

  @NonNull
  public final TextView textSpec;

  private ItemFabricationSubResultSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull TextView textItemCd, @NonNull TextView textQty,
      @NonNull TextView textSpec) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.textItemCd = textItemCd;
    this.textQty = textQty;
    this.textSpec = textSpec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFabricationSubResultSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFabricationSubResultSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is never allowed to attach, so it returns the layout root for bind; attaching is
    // done with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fabrication_sub_result_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFabricationSubResultSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // A direct cast of the root. A non-LinearLayout root throws ClassCastException before any
      // lookup, and this step cannot trigger the missing-view exception.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.textItemCd;
      TextView textItemCd = ViewBindings.findChildViewById(rootView, id);
      if (textItemCd == null) {
        break missingId;
      }

      id = R.id.textQty;
      TextView textQty = ViewBindings.findChildViewById(rootView, id);
      if (textQty == null) {
        break missingId;
      }

      id = R.id.textSpec;
      TextView textSpec = ViewBindings.findChildViewById(rootView, id);
      if (textSpec == null) {
        break missingId;
      }

      // Passes the root twice, once as the root and once as rootLayout.
      return new ItemFabricationSubResultSummaryBinding((LinearLayout) rootView, rootLayout,
          textItemCd, textQty, textSpec);
    }
    // id names the first text view that was not found, since lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
