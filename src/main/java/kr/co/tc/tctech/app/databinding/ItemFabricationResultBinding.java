/*
 * Binds the item_fabrication_result layout, a CardView with a row number, equipment info, a model
 * name and item, a process, a registration date and a status text. Callers get it through inflate,
 * which inflates the layout and hands it to bind, or they call bind on an existing view. bind
 * looks up the seven ids in order and returns a binding only when every one is found. Otherwise it
 * throws an exception naming the first missing id.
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
 * Every public field is final and non-null, since the private constructor is reached only after
 * all seven lookups succeed.
 */
public final class ItemFabricationResultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textEquipInfo;

  @NonNull
  public final TextView textModelItem;

  @NonNull
  public final TextView textModelName;

  @NonNull
  public final TextView textNo;

  @NonNull
  public final TextView textProc;

  @NonNull
  public final TextView textRegDate;

  /**
   * Named after its layout id, spelling included, because bind finds it by R.id.textStaus.
   */
  @NonNull
  public final TextView textStaus;

  private ItemFabricationResultBinding(@NonNull CardView rootView,
      @NonNull LinearLayout rootLayout, @NonNull TextView textEquipInfo,
      @NonNull TextView textModelItem, @NonNull TextView textModelName, @NonNull TextView textNo,
      @NonNull TextView textProc, @NonNull TextView textRegDate, @NonNull TextView textStaus) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.textEquipInfo = textEquipInfo;
    this.textModelItem = textModelItem;
    this.textModelName = textModelName;
    this.textNo = textNo;
    this.textProc = textProc;
    this.textRegDate = textRegDate;
    this.textStaus = textStaus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFabricationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFabricationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root is left detached for the caller to attach itself, and
    // parent only supplies layout parameters; with true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.item_fabrication_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFabricationResultBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the exception can name the missing view.
    int id;
    // id tracks the lookup in progress. For example, if textProc is missing, id equals
    // R.id.textProc when the block is left, and textRegDate and textStaus are never searched.
    missingId: {
      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.textEquipInfo;
      TextView textEquipInfo = ViewBindings.findChildViewById(rootView, id);
      if (textEquipInfo == null) {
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

      id = R.id.textNo;
      TextView textNo = ViewBindings.findChildViewById(rootView, id);
      if (textNo == null) {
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

      id = R.id.textStaus;
      TextView textStaus = ViewBindings.findChildViewById(rootView, id);
      if (textStaus == null) {
        break missingId;
      }

      // The root is cast to CardView, so bind throws ClassCastException for any other root type
      // even when all ids are present.
      return new ItemFabricationResultBinding((CardView) rootView, rootLayout, textEquipInfo,
          textModelItem, textModelName, textNo, textProc, textRegDate, textStaus);
    }
    // getResourceName gives the package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
