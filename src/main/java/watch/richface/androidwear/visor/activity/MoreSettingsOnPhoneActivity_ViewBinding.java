/*
 * Connects MoreSettingsOnPhoneActivity's three view fields and two click targets to the view tree,
 * and undoes that in unbind. The one-argument constructor uses the window's decor view as the
 * root. Both btn_open_phone and linearLayout call openOnPhone through debouncing listeners. unbind
 * works once: the first call clears fields and listeners, and a second call throws.
 */
package watch.richface.androidwear.visor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.visor.R;

public class MoreSettingsOnPhoneActivity_ViewBinding implements Unbinder {
    private MoreSettingsOnPhoneActivity target;

    /**
     * Keeps the btn_open_phone view so unbind can remove its listener.
     */
    private View view2131361892;

    /**
     * Keeps the linearLayout view so unbind can remove its listener.
     */
    private View view2131362009;

    public MoreSettingsOnPhoneActivity_ViewBinding(MoreSettingsOnPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MoreSettingsOnPhoneActivity_ViewBinding(final MoreSettingsOnPhoneActivity target,
                                                   View source) {
        this.target = target;

        View view;
        // The description string names the field and method, and appears in the exception thrown
        // when the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.btn_open_phone, "field 'openOnPhoneButton' "
                + "and method 'openOnPhone'");
        target.openOnPhoneButton = Utils.castView(view, R.id.btn_open_phone, "field 'openOnPhoneButton'", ImageView.class);
        view2131361892 = view;
        // The debouncing listener drops clicks that arrive before the previous one has been
        // released, so a quick double tap calls openOnPhone once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOnPhone();
            }
        });
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_button, "field 'titleTextView'", TextView.class);
        target.informationalTextView = Utils.findRequiredViewAsType(source, R.id.informational_text_view, "field 'informationalTextView'", TextView.class);
        // Only a click target, with no field assigned, so the view is kept here just to detach its
        // listener later.
        view = Utils.findRequiredView(source, R.id.linearLayout, "method 'openOnPhone'");
        view2131362009 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOnPhone();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied and nulled before the fields are cleared, so any later unbind call
        // fails fast instead of clearing again.
        MoreSettingsOnPhoneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.openOnPhoneButton = null;
        target.titleTextView = null;
        target.informationalTextView = null;

        view2131361892.setOnClickListener(null);
        view2131361892 = null;
        view2131362009.setOnClickListener(null);
        view2131362009 = null;
    }
}
