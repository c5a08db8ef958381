/*
 * Connects WearGoogleSignInButton's label field to its text view and clears it again later. The
 * one-argument constructor searches the button's own children, because the layout was inflated
 * into the button. A missing or wrongly typed view fails at once, and a second unbind throws
 * IllegalStateException.
 */
package watch.richface.androidwear.visor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.visor.R;

public class WearGoogleSignInButton_ViewBinding implements Unbinder {
  private WearGoogleSignInButton target;

  @UiThread
  public WearGoogleSignInButton_ViewBinding(WearGoogleSignInButton target) {
    this(target, target);
  }

  @UiThread
  public WearGoogleSignInButton_ViewBinding(WearGoogleSignInButton target, View source) {
    this.target = target;

    target.signInOutTextView = Utils.findRequiredViewAsType(source, R.id.txt_google_sign_inout, "field 'signInOutTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WearGoogleSignInButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signInOutTextView = null;
  }
}
