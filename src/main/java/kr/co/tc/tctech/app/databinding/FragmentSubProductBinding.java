/*
 * Binds the sub product layout to typed view references. Both inflate overloads inflate
 * R.layout.fragment_sub_product and pass the root to bind. bind fetches each required child by ID
 * in a fixed order and builds the binding only when all of them are present; otherwise it throws,
 * naming the first ID it could not find. The root has to be a FrameLayout; it is cast once for
 * rootView and once for fragmentContainer, which therefore refer to the same view.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kr.co.tc.tctech.app.R;

public final class FragmentSubProductBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as fragmentContainer, since both are set from casts
   * of the root passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnModeMonth;

  @NonNull
  public final MaterialButton btnModeRange;

  /**
   * A FloatingActionButton, unlike the MaterialButton fields; bind declares the matching local
   * with this type, so the view under R.id.buttonAdd is expected to be one.
   */
  @NonNull
  public final FloatingActionButton buttonAdd;

  @NonNull
  public final MaterialButton buttonSearch;

  @NonNull
  public final LinearLayout dateRangeContainer;

  @NonNull
  public final FrameLayout filterBar;

  @NonNull
  public final View filterBarDivider;

  /**
   * Assigned the root view itself, not a child found by ID, so it wraps every other view held
   * here.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spinnerProc;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TextView tabDetail;

  @NonNull
  public final View tabDivider;

  @NonNull
  public final View tabIndicator;

  @NonNull
  public final TextView tabSummary;

  /**
   * Filled from R.id.textFilterItemCd; like the other text fields, it is only a reference, and its
   * content is set by whatever code uses the binding.
   */
  @NonNull
  public final TextView textFilterItemCd;

  @NonNull
  public final TextView textFromDt;

  @NonNull
  public final TextView textToDt;

  @NonNull
  public final MaterialButtonToggleGroup toggleDateMode;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Filled from the snake-case ID R.id.toolbar_title, while the field name is camel case.
   */
  @NonNull
  public final TextView toolbarTitle;

  private FragmentSubProductBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnModeMonth,
      @NonNull MaterialButton btnModeRange, @NonNull FloatingActionButton buttonAdd,
      @NonNull MaterialButton buttonSearch, @NonNull LinearLayout dateRangeContainer,
      @NonNull FrameLayout filterBar, @NonNull View filterBarDivider,
      @NonNull FrameLayout fragmentContainer, @NonNull RecyclerView recyclerView,
      @NonNull Spinner spinnerProc, @NonNull LinearLayout tabContainer, @NonNull TextView tabDetail,
      @NonNull View tabDivider, @NonNull View tabIndicator, @NonNull TextView tabSummary,
      @NonNull TextView textFilterItemCd, @NonNull TextView textFromDt, @NonNull TextView textToDt,
      @NonNull MaterialButtonToggleGroup toggleDateMode, @NonNull MaterialToolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnModeMonth = btnModeMonth;
    this.btnModeRange = btnModeRange;
    this.buttonAdd = buttonAdd;
    this.buttonSearch = buttonSearch;
    this.dateRangeContainer = dateRangeContainer;
    this.filterBar = filterBar;
    this.filterBarDivider = filterBarDivider;
    this.fragmentContainer = fragmentContainer;
    this.recyclerView = recyclerView;
    this.spinnerProc = spinnerProc;
    this.tabContainer = tabContainer;
    this.tabDetail = tabDetail;
    this.tabDivider = tabDivider;
    this.tabIndicator = tabIndicator;
    this.tabSummary = tabSummary;
    this.textFilterItemCd = textFilterItemCd;
    this.textFromDt = textFromDt;
    this.textToDt = textToDt;
    this.toggleDateMode = toggleDateMode;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root receives no
   * layout params from a container.
   */
  @NonNull
  public static FragmentSubProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root, while attachToRoot false
   * keeps the return value as the inflated root; attaching is a separate addView step.
   */
  @NonNull
  public static FragmentSubProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sub_product, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    // Whether the layout is complete is decided in bind, which both overloads share.
    return bind(root);
  }

  /**
   * Also works on a view inflated by other code from this layout, as long as that view is a
   * FrameLayout holding every required ID.
   */
  @NonNull
  public static FragmentSubProductBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Each step records its ID in id before looking it up, so on a break id names the view that
    // was missing. The first missing view in this order is the one reported; if textFilterItemCd
    // and toolbar were both absent, textFilterItemCd would appear in the message.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnModeMonth;
      MaterialButton btnModeMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnModeMonth == null) {
        break missingId;
      }

      id = R.id.btnModeRange;
      MaterialButton btnModeRange = ViewBindings.findChildViewById(rootView, id);
      if (btnModeRange == null) {
        break missingId;
      }

      id = R.id.buttonAdd;
      FloatingActionButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      MaterialButton buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.dateRangeContainer;
      LinearLayout dateRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeContainer == null) {
        break missingId;
      }

      id = R.id.filterBar;
      FrameLayout filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.filterBarDivider;
      View filterBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterBarDivider == null) {
        break missingId;
      }

      // No lookup here, so nothing can be missing at this step; a root of any type other than
      // FrameLayout throws ClassCastException instead.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinnerProc;
      Spinner spinnerProc = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProc == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabDetail;
      TextView tabDetail = ViewBindings.findChildViewById(rootView, id);
      if (tabDetail == null) {
        break missingId;
      }

      id = R.id.tabDivider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tabSummary;
      TextView tabSummary = ViewBindings.findChildViewById(rootView, id);
      if (tabSummary == null) {
        break missingId;
      }

      id = R.id.textFilterItemCd;
      TextView textFilterItemCd = ViewBindings.findChildViewById(rootView, id);
      if (textFilterItemCd == null) {
        break missingId;
      }

      id = R.id.textFromDt;
      TextView textFromDt = ViewBindings.findChildViewById(rootView, id);
      if (textFromDt == null) {
        break missingId;
      }

      id = R.id.textToDt;
      TextView textToDt = ViewBindings.findChildViewById(rootView, id);
      if (textToDt == null) {
        break missingId;
      }

      id = R.id.toggleDateMode;
      MaterialButtonToggleGroup toggleDateMode = ViewBindings.findChildViewById(rootView, id);
      if (toggleDateMode == null) {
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

      // Reached only if none of the lookups broke out of the block; the root is cast a second time
      // for the rootView argument.
      return new FragmentSubProductBinding((FrameLayout) rootView, appBarLayout, btnModeMonth,
          btnModeRange, buttonAdd, buttonSearch, dateRangeContainer, filterBar, filterBarDivider,
          fragmentContainer, recyclerView, spinnerProc, tabContainer, tabDetail, tabDivider,
          tabIndicator, tabSummary, textFilterItemCd, textFromDt, textToDt, toggleDateMode, toolbar,
          toolbarTitle);
    }
    // getResourceName turns the numeric ID into its full name. For example, a missing buttonAdd
    // produces a message ending in package:id/buttonAdd, where package is the resource package.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to the caller of bind or inflate; no binding object is returned in
    // this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
