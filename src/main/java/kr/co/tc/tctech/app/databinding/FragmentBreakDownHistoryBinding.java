/*
 * Gives typed access to the views of the fragment_break_down_history layout through final fields.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up each
 * required child by id, in field order, and throws at the first one it cannot find. A binding
 * object is only built after every lookup succeeded, so no public field is null. The root must be
 * a FrameLayout, or the casts in bind throw ClassCastException.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kr.co.tc.tctech.app.R;

public final class FragmentBreakDownHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FloatingActionButton buttonAdd;

  @NonNull
  public final MaterialButton buttonSearch;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spinnerProc;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentBreakDownHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FloatingActionButton buttonAdd,
      @NonNull MaterialButton buttonSearch, @NonNull FrameLayout fragmentContainer,
      @NonNull RecyclerView recyclerView, @NonNull Spinner spinnerProc,
      @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonAdd = buttonAdd;
    this.buttonSearch = buttonSearch;
    this.fragmentContainer = fragmentContainer;
    this.recyclerView = recyclerView;
    this.spinnerProc = spinnerProc;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBreakDownHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBreakDownHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view itself afterwards, so bind gets the same root
    // either way, while passing parent still lets the inflater build matching layout params. With
    // attachToParent true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_break_down_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBreakDownHistoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order and id keeps the last one tried, so when several views are
    // missing only the first is reported. For example, with buttonAdd and spinnerProc both absent,
    // the message names buttonAdd.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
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

      return new FragmentBreakDownHistoryBinding((FrameLayout) rootView, appBarLayout, buttonAdd,
          buttonSearch, fragmentContainer, recyclerView, spinnerProc, toolbar, toolbarTitle);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
