package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kr.co.tc.tctech.app.R;

/**
 * Holds the views of fragment_break_down. Every view is looked up below the given root, and the
 * root must be a FrameLayout.
 */
public final class FragmentBreakDownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final AppCompatButton buttonSave;

  @NonNull
  public final EditText editDetail;

  @NonNull
  public final EditText editQRCode;

  @NonNull
  public final ImageButton pickImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton scanButton;

  @NonNull
  public final AppCompatButton searchButton;

  @NonNull
  public final TextView textAssetDate;

  @NonNull
  public final TextView textName;

  private FragmentBreakDownBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonClose, @NonNull AppCompatButton buttonSave,
      @NonNull EditText editDetail, @NonNull EditText editQRCode, @NonNull ImageButton pickImage,
      @NonNull RecyclerView recyclerView, @NonNull ImageButton scanButton,
      @NonNull AppCompatButton searchButton, @NonNull TextView textAssetDate,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonSave = buttonSave;
    this.editDetail = editDetail;
    this.editQRCode = editQRCode;
    this.pickImage = pickImage;
    this.recyclerView = recyclerView;
    this.scanButton = scanButton;
    this.searchButton = searchButton;
    this.textAssetDate = textAssetDate;
    this.textName = textName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBreakDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBreakDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the parent only supplies layout params; the
    // addView below is the only attach.
    View root = inflater.inflate(R.layout.fragment_break_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBreakDownBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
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

      id = R.id.editDetail;
      EditText editDetail = ViewBindings.findChildViewById(rootView, id);
      if (editDetail == null) {
        break missingId;
      }

      id = R.id.editQRCode;
      EditText editQRCode = ViewBindings.findChildViewById(rootView, id);
      if (editQRCode == null) {
        break missingId;
      }

      id = R.id.pickImage;
      ImageButton pickImage = ViewBindings.findChildViewById(rootView, id);
      if (pickImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scanButton;
      ImageButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      AppCompatButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.textAssetDate;
      TextView textAssetDate = ViewBindings.findChildViewById(rootView, id);
      if (textAssetDate == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a FrameLayout.
      return new FragmentBreakDownBinding((FrameLayout) rootView, buttonClose, buttonSave,
          editDetail, editQRCode, pickImage, recyclerView, scanButton, searchButton, textAssetDate,
          textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
