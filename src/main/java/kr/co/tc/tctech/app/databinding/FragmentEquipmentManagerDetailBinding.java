/*
 * Binds the views of the fragment_equipment_manager_detail layout to final, typed fields: a
 * toolbar and its title, a RecyclerView, and nine more text views. Both inflate overloads load the
 * layout and pass its root to bind. bind looks up every required child by id and then either
 * builds the binding or throws, naming the first id it could not find. Once built, an instance
 * never changes, and getRoot returns the LinearLayout that the layout's root has to be.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import kr.co.tc.tctech.app.R;

public final class FragmentEquipmentManagerDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, which narrows the
   * interface's View return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textAdminInfo;

  @NonNull
  public final TextView textEquipmentInfo;

  @NonNull
  public final TextView textExtInfo;

  @NonNull
  public final TextView textFixInfo;

  @NonNull
  public final TextView textJobInfo;

  @NonNull
  public final TextView textJobNo;

  @NonNull
  public final TextView textJobReason;

  @NonNull
  public final TextView textPhoho;

  @NonNull
  public final TextView textRepairList;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind. That guarantees every argument was found in the
   * same view tree; the constructor itself only stores references.
   */
  private FragmentEquipmentManagerDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textAdminInfo,
      @NonNull TextView textEquipmentInfo, @NonNull TextView textExtInfo,
      @NonNull TextView textFixInfo, @NonNull TextView textJobInfo, @NonNull TextView textJobNo,
      @NonNull TextView textJobReason, @NonNull TextView textPhoho, @NonNull TextView textRepairList,
      @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textAdminInfo = textAdminInfo;
    this.textEquipmentInfo = textEquipmentInfo;
    this.textExtInfo = textExtInfo;
    this.textFixInfo = textFixInfo;
    this.textJobInfo = textJobInfo;
    this.textJobNo = textJobNo;
    this.textJobReason = textJobReason;
    this.textPhoho = textPhoho;
    this.textRepairList = textRepairList;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquipmentManagerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquipmentManagerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attachToParent is true, so the parent only supplies
    // layout parameters. Attaching is done by hand just below, which keeps bind receiving the
    // layout's own root rather than the parent. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_equipment_manager_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquipmentManagerDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to the exception below.
    int id;
    missingId: {
      // Lookups run in field order, and when one returns null, id still holds that lookup's id.
      // For example, if recyclerView is found but textAdminInfo is not, the block is left with id
      // equal to R.id.textAdminInfo and the remaining lookups never run.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textAdminInfo;
      TextView textAdminInfo = ViewBindings.findChildViewById(rootView, id);
      if (textAdminInfo == null) {
        break missingId;
      }

      id = R.id.textEquipmentInfo;
      TextView textEquipmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (textEquipmentInfo == null) {
        break missingId;
      }

      id = R.id.textExtInfo;
      TextView textExtInfo = ViewBindings.findChildViewById(rootView, id);
      if (textExtInfo == null) {
        break missingId;
      }

      id = R.id.textFixInfo;
      TextView textFixInfo = ViewBindings.findChildViewById(rootView, id);
      if (textFixInfo == null) {
        break missingId;
      }

      id = R.id.textJobInfo;
      TextView textJobInfo = ViewBindings.findChildViewById(rootView, id);
      if (textJobInfo == null) {
        break missingId;
      }

      id = R.id.textJobNo;
      TextView textJobNo = ViewBindings.findChildViewById(rootView, id);
      if (textJobNo == null) {
        break missingId;
      }

      id = R.id.textJobReason;
      TextView textJobReason = ViewBindings.findChildViewById(rootView, id);
      if (textJobReason == null) {
        break missingId;
      }

      id = R.id.textPhoho;
      TextView textPhoho = ViewBindings.findChildViewById(rootView, id);
      if (textPhoho == null) {
        break missingId;
      }

      id = R.id.textRepairList;
      TextView textRepairList = ViewBindings.findChildViewById(rootView, id);
      if (textRepairList == null) {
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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentEquipmentManagerDetailBinding((LinearLayout) rootView, recyclerView,
          textAdminInfo, textEquipmentInfo, textExtInfo, textFixInfo, textJobInfo, textJobNo,
          textJobReason, textPhoho, textRepairList, toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric id into its full resource name in package:id/entry form,
    // so the message ends with that name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
