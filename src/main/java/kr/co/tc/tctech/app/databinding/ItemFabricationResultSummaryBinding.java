/*
 * Holds typed references to the views of the item_fabrication_result_summary layout, whose root is
 * a LinearLayout. inflate creates the view tree and passes it to bind. bind checks the four text
 * views in order and builds the binding, or throws naming the first one it could not find. Here
 * rootLayout is not a separate child: it is the root view itself.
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
 * Constructed only by bind; all fields are final and non-null afterwards.
 */
public final class ItemFabricationResultSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the private rootView, because bind takes it from the root rather
   * than looking it up by id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textItemCd;

  @NonNull
  public final TextView textQty;

  @NonNull
  public final TextView textSpec;

  @NonNull
  public final TextView textStopCnt;

  private ItemFabricationResultSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull TextView textItemCd, @NonNull TextView textQty,
      @NonNull TextView textSpec, @NonNull TextView textStopCnt) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.textItemCd = textItemCd;
    this.textQty = textQty;
    this.textSpec = textSpec;
    this.textStopCnt = textStopCnt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFabricationResultSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFabricationResultSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is asked never to attach, so it returns the layout's root; attaching is done
    // separately with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fabrication_result_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFabricationResultSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // No lookup is made for rootLayout, so id is first assigned at textItemCd, before any break
    // can happen.
    missingId: {
      // The root is cast rather than searched, so a root that is not a LinearLayout throws
      // ClassCastException before any child is checked.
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

      id = R.id.textStopCnt;
      TextView textStopCnt = ViewBindings.findChildViewById(rootView, id);
      if (textStopCnt == null) {
        break missingId;
      }

      // The first two arguments are the same view, so getRoot() and rootLayout return one object.
      return new ItemFabricationResultSummaryBinding((LinearLayout) rootView, rootLayout, textItemCd,
          textQty, textSpec, textStopCnt);
    }
    // Reached only through a break, when id holds the resource id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
