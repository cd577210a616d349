/*
 * Binds the fragment_home_menu layout, a LinearLayout root holding a RecyclerView and a
 * MaterialToolbar, to typed references. inflate builds the tree and hands its root to bind. bind
 * looks up both IDs beneath that root, recyclerHomeMenu first, and throws NullPointerException
 * naming the first ID that is absent.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import kr.co.tc.tctech.app.R;

public final class FragmentHomeMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerHomeMenu;

  @NonNull
  public final MaterialToolbar toolbarHome;

  private FragmentHomeMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerHomeMenu, @NonNull MaterialToolbar toolbarHome) {
    this.rootView = rootView;
    this.recyclerHomeMenu = recyclerHomeMenu;
    this.toolbarHome = toolbarHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the LinearLayout root itself; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_home_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.recyclerHomeMenu;
      RecyclerView recyclerHomeMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHomeMenu == null) {
        break missingId;
      }

      id = R.id.toolbarHome;
      MaterialToolbar toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a root of another
      // type raises ClassCastException here rather than the missing-view error.
      return new FragmentHomeMenuBinding((LinearLayout) rootView, recyclerHomeMenu, toolbarHome);
    }
    // id still holds whichever lookup failed: R.id.recyclerHomeMenu if the list is absent,
    // otherwise R.id.toolbarHome.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
