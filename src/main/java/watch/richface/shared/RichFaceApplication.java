package watch.richface.shared;

import android.app.Application;
import android.content.Context;

import watch.richface.shared.settings.ConfigData;

/**
 * Keeps the application Context for the background triggers that are called without one, and
 * loads the settings once the process starts.
 */
public class RichFaceApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ConfigData.init(context);
    }
}
