/*
 * Gives typed, non-null access to the views of the fragment_fabrication_process_stop layout, so
 * calling code never has to search for them by ID. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks up each required child in a fixed order and stops at the first
 * one that is missing. When every lookup succeeds, bind passes all the views to the private
 * constructor, which stores them in final fields. When one is missing, bind turns the failing ID
 * into its resource name and throws. The only shared state is the root view, kept both as rootView
 * and as fragmentContainer.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

/**
 * Since the only constructor is private, any instance was produced by bind and therefore has no
 * null fields.
 */
public final class FragmentFabricationProcessStopBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to FrameLayout, so the layout must have a FrameLayout at
   * its top.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout appFooterLayout;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final AppCompatButton buttonColorBlue;

  @NonNull
  public final AppCompatButton buttonColorGreen;

  @NonNull
  public final AppCompatButton buttonColorRed;

  @NonNull
  public final ImageButton buttonPickImage;

  @NonNull
  public final AppCompatButton buttonSave;

  @NonNull
  public final ImageButton buttonTakePhoto;

  @NonNull
  public final LinearLayout catContainer;

  @NonNull
  public final LinearLayout colorToggleContainer;

  /**
   * Found by ID among the root's descendants, so despite its name it is a different view from the
   * one getRoot returns.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final EditText editDetail;

  @NonNull
  public final EditText editResultWho;

  /**
   * Not looked up by ID; it is the root view itself, the same object as rootView.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout gradeContainer;

  @NonNull
  public final LinearLayout gubnContainer;

  @NonNull
  public final LinearLayout imageSectionHeader;

  @NonNull
  public final TextView labelResultWho;

  @NonNull
  public final LinearLayout layoutTagDate;

  @NonNull
  public final LinearLayout layoutTagNo;

  @NonNull
  public final LinearLayout limitPrcContainer;

  @NonNull
  public final RecyclerView recyclerImages;

  /**
   * Unlike fragmentContainer, this FrameLayout is found by its own ID, so it is a separate view
   * below the root.
   */
  @NonNull
  public final FrameLayout rootCard;

  @NonNull
  public final TextView textItemCd;

  @NonNull
  public final TextView textItemNm;

  @NonNull
  public final TextView textStampNo;

  @NonNull
  public final TextView textTagDate;

  @NonNull
  public final TextView textTagNo;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Its ID is toolbar_title, the only one in this binding whose spelling differs from the field
   * name.
   */
  @NonNull
  public final TextView toolbarTitle;

  /**
   * Does no checking of its own; bind calls it only after every lookup has returned a view.
   */
  private FragmentFabricationProcessStopBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout appFooterLayout,
      @NonNull MaterialButton buttonClose, @NonNull AppCompatButton buttonColorBlue,
      @NonNull AppCompatButton buttonColorGreen, @NonNull AppCompatButton buttonColorRed,
      @NonNull ImageButton buttonPickImage, @NonNull AppCompatButton buttonSave,
      @NonNull ImageButton buttonTakePhoto, @NonNull LinearLayout catContainer,
      @NonNull LinearLayout colorToggleContainer, @NonNull LinearLayout contentRoot,
      @NonNull EditText editDetail, @NonNull EditText editResultWho,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout gradeContainer,
      @NonNull LinearLayout gubnContainer, @NonNull LinearLayout imageSectionHeader,
      @NonNull TextView labelResultWho, @NonNull LinearLayout layoutTagDate,
      @NonNull LinearLayout layoutTagNo, @NonNull LinearLayout limitPrcContainer,
      @NonNull RecyclerView recyclerImages, @NonNull FrameLayout rootCard,
      @NonNull TextView textItemCd, @NonNull TextView textItemNm, @NonNull TextView textStampNo,
      @NonNull TextView textTagDate, @NonNull TextView textTagNo, @NonNull MaterialToolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appFooterLayout = appFooterLayout;
    this.buttonClose = buttonClose;
    this.buttonColorBlue = buttonColorBlue;
    this.buttonColorGreen = buttonColorGreen;
    this.buttonColorRed = buttonColorRed;
    this.buttonPickImage = buttonPickImage;
    this.buttonSave = buttonSave;
    this.buttonTakePhoto = buttonTakePhoto;
    this.catContainer = catContainer;
    this.colorToggleContainer = colorToggleContainer;
    this.contentRoot = contentRoot;
    this.editDetail = editDetail;
    this.editResultWho = editResultWho;
    this.fragmentContainer = fragmentContainer;
    this.gradeContainer = gradeContainer;
    this.gubnContainer = gubnContainer;
    this.imageSectionHeader = imageSectionHeader;
    this.labelResultWho = labelResultWho;
    this.layoutTagDate = layoutTagDate;
    this.layoutTagNo = layoutTagNo;
    this.limitPrcContainer = limitPrcContainer;
    this.recyclerImages = recyclerImages;
    this.rootCard = rootCard;
    this.textItemCd = textItemCd;
    this.textItemNm = textItemNm;
    this.textStampNo = textStampNo;
    this.textTagDate = textTagDate;
    this.textTagNo = textTagNo;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFabricationProcessStopBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the root gets no
    // container layout params and the caller adds it to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFabricationProcessStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachment is requested, so the inflater returns the layout root,
    // not the parent; a parent, if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_fabrication_process_stop, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it with no
    // null check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups start only after the root may already be attached, so a failing bind can leave the
    // root inside the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFabricationProcessStopBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    // The statements after this block run only when a break leaves it; by then id holds the ID
    // whose lookup returned null, and that ID feeds the error message.
    missingId: {
      id = R.id.appBarLayout;
      // The generic result is cast to the type on the left, so a view that has the requested ID
      // but the wrong class throws ClassCastException rather than reaching the break.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appFooterLayout;
      LinearLayout appFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (appFooterLayout == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonColorBlue;
      AppCompatButton buttonColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (buttonColorBlue == null) {
        break missingId;
      }

      id = R.id.buttonColorGreen;
      AppCompatButton buttonColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (buttonColorGreen == null) {
        break missingId;
      }

      id = R.id.buttonColorRed;
      AppCompatButton buttonColorRed = ViewBindings.findChildViewById(rootView, id);
      if (buttonColorRed == null) {
        break missingId;
      }

      id = R.id.buttonPickImage;
      ImageButton buttonPickImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonPickImage == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      AppCompatButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonTakePhoto;
      ImageButton buttonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = R.id.catContainer;
      LinearLayout catContainer = ViewBindings.findChildViewById(rootView, id);
      if (catContainer == null) {
        break missingId;
      }

      id = R.id.colorToggleContainer;
      LinearLayout colorToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorToggleContainer == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.editDetail;
      EditText editDetail = ViewBindings.findChildViewById(rootView, id);
      if (editDetail == null) {
        break missingId;
      }

      id = R.id.editResultWho;
      EditText editResultWho = ViewBindings.findChildViewById(rootView, id);
      if (editResultWho == null) {
        break missingId;
      }

      // Casts the root rather than looking up a child, so id is not updated and this step cannot
      // break out; a non-FrameLayout root throws ClassCastException here.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.gradeContainer;
      LinearLayout gradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (gradeContainer == null) {
        break missingId;
      }

      id = R.id.gubnContainer;
      LinearLayout gubnContainer = ViewBindings.findChildViewById(rootView, id);
      if (gubnContainer == null) {
        break missingId;
      }

      id = R.id.imageSectionHeader;
      LinearLayout imageSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageSectionHeader == null) {
        break missingId;
      }

      id = R.id.labelResultWho;
      TextView labelResultWho = ViewBindings.findChildViewById(rootView, id);
      if (labelResultWho == null) {
        break missingId;
      }

      id = R.id.layoutTagDate;
      LinearLayout layoutTagDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutTagDate == null) {
        break missingId;
      }

      id = R.id.layoutTagNo;
      LinearLayout layoutTagNo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTagNo == null) {
        break missingId;
      }

      id = R.id.limitPrcContainer;
      LinearLayout limitPrcContainer = ViewBindings.findChildViewById(rootView, id);
      if (limitPrcContainer == null) {
        break missingId;
      }

      id = R.id.recyclerImages;
      RecyclerView recyclerImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerImages == null) {
        break missingId;
      }

      id = R.id.rootCard;
      // Looked up like any other child; whatever else it contains, this view is not the root
      // passed to bind.
      FrameLayout rootCard = ViewBindings.findChildViewById(rootView, id);
      if (rootCard == null) {
        break missingId;
      }

      id = R.id.textItemCd;
      TextView textItemCd = ViewBindings.findChildViewById(rootView, id);
      if (textItemCd == null) {
        break missingId;
      }

      id = R.id.textItemNm;
      TextView textItemNm = ViewBindings.findChildViewById(rootView, id);
      if (textItemNm == null) {
        break missingId;
      }

      id = R.id.textStampNo;
      TextView textStampNo = ViewBindings.findChildViewById(rootView, id);
      if (textStampNo == null) {
        break missingId;
      }

      id = R.id.textTagDate;
      TextView textTagDate = ViewBindings.findChildViewById(rootView, id);
      if (textTagDate == null) {
        break missingId;
      }

      id = R.id.textTagNo;
      TextView textTagNo = ViewBindings.findChildViewById(rootView, id);
      if (textTagNo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      // The last check: a binding is built only after all lookups, through this one, have found a
      // view.
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView appears as the first argument and again as fragmentContainer, so both fields
      // refer to the same FrameLayout.
      return new FragmentFabricationProcessStopBinding((FrameLayout) rootView, appBarLayout,
          appFooterLayout, buttonClose, buttonColorBlue, buttonColorGreen, buttonColorRed,
          buttonPickImage, buttonSave, buttonTakePhoto, catContainer, colorToggleContainer,
          contentRoot, editDetail, editResultWho, fragmentContainer, gradeContainer, gubnContainer,
          imageSectionHeader, labelResultWho, layoutTagDate, layoutTagNo, limitPrcContainer,
          recyclerImages, rootCard, textItemCd, textItemNm, textStampNo, textTagDate, textTagNo,
          toolbar, toolbarTitle);
    }
    // Example: if both editDetail and textTagNo are absent, editDetail's lookup runs first and
    // breaks, so the message uses its package:id/editDetail name and textTagNo is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the resource name replaces a null return, so bind and both
    // inflate overloads keep their @NonNull results.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
