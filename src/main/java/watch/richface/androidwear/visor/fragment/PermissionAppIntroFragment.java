/*
 * Provides an AppIntro slide that blocks moving to the next page until fine location permission is
 * granted. newInstance packs the slide's text, image and colors into its arguments.
 * isPolicyRespected checks the permission each time the user tries to advance, and a refused
 * advance triggers the system permission request.
 */
package watch.richface.androidwear.visor.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.paolorotolo.appintro.AppIntroBaseFragment;
import com.github.paolorotolo.appintro.ISlidePolicy;

import watch.richface.androidwear.visor.R;

public class PermissionAppIntroFragment extends AppIntroBaseFragment implements ISlidePolicy {

    /**
     * Title and description must be non-null, since toString is called on both; both typefaces are
     * stored as null and the title and description colors as 0.
     */
    public static PermissionAppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable, int bgColor) {
        PermissionAppIntroFragment slide = new PermissionAppIntroFragment();

        Bundle args = new Bundle();
        args.putString("title", title.toString());

        args.putString("title_typeface", null);
        args.putString("desc", description.toString());

        args.putString("desc_typeface", null);
        args.putInt("drawable", imageDrawable);

        args.putInt("bg_color", bgColor);
        args.putInt("title_color", 0);
        args.putInt("desc_color", 0);
        slide.setArguments(args);
        return slide;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intro2;
    }

    @Override
    public boolean isPolicyRespected() {
        return ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
        Log.d("PermAppIntroFragment", "Permission request");

        // The request goes through the hosting activity with request code 10001, so the result is
        // delivered to that activity's permission callback.
        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 10001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("PermAppIntroFragment", "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
    }
}
