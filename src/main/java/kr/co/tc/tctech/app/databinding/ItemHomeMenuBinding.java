/*
 * Binds the item_home_menu layout, a MaterialCardView root with an icon ImageView and a title
 * TextView, to typed final fields. inflate creates the view tree and delegates to bind, which
 * finds both children by id and throws naming the first missing one, so every instance holds both
 * views.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import kr.co.tc.tctech.app.R;

public final class ItemHomeMenuBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView iconMenu;

  @NonNull
  public final TextView textMenuTitle;

  private ItemHomeMenuBinding(@NonNull MaterialCardView rootView, @NonNull ImageView iconMenu,
      @NonNull TextView textMenuTitle) {
    this.rootView = rootView;
    this.iconMenu = iconMenu;
    this.textMenuTitle = textMenuTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the card itself is what gets bound; when attachToParent is
    // true the card is added to the parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iconMenu;
      // The icon is checked first, so if both children were missing the error would name iconMenu.
      ImageView iconMenu = ViewBindings.findChildViewById(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.textMenuTitle;
      TextView textMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMenuTitle == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException even when both
      // children were found.
      return new ItemHomeMenuBinding((MaterialCardView) rootView, iconMenu, textMenuTitle);
    }
    // The resource name of the last id tried is the one that failed, because each break happens
    // right after its own lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
