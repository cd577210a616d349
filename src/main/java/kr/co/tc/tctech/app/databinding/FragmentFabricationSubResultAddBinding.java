/*
 * Holds typed references to the views of the fragment_fabrication_sub_result_add layout: a
 * FrameLayout root, the app bar with toolbar and title, a footer with close and save buttons, a
 * RecyclerView and an empty-state text. Both inflate overloads and direct calls end in bind, which
 * looks up each required child by ID. It builds an instance only when every child is found. After
 * that, callers reach views through the public fields and getRoot with no further lookups.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * All fields are final and set once by the private constructor, so an instance always comes from
 * bind with every view present.
 */
public final class FragmentFabricationSubResultAddBinding implements ViewBinding {
  /**
   * Same object as fragmentContainer; getRoot returns it.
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
  public final AppCompatButton buttonSave;

  /**
   * This is the root view itself, not a child found by ID.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so a caller cannot build a binding with missing views; bind is the only way in.
   */
  private FragmentFabricationSubResultAddBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout appFooterLayout,
      @NonNull MaterialButton buttonClose, @NonNull AppCompatButton buttonSave,
      @NonNull FrameLayout fragmentContainer, @NonNull RecyclerView recyclerView,
      @NonNull TextView textEmpty, @NonNull MaterialToolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appFooterLayout = appFooterLayout;
    this.buttonClose = buttonClose;
    this.buttonSave = buttonSave;
    this.fragmentContainer = fragmentContainer;
    this.recyclerView = recyclerView;
    this.textEmpty = textEmpty;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFabricationSubResultAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container; use the
    // three-argument form when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFabricationSubResultAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can derive layout params from it, and the
    // view is added manually below. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_fabrication_sub_result_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFabricationSubResultAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID last looked up, so after a break the error names exactly the view
    // that was missing. The lookup order decides which one is reported when several are absent.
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

      // Reuses the root instead of searching for it, so this step cannot fail.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textEmpty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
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

      return new FragmentFabricationSubResultAddBinding((FrameLayout) rootView, appBarLayout,
          appFooterLayout, buttonClose, buttonSave, fragmentContainer, recyclerView, textEmpty,
          toolbar, toolbarTitle);
    }
    // If buttonSave is absent, id is still R.id.buttonSave and getResourceName yields a full
    // "package:id/buttonSave" style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
