/*
 * A focusable row-shaped view that shows either a sign-in or a sign-out label for Google. Every
 * constructor ends in the four-argument one, which inflates the button layout into this view,
 * binds its text view, and aligns the content to the start edge and the vertical centre. Callers
 * then choose the label with setSignInOut.
 */
package watch.richface.androidwear.visor.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import watch.richface.androidwear.visor.R;

public class WearGoogleSignInButton extends LinearLayout {

    @BindView(R.id.txt_google_sign_inout)
    TextView signInOutTextView;

    public WearGoogleSignInButton(Context context) {
        this(context, null);
    }

    public WearGoogleSignInButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearGoogleSignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WearGoogleSignInButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflating with this view as the root attaches the layout's views as children, so binding
        // against the returned view finds the label.
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.wear_google_signin_btn_layout, this);
        ButterKnife.bind(this, view);

        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setFocusable(true);
    }

    /**
     * true shows the sign-out text and false shows the sign-in text.
     */
    public void setSignInOut(boolean isSignedIn) {
        signInOutTextView.setText(isSignedIn ?
                getContext().getResources().getString(R.string.sign_out_from_google) :
                getContext().getResources().getString(R.string.sign_in_with_google));
    }
}
