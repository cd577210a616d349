/*
 * Gives typed access to every view of the fragment_break_down_history_detail layout through final
 * fields. The inflate overloads build the view tree, and bind then looks up each required child by
 * id in a fixed order. The first failed lookup ends bind with a NullPointerException that names
 * that id, so a binding exists only when every field can be filled. The root view is cast to
 * FrameLayout and serves as both the value returned by getRoot and fragmentContainer. Callers then
 * use the fields directly: the edit and text views, the spinner, the footer buttons and the three
 * recycler views.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import kr.co.tc.tctech.app.R;

public final class FragmentBreakDownHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout appFooterLayout;

  @NonNull
  public final AppCompatButton buttonCancelComplete;

  @NonNull
  public final AppCompatButton buttonCancelConfirm;

  @NonNull
  public final AppCompatButton buttonCancelReceipt;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final AppCompatButton buttonSave;

  @NonNull
  public final EditText editCompleteCause;

  @NonNull
  public final EditText editCompleteDetail;

  /**
   * Declared as a Spinner even though its name starts with edit. It holds a selected item rather
   * than editable text, so it has no getText like the EditText fields beside it.
   */
  @NonNull
  public final Spinner editCompleteType;

  @NonNull
  public final EditText editConfirmDetail;

  @NonNull
  public final EditText editReceiptPrice;

  /**
   * Not found by id: bind passes the root view itself, so this field and getRoot refer to one
   * object.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout layout01;

  @NonNull
  public final LinearLayout layout02;

  @NonNull
  public final LinearLayout layout0201;

  @NonNull
  public final LinearLayout layout03;

  @NonNull
  public final LinearLayout layout0301;

  @NonNull
  public final ImageButton pickImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView0301;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final TextView textCompleteCause;

  @NonNull
  public final TextView textCompleteDetail;

  @NonNull
  public final TextView textCompleteTypeText;

  @NonNull
  public final TextView textConfirmDetail;

  @NonNull
  public final TextView textConfirmWhoName;

  @NonNull
  public final TextView textEmplNo1Text;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textReceiptDetail;

  @NonNull
  public final TextView textReceiptName;

  @NonNull
  public final TextView textReceiptPrice;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentBreakDownHistoryDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout appFooterLayout,
      @NonNull AppCompatButton buttonCancelComplete, @NonNull AppCompatButton buttonCancelConfirm,
      @NonNull AppCompatButton buttonCancelReceipt, @NonNull MaterialButton buttonClose,
      @NonNull AppCompatButton buttonSave, @NonNull EditText editCompleteCause,
      @NonNull EditText editCompleteDetail, @NonNull Spinner editCompleteType,
      @NonNull EditText editConfirmDetail, @NonNull EditText editReceiptPrice,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout layout01,
      @NonNull LinearLayout layout02, @NonNull LinearLayout layout0201,
      @NonNull LinearLayout layout03, @NonNull LinearLayout layout0301,
      @NonNull ImageButton pickImage, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerView0301, @NonNull RecyclerView recyclerView2,
      @NonNull TextView textCompleteCause, @NonNull TextView textCompleteDetail,
      @NonNull TextView textCompleteTypeText, @NonNull TextView textConfirmDetail,
      @NonNull TextView textConfirmWhoName, @NonNull TextView textEmplNo1Text,
      @NonNull TextView textName, @NonNull TextView textReceiptDetail,
      @NonNull TextView textReceiptName, @NonNull TextView textReceiptPrice,
      @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarTitle) {
    // Only stores references. No view is created or changed here, so each field points at a view
    // inside the root's own tree and lives as long as that tree.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appFooterLayout = appFooterLayout;
    this.buttonCancelComplete = buttonCancelComplete;
    this.buttonCancelConfirm = buttonCancelConfirm;
    this.buttonCancelReceipt = buttonCancelReceipt;
    this.buttonClose = buttonClose;
    this.buttonSave = buttonSave;
    this.editCompleteCause = editCompleteCause;
    this.editCompleteDetail = editCompleteDetail;
    this.editCompleteType = editCompleteType;
    this.editConfirmDetail = editConfirmDetail;
    this.editReceiptPrice = editReceiptPrice;
    this.fragmentContainer = fragmentContainer;
    this.layout01 = layout01;
    this.layout02 = layout02;
    this.layout0201 = layout0201;
    this.layout03 = layout03;
    this.layout0301 = layout0301;
    this.pickImage = pickImage;
    this.recyclerView = recyclerView;
    this.recyclerView0301 = recyclerView0301;
    this.recyclerView2 = recyclerView2;
    this.textCompleteCause = textCompleteCause;
    this.textCompleteDetail = textCompleteDetail;
    this.textCompleteTypeText = textCompleteTypeText;
    this.textConfirmDetail = textConfirmDetail;
    this.textConfirmWhoName = textConfirmWhoName;
    this.textEmplNo1Text = textEmplNo1Text;
    this.textName = textName;
    this.textReceiptDetail = textReceiptDetail;
    this.textReceiptName = textReceiptName;
    this.textReceiptPrice = textReceiptPrice;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout passed to bind, the same object held in fragmentContainer.
    return rootView;
  }

  @NonNull
  public static FragmentBreakDownHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBreakDownHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true and adds the view afterwards, so bind
    // sees the same root in both cases while the inflater can still build layout params from
    // parent. With attachToParent true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_break_down_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBreakDownHistoryDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Each check sets id before the lookup, so on a break id holds the view that failed. Checks
    // run top to bottom, so only the first missing view is reported: if layout02 and textName are
    // both absent, the message names layout02, and textName is only reported after layout02 exists
    // again.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appFooterLayout;
      LinearLayout appFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (appFooterLayout == null) {
        break missingId;
      }

      id = R.id.buttonCancelComplete;
      AppCompatButton buttonCancelComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelComplete == null) {
        break missingId;
      }

      id = R.id.buttonCancelConfirm;
      AppCompatButton buttonCancelConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelConfirm == null) {
        break missingId;
      }

      id = R.id.buttonCancelReceipt;
      AppCompatButton buttonCancelReceipt = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelReceipt == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      AppCompatButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.editCompleteCause;
      EditText editCompleteCause = ViewBindings.findChildViewById(rootView, id);
      if (editCompleteCause == null) {
        break missingId;
      }

      id = R.id.editCompleteDetail;
      EditText editCompleteDetail = ViewBindings.findChildViewById(rootView, id);
      if (editCompleteDetail == null) {
        break missingId;
      }

      // The generic lookup returns whatever view carries this id. If the layout puts a view other
      // than a Spinner there, this assignment throws ClassCastException instead of the
      // missing-view error below.
      id = R.id.editCompleteType;
      Spinner editCompleteType = ViewBindings.findChildViewById(rootView, id);
      if (editCompleteType == null) {
        break missingId;
      }

      id = R.id.editConfirmDetail;
      EditText editConfirmDetail = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmDetail == null) {
        break missingId;
      }

      id = R.id.editReceiptPrice;
      EditText editReceiptPrice = ViewBindings.findChildViewById(rootView, id);
      if (editReceiptPrice == null) {
        break missingId;
      }

      // Cast rather than looked up. A root that is not a FrameLayout throws ClassCastException
      // here, before any of the lookups that follow.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      // Every looked-up view is required. A view hidden with GONE at runtime is still found; only
      // removing it or its id from the layout makes bind throw.
      id = R.id.layout01;
      LinearLayout layout01 = ViewBindings.findChildViewById(rootView, id);
      if (layout01 == null) {
        break missingId;
      }

      id = R.id.layout02;
      LinearLayout layout02 = ViewBindings.findChildViewById(rootView, id);
      if (layout02 == null) {
        break missingId;
      }

      id = R.id.layout0201;
      LinearLayout layout0201 = ViewBindings.findChildViewById(rootView, id);
      if (layout0201 == null) {
        break missingId;
      }

      id = R.id.layout03;
      LinearLayout layout03 = ViewBindings.findChildViewById(rootView, id);
      if (layout03 == null) {
        break missingId;
      }

      id = R.id.layout0301;
      LinearLayout layout0301 = ViewBindings.findChildViewById(rootView, id);
      if (layout0301 == null) {
        break missingId;
      }

      id = R.id.pickImage;
      ImageButton pickImage = ViewBindings.findChildViewById(rootView, id);
      if (pickImage == null) {
        break missingId;
      }

      // recyclerView, recyclerView0301 and recyclerView2 are separate ids, and each is checked on
      // its own, so the layout must contain all three.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView0301;
      RecyclerView recyclerView0301 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView0301 == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.textCompleteCause;
      TextView textCompleteCause = ViewBindings.findChildViewById(rootView, id);
      if (textCompleteCause == null) {
        break missingId;
      }

      id = R.id.textCompleteDetail;
      TextView textCompleteDetail = ViewBindings.findChildViewById(rootView, id);
      if (textCompleteDetail == null) {
        break missingId;
      }

      id = R.id.textCompleteTypeText;
      TextView textCompleteTypeText = ViewBindings.findChildViewById(rootView, id);
      if (textCompleteTypeText == null) {
        break missingId;
      }

      id = R.id.textConfirmDetail;
      TextView textConfirmDetail = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmDetail == null) {
        break missingId;
      }

      id = R.id.textConfirmWhoName;
      TextView textConfirmWhoName = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmWhoName == null) {
        break missingId;
      }

      id = R.id.textEmplNo1Text;
      TextView textEmplNo1Text = ViewBindings.findChildViewById(rootView, id);
      if (textEmplNo1Text == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textReceiptDetail;
      TextView textReceiptDetail = ViewBindings.findChildViewById(rootView, id);
      if (textReceiptDetail == null) {
        break missingId;
      }

      id = R.id.textReceiptName;
      TextView textReceiptName = ViewBindings.findChildViewById(rootView, id);
      if (textReceiptName == null) {
        break missingId;
      }

      id = R.id.textReceiptPrice;
      TextView textReceiptPrice = ViewBindings.findChildViewById(rootView, id);
      if (textReceiptPrice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Many share a type (the
      // AppCompatButtons, EditTexts, LinearLayouts, RecyclerViews and TextViews), so swapping two
      // of the same type still compiles but binds each field to the wrong view.
      return new FragmentBreakDownHistoryDetailBinding((FrameLayout) rootView, appBarLayout,
          appFooterLayout, buttonCancelComplete, buttonCancelConfirm, buttonCancelReceipt,
          buttonClose, buttonSave, editCompleteCause, editCompleteDetail, editCompleteType,
          editConfirmDetail, editReceiptPrice, fragmentContainer, layout01, layout02, layout0201,
          layout03, layout0301, pickImage, recyclerView, recyclerView0301, recyclerView2,
          textCompleteCause, textCompleteDetail, textCompleteTypeText, textConfirmDetail,
          textConfirmWhoName, textEmplNo1Text, textName, textReceiptDetail, textReceiptName,
          textReceiptPrice, toolbar, toolbarTitle);
    }
    // Resolves the id of the failed lookup to its package:type/entry name so the exception states
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
