/*
 * Binds NoFoundLocationInfoActivity's label field from the view tree, rooted at the window decor
 * view by default. unbind clears it once and throws if called again.
 */
package watch.richface.androidwear.visor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.visor.R;

public class NoFoundLocationInfoActivity_ViewBinding implements Unbinder {
    private NoFoundLocationInfoActivity target;

    public NoFoundLocationInfoActivity_ViewBinding(NoFoundLocationInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoFoundLocationInfoActivity_ViewBinding(NoFoundLocationInfoActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id, or if that view is not a TextView.
        target.lblSetLocationManually = Utils.findRequiredViewAsType(source, R.id.lbl_set_location_manually, "field 'lblSetLocationManually'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is taken locally and the field nulled first, so a repeated unbind reports
        // "Bindings already cleared." instead of clearing twice.
        NoFoundLocationInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lblSetLocationManually = null;
    }
}
