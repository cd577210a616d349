/*
 * Gives typed, non-null access to the views of the fragment_shipping layout, including date-mode
 * buttons, date fields, a spinner, tab labels, a list and toolbar parts. inflate builds the tree
 * from that layout and passes its root to bind. bind finds twenty-one children by ID in a fixed
 * order and takes the twenty-second, fragmentContainer, to be the root FrameLayout itself. It
 * calls the private constructor only when every lookup has succeeded, and the first ID it cannot
 * find stops it with a NullPointerException naming that ID.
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

/**
 * The private constructor means instances exist only after bind has found every view, so no public
 * field is ever null.
 */
public final class FragmentShippingBinding implements ViewBinding {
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

  @NonNull
  public final View filterBarDivider;

  /**
   * Refers to the very same FrameLayout object as rootView and getRoot(), not to a separate child.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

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
   * Found through R.id.toolbar_title, the one ID in this class whose resource name differs from
   * its field name, which matters when searching the layout for it.
   */
  @NonNull
  public final TextView toolbarTitle;

  /**
   * Arguments arrive in field order; bind passes the root twice, once as rootView and once as
   * fragmentContainer.
   */
  private FragmentShippingBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnModeMonth,
      @NonNull MaterialButton btnModeRange, @NonNull MaterialButton buttonSearch,
      @NonNull LinearLayout dateRangeContainer, @NonNull FrameLayout filterBar,
      @NonNull View filterBarDivider, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView iconBluetoothStatus, @NonNull RecyclerView recyclerView,
      @NonNull Spinner spinnerProc, @NonNull LinearLayout tabContainer, @NonNull TextView tabDetail,
      @NonNull View tabDivider, @NonNull View tabIndicator, @NonNull TextView tabSummary,
      @NonNull TextView textFilterItemCd, @NonNull TextView textFromDt,
      @NonNull TextView textToDt, @NonNull MaterialButtonToggleGroup toggleDateMode,
      @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnModeMonth = btnModeMonth;
    this.btnModeRange = btnModeRange;
    this.buttonSearch = buttonSearch;
    this.dateRangeContainer = dateRangeContainer;
    this.filterBar = filterBar;
    this.filterBarDivider = filterBarDivider;
    this.fragmentContainer = fragmentContainer;
    this.iconBluetoothStatus = iconBluetoothStatus;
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

  /**
   * Returns the same FrameLayout that bind received, the view a caller must place in the
   * hierarchy.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is unattached and has no container layout parameters
   * until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static FragmentShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout's own root, which bind
    // casts and searches; a parent, when given, still lets the inflater create fitting layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_shipping, parent, false);
    // Attachment happens by hand after inflation; attachToParent true with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child ID in field order and builds the binding only when all are found;
   * rootView must already hold the inflated layout.
   */
  @NonNull
  public static FragmentShippingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any lookup leaves the block with id set to the ID that failed, for the error
    // message below.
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

      // Declared as a plain View, so any view class carrying this ID is accepted without a
      // ClassCastException.
      id = R.id.filterBarDivider;
      View filterBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterBarDivider == null) {
        break missingId;
      }

      // The root is used directly instead of looked up, since findChildViewById searches only
      // below the view it is given. This cast runs before the later lookups, so a non-FrameLayout
      // root throws ClassCastException here even if later IDs are also missing.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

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

      // The search uses the underscored resource ID while the variable uses camel case; renaming
      // either side in the layout changes which name appears in the error.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView was already cast at the fragmentContainer step, so this cast cannot fail by the
      // time it is reached.
      return new FragmentShippingBinding((FrameLayout) rootView, appBarLayout, btnModeMonth,
          btnModeRange, buttonSearch, dateRangeContainer, filterBar, filterBarDivider,
          fragmentContainer, iconBluetoothStatus, recyclerView, spinnerProc, tabContainer, tabDetail,
          tabDivider, tabIndicator, tabSummary, textFilterItemCd, textFromDt, textToDt,
          toggleDateMode, toolbar, toolbarTitle);
    }
    // Reached only through a break; for example, if the layout lacks tabIndicator but has every
    // view before it, id equals R.id.tabIndicator and getResourceName yields its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, because the method and every field are declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
