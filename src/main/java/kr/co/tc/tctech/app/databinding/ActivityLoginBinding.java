package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.tc.tctech.app.R;

/**
 * Holds the views of activity_login. Instances come only from bind, so every field is non-null
 * once an instance exists.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonRequestCertNo;

  @NonNull
  public final EditText editTextCertNo;

  @NonNull
  public final EditText editTextPhoneNo;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView timerTextView;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLogin,
      @NonNull Button buttonRequestCertNo, @NonNull EditText editTextCertNo,
      @NonNull EditText editTextPhoneNo, @NonNull TextView textVersion,
      @NonNull TextView timerTextView) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonRequestCertNo = buttonRequestCertNo;
    this.editTextCertNo = editTextCertNo;
    this.editTextPhoneNo = editTextPhoneNo;
    this.textVersion = textVersion;
    this.timerTextView = timerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the parent only supplies layout params; the
    // addView below is the only attach.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonRequestCertNo;
      Button buttonRequestCertNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestCertNo == null) {
        break missingId;
      }

      id = R.id.editTextCertNo;
      EditText editTextCertNo = ViewBindings.findChildViewById(rootView, id);
      if (editTextCertNo == null) {
        break missingId;
      }

      id = R.id.editTextPhoneNo;
      EditText editTextPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneNo == null) {
        break missingId;
      }

      id = R.id.textVersion;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.timerTextView;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, buttonLogin, buttonRequestCertNo,
          editTextCertNo, editTextPhoneNo, textVersion, timerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
