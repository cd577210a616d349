/*
 * Binds the item_holding_result layout, whose root is a CardView holding a LinearLayout and six
 * TextViews, to typed final fields. Callers either inflate, which creates the view tree and then
 * hands it to bind, or call bind on a view they already have. bind looks up each child by id and
 * throws on the first one it cannot find, so an instance is only ever built with all seven child
 * views present.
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

public final class ItemHoldingResultBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as CardView rather than
   * plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textHoldInfo;

  @NonNull
  public final TextView textModelItem;

  @NonNull
  public final TextView textModelName;

  @NonNull
  public final TextView textProc;

  @NonNull
  public final TextView textRegInfo;

  @NonNull
  public final TextView textStatus;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ItemHoldingResultBinding(@NonNull CardView rootView, @NonNull LinearLayout rootLayout,
      @NonNull TextView textHoldInfo, @NonNull TextView textModelItem,
      @NonNull TextView textModelName, @NonNull TextView textProc, @NonNull TextView textRegInfo,
      @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.textHoldInfo = textHoldInfo;
    this.textModelItem = textModelItem;
    this.textModelName = textModelName;
    this.textProc = textProc;
    this.textRegInfo = textRegInfo;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHoldingResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHoldingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here so that the returned view is the inflated root itself, not the
    // parent; attaching is then done by hand, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_holding_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHoldingResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rootLayout;
      // Lookups run in field order, so if textProc and textStatus were both absent the message
      // would name textProc only.
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.textHoldInfo;
      TextView textHoldInfo = ViewBindings.findChildViewById(rootView, id);
      if (textHoldInfo == null) {
        break missingId;
      }

      id = R.id.textModelItem;
      TextView textModelItem = ViewBindings.findChildViewById(rootView, id);
      if (textModelItem == null) {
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

      id = R.id.textRegInfo;
      TextView textRegInfo = ViewBindings.findChildViewById(rootView, id);
      if (textRegInfo == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // The cast needs the view passed to bind to be a CardView; any other root type fails here,
      // after all children were found.
      return new ItemHoldingResultBinding((CardView) rootView, rootLayout, textHoldInfo,
          textModelItem, textModelName, textProc, textRegInfo, textStatus);
    }
    // Converts the numeric id into its package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
