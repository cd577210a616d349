/*
 * Binds the views of the fragment_equipment_manager_regist_dialog layout: a ConstraintLayout
 * holding an app bar with a toolbar, three check boxes, two spinners, eleven EditText inputs,
 * three buttons, a RecyclerView and several LinearLayout containers. The inflate overloads load
 * the layout and pass its root to bind. bind resolves twenty-eight children by id, in a fixed
 * order, before calling the private constructor. The first id that cannot be found ends the search
 * with a NullPointerException naming it, so a binding is either complete or never created.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import kr.co.tc.tctech.app.R;

public final class FragmentEquipmentManagerRegistDialogBinding implements ViewBinding {
  /**
   * Root of the dialog layout. getRoot returns it as a ConstraintLayout, and bind casts to that
   * type, so the layout's root element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container views such as this app bar, bottomButtons, qrcodeScan and screen1 are bound
   * alongside the controls inside them. Each one is found by searching the whole tree from the
   * root, not through its own parent.
   */
  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final Button buttonSave;

  /**
   * Three separate CheckBox fields; the binding does not group them, so it imposes no rule on
   * which combinations can be checked.
   */
  @NonNull
  public final CheckBox checkBoxRepairE;

  @NonNull
  public final CheckBox checkBoxRepairETC;

  @NonNull
  public final CheckBox checkBoxRepairM;

  @NonNull
  public final EditText editInsDate;

  @NonNull
  public final EditText editInsTime;

  @NonNull
  public final EditText editProdDate;

  @NonNull
  public final EditText editProdTime;

  @NonNull
  public final Button pickImage;

  @NonNull
  public final LinearLayout qrcodeScan;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton scanButton;

  @NonNull
  public final LinearLayout screen1;

  /**
   * The binding attaches no adapter to either spinner; their entries come from the layout or from
   * calling code.
   */
  @NonNull
  public final Spinner spinnerJobType;

  @NonNull
  public final Spinner spinnerStatus;

  @NonNull
  public final TextView textEquipmentInfo;

  /**
   * Bound as EditText here, although the detail binding holds an id of the same name as a plain
   * TextView. Code shared between the two screens can only rely on TextView behaviour.
   */
  @NonNull
  public final EditText textJobReason;

  @NonNull
  public final EditText textNoworkTime;

  @NonNull
  public final EditText textRepairCost;

  @NonNull
  public final EditText textRepairList;

  @NonNull
  public final EditText textRepairTime;

  @NonNull
  public final EditText textRepairUser;

  @NonNull
  public final EditText textRepairUserCnt;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Takes the root plus twenty-eight children, sorted by field name, which is the same order bind
   * looks them up. Many neighbours share a type (eleven EditText, three TextView), so a swapped
   * argument would still compile but would put the wrong view in a field.
   */
  private FragmentEquipmentManagerRegistDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull LinearLayout bottomButtons,
      @NonNull Button buttonSave, @NonNull CheckBox checkBoxRepairE,
      @NonNull CheckBox checkBoxRepairETC, @NonNull CheckBox checkBoxRepairM,
      @NonNull EditText editInsDate, @NonNull EditText editInsTime, @NonNull EditText editProdDate,
      @NonNull EditText editProdTime, @NonNull Button pickImage, @NonNull LinearLayout qrcodeScan,
      @NonNull RecyclerView recyclerView, @NonNull ImageButton scanButton,
      @NonNull LinearLayout screen1, @NonNull Spinner spinnerJobType, @NonNull Spinner spinnerStatus,
      @NonNull TextView textEquipmentInfo, @NonNull EditText textJobReason,
      @NonNull EditText textNoworkTime, @NonNull EditText textRepairCost,
      @NonNull EditText textRepairList, @NonNull EditText textRepairTime,
      @NonNull EditText textRepairUser, @NonNull EditText textRepairUserCnt,
      @NonNull TextView textView8, @NonNull MaterialToolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.bottomButtons = bottomButtons;
    this.buttonSave = buttonSave;
    this.checkBoxRepairE = checkBoxRepairE;
    this.checkBoxRepairETC = checkBoxRepairETC;
    this.checkBoxRepairM = checkBoxRepairM;
    this.editInsDate = editInsDate;
    this.editInsTime = editInsTime;
    this.editProdDate = editProdDate;
    this.editProdTime = editProdTime;
    this.pickImage = pickImage;
    this.qrcodeScan = qrcodeScan;
    this.recyclerView = recyclerView;
    this.scanButton = scanButton;
    this.screen1 = screen1;
    this.spinnerJobType = spinnerJobType;
    this.spinnerStatus = spinnerStatus;
    this.textEquipmentInfo = textEquipmentInfo;
    this.textJobReason = textJobReason;
    this.textNoworkTime = textNoworkTime;
    this.textRepairCost = textRepairCost;
    this.textRepairList = textRepairList;
    this.textRepairTime = textRepairTime;
    this.textRepairUser = textRepairUser;
    this.textRepairUserCnt = textRepairUserCnt;
    this.textView8 = textView8;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquipmentManagerRegistDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the returned root has no parent-derived
    // layout parameters until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquipmentManagerRegistDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so the returned view is the layout's
    // own root, which bind needs. The parent, when present, still shapes the layout parameters;
    // attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_equipment_manager_regist_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works the same whether or not the root was attached, because it searches only below the
    // root it is given.
    return bind(root);
  }

  @NonNull
  public static FragmentEquipmentManagerRegistDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to the exception below.
    int id;
    missingId: {
      // The order of these steps decides which id is reported. If appBarLayout2, bottomButtons and
      // buttonSave are found but checkBoxRepairE is not, the block is left with id equal to
      // R.id.checkBoxRepairE, and only that first missing view is named even when later ones are
      // absent too.
      id = R.id.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = R.id.bottomButtons;
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      // The variable's declared type fixes the generic result of findChildViewById. If the view
      // with this id is some other class, the assignment throws ClassCastException instead of
      // reaching the null check.
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.checkBoxRepairE;
      CheckBox checkBoxRepairE = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxRepairE == null) {
        break missingId;
      }

      id = R.id.checkBoxRepairETC;
      CheckBox checkBoxRepairETC = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxRepairETC == null) {
        break missingId;
      }

      id = R.id.checkBoxRepairM;
      CheckBox checkBoxRepairM = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxRepairM == null) {
        break missingId;
      }

      id = R.id.editInsDate;
      EditText editInsDate = ViewBindings.findChildViewById(rootView, id);
      if (editInsDate == null) {
        break missingId;
      }

      id = R.id.editInsTime;
      EditText editInsTime = ViewBindings.findChildViewById(rootView, id);
      if (editInsTime == null) {
        break missingId;
      }

      id = R.id.editProdDate;
      EditText editProdDate = ViewBindings.findChildViewById(rootView, id);
      if (editProdDate == null) {
        break missingId;
      }

      id = R.id.editProdTime;
      EditText editProdTime = ViewBindings.findChildViewById(rootView, id);
      if (editProdTime == null) {
        break missingId;
      }

      id = R.id.pickImage;
      Button pickImage = ViewBindings.findChildViewById(rootView, id);
      if (pickImage == null) {
        break missingId;
      }

      id = R.id.qrcodeScan;
      LinearLayout qrcodeScan = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeScan == null) {
        break missingId;
      }

      // The same recyclerView id also exists in the detail layout; each binding searches only its
      // own root, so the two never resolve to the same view.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scanButton;
      ImageButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.screen1;
      LinearLayout screen1 = ViewBindings.findChildViewById(rootView, id);
      if (screen1 == null) {
        break missingId;
      }

      // A Spinner is required as well, so a layout that drops either spinner fails here rather
      // than leaving a null field for later code to trip over.
      id = R.id.spinnerJobType;
      Spinner spinnerJobType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerJobType == null) {
        break missingId;
      }

      id = R.id.spinnerStatus;
      Spinner spinnerStatus = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStatus == null) {
        break missingId;
      }

      id = R.id.textEquipmentInfo;
      TextView textEquipmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (textEquipmentInfo == null) {
        break missingId;
      }

      id = R.id.textJobReason;
      EditText textJobReason = ViewBindings.findChildViewById(rootView, id);
      if (textJobReason == null) {
        break missingId;
      }

      id = R.id.textNoworkTime;
      EditText textNoworkTime = ViewBindings.findChildViewById(rootView, id);
      if (textNoworkTime == null) {
        break missingId;
      }

      id = R.id.textRepairCost;
      EditText textRepairCost = ViewBindings.findChildViewById(rootView, id);
      if (textRepairCost == null) {
        break missingId;
      }

      id = R.id.textRepairList;
      EditText textRepairList = ViewBindings.findChildViewById(rootView, id);
      if (textRepairList == null) {
        break missingId;
      }

      id = R.id.textRepairTime;
      EditText textRepairTime = ViewBindings.findChildViewById(rootView, id);
      if (textRepairTime == null) {
        break missingId;
      }

      id = R.id.textRepairUser;
      EditText textRepairUser = ViewBindings.findChildViewById(rootView, id);
      if (textRepairUser == null) {
        break missingId;
      }

      id = R.id.textRepairUserCnt;
      EditText textRepairUserCnt = ViewBindings.findChildViewById(rootView, id);
      if (textRepairUserCnt == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The resource id is toolbar_title while the field is toolbarTitle, and a failure message
      // shows the resource name, not the field name.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Only reached when all twenty-eight lookups succeeded. The cast then requires the root to
      // be a ConstraintLayout, or ClassCastException is thrown after the search.
      return new FragmentEquipmentManagerRegistDialogBinding((ConstraintLayout) rootView,
          appBarLayout2, bottomButtons, buttonSave, checkBoxRepairE, checkBoxRepairETC,
          checkBoxRepairM, editInsDate, editInsTime, editProdDate, editProdTime, pickImage,
          qrcodeScan, recyclerView, scanButton, screen1, spinnerJobType, spinnerStatus,
          textEquipmentInfo, textJobReason, textNoworkTime, textRepairCost, textRepairList,
          textRepairTime, textRepairUser, textRepairUserCnt, textView8, toolbar, toolbarTitle);
    }
    // Uses the id left by the break, converting it to its package:id/entry resource name so the
    // message identifies the missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
