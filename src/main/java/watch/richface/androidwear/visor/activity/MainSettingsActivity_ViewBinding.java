/*
 * Connects MainSettingsActivity's list field to its view and clears it again later. The
 * one-argument constructor searches the window's decor view for settings_list_2 and fails at once
 * if the view is missing or has another type. unbind nulls the field and may run only once, since
 * a second call throws IllegalStateException.
 */
package watch.richface.androidwear.visor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.wear.widget.WearableRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.visor.R;

public class MainSettingsActivity_ViewBinding implements Unbinder {
  private MainSettingsActivity target;

  @UiThread
  public MainSettingsActivity_ViewBinding(MainSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainSettingsActivity_ViewBinding(MainSettingsActivity target, View source) {
    this.target = target;

    target.wearableRecyclerView = Utils.findRequiredViewAsType(source, R.id.settings_list_2, "field 'wearableRecyclerView'", WearableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wearableRecyclerView = null;
  }
}
