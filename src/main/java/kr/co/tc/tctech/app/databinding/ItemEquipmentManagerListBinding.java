/*
 * Binds the item_equipment_manager_list layout, a CardView with a row number, an equipment name
 * and info, a remark text and a bigoLayout container. inflate builds the tree and calls bind, and
 * bind checks six ids in order. It returns a binding only when all six are present; otherwise it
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
 * Every public field is final and non-null, because the private constructor is reached only after
 * all six lookups succeed.
 */
public final class ItemEquipmentManagerListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout bigoLayout;

  @NonNull
  public final TextView remark;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textEquipInfo;

  @NonNull
  public final TextView textEquipmentName;

  @NonNull
  public final TextView textNo;

  /**
   * Stores views that bind has already checked; bind is its only caller.
   */
  private ItemEquipmentManagerListBinding(@NonNull CardView rootView,
      @NonNull LinearLayout bigoLayout, @NonNull TextView remark,
      @NonNull LinearLayout rootLayout, @NonNull TextView textEquipInfo,
      @NonNull TextView textEquipmentName, @NonNull TextView textNo) {
    this.rootView = rootView;
    this.bigoLayout = bigoLayout;
    this.remark = remark;
    this.rootLayout = rootLayout;
    this.textEquipInfo = textEquipInfo;
    this.textEquipmentName = textEquipmentName;
    this.textNo = textNo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEquipmentManagerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEquipmentManagerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; parent only supplies layout parameters, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_equipment_manager_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEquipmentManagerListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the exception can name the missing view.
    int id;
    // Lookups run in the order bigoLayout, remark, rootLayout, textEquipInfo, textEquipmentName,
    // textNo. The first null breaks out with id set to that view's id, so a missing remark is
    // reported even if textNo is also missing.
    missingId: {
      id = R.id.bigoLayout;
      LinearLayout bigoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bigoLayout == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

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

      id = R.id.textEquipmentName;
      TextView textEquipmentName = ViewBindings.findChildViewById(rootView, id);
      if (textEquipmentName == null) {
        break missingId;
      }

      id = R.id.textNo;
      TextView textNo = ViewBindings.findChildViewById(rootView, id);
      if (textNo == null) {
        break missingId;
      }

      // The root is cast to CardView, so any other root type throws ClassCastException even when
      // every id is present.
      return new ItemEquipmentManagerListBinding((CardView) rootView, bigoLayout, remark,
          rootLayout, textEquipInfo, textEquipmentName, textNo);
    }
    // getResourceName gives the readable id name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
