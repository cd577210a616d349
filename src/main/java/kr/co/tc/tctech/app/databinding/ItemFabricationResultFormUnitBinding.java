/*
 * Holds typed references to the views of the item_fabrication_result_form_unit layout, whose root
 * is a CardView. inflate builds the view tree and always passes it to bind. bind looks up each
 * required child by id in a fixed order. It either returns a binding whose public fields point at
 * those children or throws with the name of the first id it could not find. The binding holds only
 * these final references, so it stays valid as long as the inflated views are in use.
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

import com.google.android.material.materialswitch.MaterialSwitch;

import kr.co.tc.tctech.app.R;

/**
 * Instances come only from bind, through the private constructor, so every field is non-null once
 * a binding exists.
 */
public final class ItemFabricationResultFormUnitBinding implements ViewBinding {
  /**
   * The inflated root itself; callers reach it through getRoot, which returns it as a CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A child found by id inside the card, distinct from the CardView root.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MaterialSwitch switchEnable;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView textUnitMethod;

  @NonNull
  public final TextView textUnitNm;

  @NonNull
  public final TextView textUnitSpec;

  @NonNull
  public final LinearLayout viewBigo1;

  @NonNull
  public final LinearLayout viewBigo2;

  private ItemFabricationResultFormUnitBinding(@NonNull CardView rootView,
      @NonNull LinearLayout rootLayout, @NonNull MaterialSwitch switchEnable,
      @NonNull TextView textDetail, @NonNull TextView textUnitMethod, @NonNull TextView textUnitNm,
      @NonNull TextView textUnitSpec, @NonNull LinearLayout viewBigo1,
      @NonNull LinearLayout viewBigo2) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.switchEnable = switchEnable;
    this.textDetail = textDetail;
    this.textUnitMethod = textUnitMethod;
    this.textUnitNm = textUnitNm;
    this.textUnitSpec = textUnitSpec;
    this.viewBigo1 = viewBigo1;
    this.viewBigo2 = viewBigo2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container,
   * and the view is left unattached.
   */
  @NonNull
  public static ItemFabricationResultFormUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to build layout params and is never allowed to attach. Attaching
   * with attachToRoot set would make the inflater return the parent instead of the inflated root.
   * Attaching, when requested, is done afterwards with addView, so bind still receives the
   * layout's own root. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ItemFabricationResultFormUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fabrication_result_form_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFabricationResultFormUnitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so a null result leaves it naming that view. For example,
    // if switchEnable is absent, rootLayout has already been found and id is R.id.switchEnable
    // when the block exits.
    missingId: {
      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.switchEnable;
      MaterialSwitch switchEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchEnable == null) {
        break missingId;
      }

      id = R.id.textDetail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.textUnitMethod;
      TextView textUnitMethod = ViewBindings.findChildViewById(rootView, id);
      if (textUnitMethod == null) {
        break missingId;
      }

      id = R.id.textUnitNm;
      TextView textUnitNm = ViewBindings.findChildViewById(rootView, id);
      if (textUnitNm == null) {
        break missingId;
      }

      id = R.id.textUnitSpec;
      TextView textUnitSpec = ViewBindings.findChildViewById(rootView, id);
      if (textUnitSpec == null) {
        break missingId;
      }

      id = R.id.viewBigo1;
      LinearLayout viewBigo1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBigo1 == null) {
        break missingId;
      }

      id = R.id.viewBigo2;
      LinearLayout viewBigo2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBigo2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type throws
      // ClassCastException here, even after every child was found.
      return new ItemFabricationResultFormUnitBinding((CardView) rootView, rootLayout, switchEnable,
          textDetail, textUnitMethod, textUnitNm, textUnitSpec, viewBigo1, viewBigo2);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
