/*
 * Binds the item_break_down_history layout, a CardView whose views show a row number, an equipment
 * name and info, a receipt date and a receipt status. Callers create it with inflate or call bind
 * on an existing view. bind checks the six ids in order and throws an exception naming the first
 * missing one.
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
 * Fields are final and set only after every lookup in bind succeeds, so none is ever null.
 */
public final class ItemBreakDownHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textEquipInfo;

  @NonNull
  public final TextView textEquipmentName;

  @NonNull
  public final TextView textNo;

  /**
   * Field names match the layout ids that bind looks up, spelling included, as in textRreceiptDate
   * and textRreceiptStaus.
   */
  @NonNull
  public final TextView textRreceiptDate;

  @NonNull
  public final TextView textRreceiptStaus;

  private ItemBreakDownHistoryBinding(@NonNull CardView rootView,
      @NonNull LinearLayout rootLayout, @NonNull TextView textEquipInfo,
      @NonNull TextView textEquipmentName, @NonNull TextView textNo,
      @NonNull TextView textRreceiptDate, @NonNull TextView textRreceiptStaus) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.textEquipInfo = textEquipInfo;
    this.textEquipmentName = textEquipmentName;
    this.textNo = textNo;
    this.textRreceiptDate = textRreceiptDate;
    this.textRreceiptStaus = textRreceiptStaus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBreakDownHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBreakDownHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attaching is requested it is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_break_down_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBreakDownHistoryBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the exception can name the missing view.
    int id;
    // The labelled block is left at the first null lookup with id still holding that view's id.
    // For example, a layout missing only textNo reports textNo, and the last two views are not
    // searched.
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

      id = R.id.textRreceiptDate;
      TextView textRreceiptDate = ViewBindings.findChildViewById(rootView, id);
      if (textRreceiptDate == null) {
        break missingId;
      }

      id = R.id.textRreceiptStaus;
      TextView textRreceiptStaus = ViewBindings.findChildViewById(rootView, id);
      if (textRreceiptStaus == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView, or it throws ClassCastException.
      return new ItemBreakDownHistoryBinding((CardView) rootView, rootLayout, textEquipInfo,
          textEquipmentName, textNo, textRreceiptDate, textRreceiptStaus);
    }
    // The numeric id is turned into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
