/*
 * Holds typed references to the views of the fabrication process summary layout so a fragment can
 * use them without its own lookups. Callers get an instance from one of the inflate overloads,
 * which inflate the layout and pass its root to bind, or they call bind on a root they already
 * have. bind looks up each view by id in a fixed order and stops at the first one it cannot find,
 * throwing an exception that names it. Only when every view is found does it call the private
 * constructor. Every reference is final and set once, so a binding keeps the views that were
 * present when bind ran.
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

public final class FragmentFabricationProcessSummaryBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same FrameLayout object as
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
   * Same object as rootView, because bind takes it by casting the root rather than searching the
   * children; it is therefore present whenever bind succeeds.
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

  /**
   * Looked up under the id toolbar_title rather than toolbarTitle, so renaming that id in the
   * layout also needs the lookup in bind changed.
   */
  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so an instance can only come from bind, which checks every argument before this runs;
   * the constructor itself checks nothing.
   */
  private FragmentFabricationProcessSummaryBinding(@NonNull FrameLayout rootView,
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
   * Meets the ViewBinding contract with the narrower FrameLayout type, which saves callers a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a parent; use the
   * three-argument form when the parent is known.
   */
  @NonNull
  public static FragmentFabricationProcessSummaryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFabricationProcessSummaryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so inflate returns the layout's own root and
    // not the parent. The parent still lets the inflater build matching LayoutParams, and addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_fabrication_process_summary, parent, false);
    // Precondition: attachToParent may be true only when parent is non-null, because addView is
    // called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attachment, so if a view is missing the exception is thrown after root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must have been inflated from fragment_fabrication_process_summary and must be a
   * FrameLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentFabricationProcessSummaryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every path inside the block ends in a break or in the final return, so the lines after the
    // block run only when a lookup fails.
    missingId: {
      // The fixed order decides which view is reported when several are missing. If appBarLayout
      // and btnModeMonth exist but btnModeRange does not, id still holds R.id.btnModeRange at the
      // break, and the message names btnModeRange.
      id = R.id.appBarLayout;
      // findChildViewById is generic, so the cast to AppBarLayout happens at this assignment; a
      // view of another class under this id throws ClassCastException instead of reaching the null
      // check.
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

      // Taken from the root itself rather than found among its children. If every lookup above
      // succeeded but the root is not a FrameLayout, this cast throws.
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

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no argument passed here is null.
      return new FragmentFabricationProcessSummaryBinding((FrameLayout) rootView, appBarLayout,
          btnModeMonth, btnModeRange, buttonAdd, buttonSearch, dateRangeContainer, filterBar,
          filterBarDivider, fragmentContainer, headerDivider, recyclerView, spinnerProc,
          tabContainer, tabDetail, tabDivider, tabIndicator, tabSummary, tableHeader, textFromDt,
          textToDt, toggleDateMode, toolbar, toolbarTitle);
    }
    // getResourceName turns the int id back into a full name, so the message reads like "Missing
    // required view with ID: <package>:id/textToDt".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the view's name, so a layout edit that drops or renames a view fails when the
    // layout is bound, not later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
