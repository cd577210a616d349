/*
 * Binds the shipping summary layout to typed view references. Either inflate overload inflates
 * R.layout.fragment_shipping_summary and hands the root to bind. bind looks up each required child
 * by ID in a fixed order and either passes all of them to the private constructor or throws for
 * the first one that is absent. The resulting object holds only final references and does no
 * further lookups. The root must be a FrameLayout, because bind casts it both for rootView and for
 * fragmentContainer, so those two name the same view.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import kr.co.tc.tctech.app.R;

public final class FragmentShippingSummaryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it comes from the same cast as
   * fragmentContainer, so both fields hold one object.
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
  public final MaterialButton buttonScan;

  @NonNull
  public final MaterialButton buttonSearch;

  @NonNull
  public final LinearLayout dateRangeContainer;

  @NonNull
  public final FrameLayout filterBar;

  @NonNull
  public final View filterBarDivider;

  /**
   * Not found by ID: bind stores the root view itself here, so this is the container of every
   * other bound view rather than one of them.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final ImageView iconBluetoothStatus;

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
   * Filled from R.id.toolbar_title; unlike the other looked-up fields, its name is a camel-cased
   * form of a snake-case ID.
   */
  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which has already checked every view for null
   * before calling this.
   */
  private FragmentShippingSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnModeMonth,
      @NonNull MaterialButton btnModeRange, @NonNull MaterialButton buttonScan,
      @NonNull MaterialButton buttonSearch, @NonNull LinearLayout dateRangeContainer,
      @NonNull FrameLayout filterBar, @NonNull View filterBarDivider,
      @NonNull FrameLayout fragmentContainer, @NonNull View headerDivider,
      @NonNull ImageView iconBluetoothStatus, @NonNull RecyclerView recyclerView,
      @NonNull Spinner spinnerProc, @NonNull LinearLayout tabContainer, @NonNull TextView tabDetail,
      @NonNull View tabDivider, @NonNull View tabIndicator, @NonNull TextView tabSummary,
      @NonNull LinearLayout tableHeader, @NonNull TextView textFromDt, @NonNull TextView textToDt,
      @NonNull MaterialButtonToggleGroup toggleDateMode, @NonNull MaterialToolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnModeMonth = btnModeMonth;
    this.btnModeRange = btnModeRange;
    this.buttonScan = buttonScan;
    this.buttonSearch = buttonSearch;
    this.dateRangeContainer = dateRangeContainer;
    this.filterBar = filterBar;
    this.filterBarDivider = filterBarDivider;
    this.fragmentContainer = fragmentContainer;
    this.headerDivider = headerDivider;
    this.iconBluetoothStatus = iconBluetoothStatus;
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params generated from a container, and the
   * caller must attach the root itself.
   */
  @NonNull
  public static FragmentShippingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so that layout params are generated from it;
   * attachToRoot is false, so the inflater returns the inflated root rather than the parent, and
   * attaching is done separately below.
   */
  @NonNull
  public static FragmentShippingSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shipping_summary, parent, false);
    if (attachToParent) {
      // This branch dereferences parent, so a true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    // All lookups and the missing-view check live in bind, so both inflate overloads fail in the
    // same way.
    return bind(root);
  }

  /**
   * Also usable on a view that was inflated elsewhere from this layout; rootView must be a
   * FrameLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentShippingSummaryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id is set before each lookup, so after a break it still holds the ID whose view was not
    // found. Because the lookups run in this order, only the first missing view is reported: if
    // both btnModeRange and tabDetail were absent, btnModeRange would be named.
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

      id = R.id.buttonScan;
      MaterialButton buttonScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan == null) {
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

      // The root is cast rather than searched for, so a non-FrameLayout root fails here with
      // ClassCastException before headerDivider and the later IDs are checked.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.iconBluetoothStatus;
      ImageView iconBluetoothStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconBluetoothStatus == null) {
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

      // Reached only when every lookup above returned a view; the root is cast again for the
      // rootView argument.
      return new FragmentShippingSummaryBinding((FrameLayout) rootView, appBarLayout, btnModeMonth,
          btnModeRange, buttonScan, buttonSearch, dateRangeContainer, filterBar, filterBarDivider,
          fragmentContainer, headerDivider, iconBluetoothStatus, recyclerView, spinnerProc,
          tabContainer, tabDetail, tabDivider, tabIndicator, tabSummary, tableHeader, textFromDt,
          textToDt, toggleDateMode, toolbar, toolbarTitle);
    }
    // getResourceName gives the full resource name. For example, an absent btnModeRange produces a
    // message ending in package:id/btnModeRange, where package is the resource package.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
