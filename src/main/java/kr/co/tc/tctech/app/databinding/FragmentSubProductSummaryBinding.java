/*
 * Holds typed references to the views of the fragment_sub_product_summary layout that callers use,
 * so they can reach the toolbar, tab row, date-mode toggle, filter spinner, search and add buttons
 * and the RecyclerView without looking them up. Callers get an instance from inflate, which builds
 * the layout and hands the tree to bind, or by calling bind on a tree that is already inflated.
 * bind looks up each view id in a fixed order. It either returns a binding with every view set or
 * throws an exception naming the first id it could not find, so a partial binding is never
 * created.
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

/**
 * Every field is final and set once by the private constructor, which only bind calls after all
 * lookups succeed, so each public view field is non-null for the binding's lifetime.
 */
public final class FragmentSubProductSummaryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the same object is also exposed as
   * fragmentContainer.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnModeMonth;

  @NonNull
  public final MaterialButton btnModeRange;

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
   * Refers to the root FrameLayout itself rather than to a child found by id, so this field and
   * getRoot return the same view.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View headerDivider;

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

  @NonNull
  public final LinearLayout tableHeader;

  @NonNull
  public final TextView textFromDt;

  @NonNull
  public final TextView textToDt;

  @NonNull
  public final MaterialButtonToggleGroup toggleDateMode;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only stores its arguments; the null checks have already happened in bind before this is
   * reached.
   */
  private FragmentSubProductSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnModeMonth,
      @NonNull MaterialButton btnModeRange, @NonNull FloatingActionButton buttonAdd,
      @NonNull MaterialButton buttonSearch, @NonNull LinearLayout dateRangeContainer,
      @NonNull FrameLayout filterBar, @NonNull View filterBarDivider,
      @NonNull FrameLayout fragmentContainer, @NonNull View headerDivider,
      @NonNull RecyclerView recyclerView, @NonNull Spinner spinnerProc,
      @NonNull LinearLayout tabContainer, @NonNull TextView tabDetail, @NonNull View tabDivider,
      @NonNull View tabIndicator, @NonNull TextView tabSummary, @NonNull LinearLayout tableHeader,
      @NonNull TextView textFromDt, @NonNull TextView textToDt,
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
    this.headerDivider = headerDivider;
    this.recyclerView = recyclerView;
    this.spinnerProc = spinnerProc;
    this.tabContainer = tabContainer;
    this.tabDetail = tabDetail;
    this.tabDivider = tabDivider;
    this.tabIndicator = tabIndicator;
    this.tabSummary = tabSummary;
    this.tableHeader = tableHeader;
    this.textFromDt = textFromDt;
    this.textToDt = textToDt;
    this.toggleDateMode = toggleDateMode;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentSubProductSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubProductSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root; parent, when given, is only used
    // to build the root's layout parameters, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_sub_product_summary, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any of the required ids.
    return bind(root);
  }

  /**
   * Works on any view tree that carries these ids, not only one from inflate; the root must be a
   * FrameLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentSubProductSummaryBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the exception can name the missing view.
    int id;
    // Each step sets id before searching, so breaking out of this labelled block leaves id naming
    // the first missing view. The checks run in field order: if appBarLayout is found but
    // btnModeMonth is not, the message names btnModeMonth and the later views are never searched.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id.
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

      // The root is reused here instead of being searched for, so no missing-id check applies;
      // this cast fails if the root is not a FrameLayout.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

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

      id = R.id.tableHeader;
      LinearLayout tableHeader = ViewBindings.findChildViewById(rootView, id);
      if (tableHeader == null) {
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

      // The resource id is toolbar_title, while the field is toolbarTitle.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every constructor argument is non-null.
      return new FragmentSubProductSummaryBinding((FrameLayout) rootView, appBarLayout, btnModeMonth,
          btnModeRange, buttonAdd, buttonSearch, dateRangeContainer, filterBar, filterBarDivider,
          fragmentContainer, headerDivider, recyclerView, spinnerProc, tabContainer, tabDetail,
          tabDivider, tabIndicator, tabSummary, tableHeader, textFromDt, textToDt, toggleDateMode,
          toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if the id is not in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a binding with
    // missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
