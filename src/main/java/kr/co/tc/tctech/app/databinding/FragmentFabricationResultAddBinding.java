/*
 * Holds typed references to the views of the fabrication_result_add layout: a barcode scanner
 * view, stamp widgets, form and result buttons, and two lists. inflate loads the layout, adds it
 * to a parent if asked, and passes the root to bind; bind can also be called on a root that
 * already exists. bind looks up each view by id in a set order, leaves a labeled block at the
 * first one that is missing, and throws an exception that names it. When every lookup succeeds,
 * bind passes all the references to the private constructor, which stores them in final fields
 * that callers read directly.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import kr.co.tc.tctech.app.R;

/**
 * The class offers reads only and every reference is final, so binding a new root means calling
 * bind again to get a new instance.
 */
public final class FragmentFabricationResultAddBinding implements ViewBinding {
  /**
   * Reached only through getRoot, and it is the same FrameLayout object as fragmentContainer.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout appFooterLayout;

  /**
   * A DecoratedBarcodeView from the ZXing Android Embedded library; the binding only locates it,
   * and nothing here starts or pauses scanning.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  /**
   * Declared as a plain Button, while the other action buttons are AppCompatButton or
   * MaterialButton. The view in the layout must be this class or a subclass of it, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button btnSaveStamp;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final AppCompatButton buttonFormHold;

  @NonNull
  public final AppCompatButton buttonFormRelease;

  @NonNull
  public final AppCompatButton buttonFormSave;

  @NonNull
  public final AppCompatButton buttonResultCancel;

  @NonNull
  public final AppCompatButton buttonResultPassSave;

  @NonNull
  public final AppCompatButton buttonResultSave;

  @NonNull
  public final AppCompatButton buttonSearch;

  @NonNull
  public final MaterialButton buttonSetup;

  @NonNull
  public final EditText editStampNum;

  /**
   * Set to the root by a cast rather than a lookup, so this field and getRoot return the same
   * view.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageButton iconStampEdit;

  @NonNull
  public final LinearLayout layerForm;

  @NonNull
  public final ConstraintLayout layoutStamp;

  @NonNull
  public final ConstraintLayout layoutTextStamp;

  /**
   * recyclerFormView and recyclerView come from separate ids, so swapping those ids in the layout
   * would swap which list each field refers to, with no error.
   */
  @NonNull
  public final RecyclerView recyclerFormView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton scanButton;

  @NonNull
  public final TextView textBarcode;

  @NonNull
  public final TextView textItemCD;

  @NonNull
  public final TextView textItemNm;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textProcNm;

  @NonNull
  public final TextView textProdtOderNo;

  @NonNull
  public final TextView textSpec;

  @NonNull
  public final TextView textStamp;

  /**
   * Held as a plain View, so only View methods such as visibility or background can be used
   * without a cast.
   */
  @NonNull
  public final View textStampUL;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Looked up under toolbar_title, so the layout id and this field name differ.
   */
  @NonNull
  public final TextView toolbarTitle;

  /**
   * Several parameters share a type (there are seven AppCompatButton ones alone), so the compiler
   * would not catch a change in argument order; this order must match the call in bind exactly.
   */
  private FragmentFabricationResultAddBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout appFooterLayout,
      @NonNull DecoratedBarcodeView barcodeScanner, @NonNull Button btnSaveStamp,
      @NonNull MaterialButton buttonClose, @NonNull AppCompatButton buttonFormHold,
      @NonNull AppCompatButton buttonFormRelease, @NonNull AppCompatButton buttonFormSave,
      @NonNull AppCompatButton buttonResultCancel, @NonNull AppCompatButton buttonResultPassSave,
      @NonNull AppCompatButton buttonResultSave, @NonNull AppCompatButton buttonSearch,
      @NonNull MaterialButton buttonSetup, @NonNull EditText editStampNum,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageButton iconStampEdit,
      @NonNull LinearLayout layerForm, @NonNull ConstraintLayout layoutStamp,
      @NonNull ConstraintLayout layoutTextStamp, @NonNull RecyclerView recyclerFormView,
      @NonNull RecyclerView recyclerView, @NonNull ImageButton scanButton,
      @NonNull TextView textBarcode, @NonNull TextView textItemCD, @NonNull TextView textItemNm,
      @NonNull TextView textMessage, @NonNull TextView textProcNm, @NonNull TextView textProdtOderNo,
      @NonNull TextView textSpec, @NonNull TextView textStamp, @NonNull View textStampUL,
      @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appFooterLayout = appFooterLayout;
    this.barcodeScanner = barcodeScanner;
    this.btnSaveStamp = btnSaveStamp;
    this.buttonClose = buttonClose;
    this.buttonFormHold = buttonFormHold;
    this.buttonFormRelease = buttonFormRelease;
    this.buttonFormSave = buttonFormSave;
    this.buttonResultCancel = buttonResultCancel;
    this.buttonResultPassSave = buttonResultPassSave;
    this.buttonResultSave = buttonResultSave;
    this.buttonSearch = buttonSearch;
    this.buttonSetup = buttonSetup;
    this.editStampNum = editStampNum;
    this.fragmentContainer = fragmentContainer;
    this.iconStampEdit = iconStampEdit;
    this.layerForm = layerForm;
    this.layoutStamp = layoutStamp;
    this.layoutTextStamp = layoutTextStamp;
    this.recyclerFormView = recyclerFormView;
    this.recyclerView = recyclerView;
    this.scanButton = scanButton;
    this.textBarcode = textBarcode;
    this.textItemCD = textItemCD;
    this.textItemNm = textItemNm;
    this.textMessage = textMessage;
    this.textProcNm = textProcNm;
    this.textProdtOderNo = textProdtOderNo;
    this.textSpec = textSpec;
    this.textStamp = textStamp;
    this.textStampUL = textStampUL;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the FrameLayout root, a narrower type than the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root receives no LayoutParams from a parent.
   */
  @NonNull
  public static FragmentFabricationResultAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFabricationResultAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root. Passing parent still
    // lets the inflater build matching LayoutParams, and the attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_fabrication_result_add, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing view throws after root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from fragment_fabrication_result_add. A root that is not a
   * FrameLayout fails at a cast, and a missing child fails with the exception thrown after the
   * block.
   */
  @NonNull
  public static FragmentFabricationResultAddBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every path inside the block ends in a break or in the final return, so the lines after it
    // run only when a lookup fails.
    missingId: {
      // Lookup order decides which view is reported when several are missing. With both
      // editStampNum and textSpec absent, the break at editStampNum comes first and textSpec is
      // never checked.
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

      id = R.id.barcodeScanner;
      // findChildViewById is generic, so the cast to DecoratedBarcodeView happens at this
      // assignment; a view of another class under this id throws ClassCastException here instead
      // of taking the null path.
      DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.btnSaveStamp;
      Button btnSaveStamp = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveStamp == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonFormHold;
      AppCompatButton buttonFormHold = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormHold == null) {
        break missingId;
      }

      id = R.id.buttonFormRelease;
      AppCompatButton buttonFormRelease = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormRelease == null) {
        break missingId;
      }

      id = R.id.buttonFormSave;
      AppCompatButton buttonFormSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormSave == null) {
        break missingId;
      }

      id = R.id.buttonResultCancel;
      AppCompatButton buttonResultCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonResultCancel == null) {
        break missingId;
      }

      id = R.id.buttonResultPassSave;
      AppCompatButton buttonResultPassSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonResultPassSave == null) {
        break missingId;
      }

      id = R.id.buttonResultSave;
      AppCompatButton buttonResultSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonResultSave == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      AppCompatButton buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.buttonSetup;
      MaterialButton buttonSetup = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetup == null) {
        break missingId;
      }

      id = R.id.editStampNum;
      EditText editStampNum = ViewBindings.findChildViewById(rootView, id);
      if (editStampNum == null) {
        break missingId;
      }

      // The root itself is fragmentContainer. It is cast between lookups, so a root that is not a
      // FrameLayout fails here only if editStampNum and every earlier lookup succeeded.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.iconStampEdit;
      ImageButton iconStampEdit = ViewBindings.findChildViewById(rootView, id);
      if (iconStampEdit == null) {
        break missingId;
      }

      id = R.id.layerForm;
      LinearLayout layerForm = ViewBindings.findChildViewById(rootView, id);
      if (layerForm == null) {
        break missingId;
      }

      id = R.id.layoutStamp;
      ConstraintLayout layoutStamp = ViewBindings.findChildViewById(rootView, id);
      if (layoutStamp == null) {
        break missingId;
      }

      id = R.id.layoutTextStamp;
      ConstraintLayout layoutTextStamp = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextStamp == null) {
        break missingId;
      }

      id = R.id.recyclerFormView;
      RecyclerView recyclerFormView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFormView == null) {
        break missingId;
      }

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

      id = R.id.textBarcode;
      TextView textBarcode = ViewBindings.findChildViewById(rootView, id);
      if (textBarcode == null) {
        break missingId;
      }

      id = R.id.textItemCD;
      TextView textItemCD = ViewBindings.findChildViewById(rootView, id);
      if (textItemCD == null) {
        break missingId;
      }

      id = R.id.textItemNm;
      TextView textItemNm = ViewBindings.findChildViewById(rootView, id);
      if (textItemNm == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textProcNm;
      TextView textProcNm = ViewBindings.findChildViewById(rootView, id);
      if (textProcNm == null) {
        break missingId;
      }

      id = R.id.textProdtOderNo;
      TextView textProdtOderNo = ViewBindings.findChildViewById(rootView, id);
      if (textProdtOderNo == null) {
        break missingId;
      }

      id = R.id.textSpec;
      TextView textSpec = ViewBindings.findChildViewById(rootView, id);
      if (textSpec == null) {
        break missingId;
      }

      id = R.id.textStamp;
      TextView textStamp = ViewBindings.findChildViewById(rootView, id);
      if (textStamp == null) {
        break missingId;
      }

      // Looked up as a plain View, so a view of any class under this id passes the check.
      id = R.id.textStampUL;
      View textStampUL = ViewBindings.findChildViewById(rootView, id);
      if (textStampUL == null) {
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

      // Reached only after all lookups pass. The root is cast again for the rootView parameter,
      // and fragmentContainer carries the same object, so both fields hold one view.
      return new FragmentFabricationResultAddBinding((FrameLayout) rootView, appBarLayout,
          appFooterLayout, barcodeScanner, btnSaveStamp, buttonClose, buttonFormHold,
          buttonFormRelease, buttonFormSave, buttonResultCancel, buttonResultPassSave,
          buttonResultSave, buttonSearch, buttonSetup, editStampNum, fragmentContainer,
          iconStampEdit, layerForm, layoutStamp, layoutTextStamp, recyclerFormView, recyclerView,
          scanButton, textBarcode, textItemCD, textItemNm, textMessage, textProcNm, textProdtOderNo,
          textSpec, textStamp, textStampUL, toolbar, toolbarTitle);
    }
    // getResourceName maps the int id back to a full name such as <package>:id/textStamp for the
    // message. For an id that is not a resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException that carries the view's name, so a layout that lost or renamed a view
    // fails as soon as it is bound, not when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
