/*
 * Holds typed references to the views of the fragment_holding_result layout. These are a
 * FrameLayout root, the app bar and toolbar, a filter bar with a process spinner, a month-or-range
 * date toggle, from and to date texts and a search button, plus a row of three text tabs with an
 * indicator, dividers, a loading overlay and a RecyclerView. The inflate overloads inflate the
 * layout and hand the root to bind. bind walks the required IDs in a fixed order and stops at the
 * first one it cannot find. Only when all twenty are found, with the root used directly as the
 * container, does it build the immutable binding whose public fields callers then use directly.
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

import kr.co.tc.tctech.app.R;

/**
 * Every field is final and set once in the private constructor, so a live instance guarantees each
 * referenced view exists in the inflated tree.
 */
public final class FragmentHoldingResultBinding implements ViewBinding {
  /**
   * Same object as fragmentContainer; getRoot returns it.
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
  public final MaterialButton buttonSearch;

  @NonNull
  public final LinearLayout dateRangeContainer;

  @NonNull
  public final FrameLayout filterBar;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup; the same holds
   * for statusDivider and tabIndicator.
   */
  @NonNull
  public final View filterBarDivider;

  /**
   * The root itself, not a child found by ID.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spinnerProc;

  @NonNull
  public final View statusDivider;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TextView tabDone;

  @NonNull
  public final View tabIndicator;

  @NonNull
  public final TextView tabOpen;

  @NonNull
  public final TextView textFromDt;

  @NonNull
  public final TextView textToDt;

  /**
   * btnModeMonth and btnModeRange are held as separate fields besides this group, so callers can
   * reach the buttons without going through the group.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleDateMode;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only way to create an instance and its null checks cannot be skipped.
   */
  private FragmentHoldingResultBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnModeMonth,
      @NonNull MaterialButton btnModeRange, @NonNull MaterialButton buttonSearch,
      @NonNull LinearLayout dateRangeContainer, @NonNull FrameLayout filterBar,
      @NonNull View filterBarDivider, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout loadingOverlay, @NonNull RecyclerView recyclerView,
      @NonNull Spinner spinnerProc, @NonNull View statusDivider, @NonNull TextView tabAll,
      @NonNull LinearLayout tabContainer, @NonNull TextView tabDone, @NonNull View tabIndicator,
      @NonNull TextView tabOpen, @NonNull TextView textFromDt, @NonNull TextView textToDt,
      @NonNull MaterialButtonToggleGroup toggleDateMode, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnModeMonth = btnModeMonth;
    this.btnModeRange = btnModeRange;
    this.buttonSearch = buttonSearch;
    this.dateRangeContainer = dateRangeContainer;
    this.filterBar = filterBar;
    this.filterBarDivider = filterBarDivider;
    this.fragmentContainer = fragmentContainer;
    this.loadingOverlay = loadingOverlay;
    this.recyclerView = recyclerView;
    this.spinnerProc = spinnerProc;
    this.statusDivider = statusDivider;
    this.tabAll = tabAll;
    this.tabContainer = tabContainer;
    this.tabDone = tabDone;
    this.tabIndicator = tabIndicator;
    this.tabOpen = tabOpen;
    this.textFromDt = textFromDt;
    this.textToDt = textToDt;
    this.toggleDateMode = toggleDateMode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHoldingResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params; use the three-argument
    // overload when the destination container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHoldingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself afterwards, so the parent
    // can still supply layout params. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_holding_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHoldingResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so when a check breaks out of this block it still
    // holds the ID that failed, for the message below.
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

      // The cast sits after the first seven lookups. A missing appBarLayout therefore reports its
      // ID before a non-FrameLayout root could raise ClassCastException here.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      // Later lookups run only once the root cast has succeeded; a missing view from here on is
      // reported only if the root is a FrameLayout.
      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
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

      id = R.id.statusDivider;
      View statusDivider = ViewBindings.findChildViewById(rootView, id);
      if (statusDivider == null) {
        break missingId;
      }

      id = R.id.tabAll;
      TextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabDone;
      TextView tabDone = ViewBindings.findChildViewById(rootView, id);
      if (tabDone == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tabOpen;
      TextView tabOpen = ViewBindings.findChildViewById(rootView, id);
      if (tabOpen == null) {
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
      // The group is found by its own ID.
      MaterialButtonToggleGroup toggleDateMode = ViewBindings.findChildViewById(rootView, id);
      if (toggleDateMode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty child lookups returned non-null; the root is cast again for
      // the private rootView field.
      return new FragmentHoldingResultBinding((FrameLayout) rootView, appBarLayout, btnModeMonth,
          btnModeRange, buttonSearch, dateRangeContainer, filterBar, filterBarDivider,
          fragmentContainer, loadingOverlay, recyclerView, spinnerProc, statusDivider, tabAll,
          tabContainer, tabDone, tabIndicator, tabOpen, textFromDt, textToDt, toggleDateMode,
          toolbar);
    }
    // getResourceName turns the saved int back into a full "package:id/name" string. For example,
    // a missing tabDone gives a message ending in id/tabDone, which points straight at the layout
    // entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
