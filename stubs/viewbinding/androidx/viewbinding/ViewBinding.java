/*
 * Stand-in for androidx.viewbinding (not served by Maven Central): the two types the
 * hand-written binding classes in kr.co.tc.tctech.app.databinding call.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class that holds the views of one layout. */
public interface ViewBinding {
  /** The outermost view of the layout. */
  @NonNull
  View getRoot();
}
