/*
 * Attaches buyPremium to clicks on the payment icon and the payment text, each through a
 * debouncing listener, and detaches both in unbind. No view fields are assigned, so the views are
 * kept only to remove their listeners.
 */
package watch.richface.androidwear.visor.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.visor.R;

public class PremiumActivity_ViewBinding implements Unbinder {
    private PremiumActivity target;

    private View view2131361989;

    private View view2131362157;

    public PremiumActivity_ViewBinding(PremiumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PremiumActivity_ViewBinding(final PremiumActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_payment_icon, "method 'buyPremium'");
        view2131361989 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyPremium();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_google_payment, "method 'buyPremium'");
        view2131362157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyPremium();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so the listeners are removed only
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Both views must be non-null here. They are set in the constructor, which throws if
        // either id is missing.
        view2131361989.setOnClickListener(null);
        view2131361989 = null;
        view2131362157.setOnClickListener(null);
        view2131362157 = null;
    }
}
