package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;

/**
 * Constants and values for Google Fit
 */
public class GoogleFitConstants extends CommonConstants {

    /**
     * Path to update GoogleFit on phone.
     */
    public static final String GOOGLE_FIT_UPDATE_PATH = "/visor_wear_update_google_fit_on_phone";

    /**
     * Path to open GoogleFit on phone.
     */
    public static final String OPEN_GOOGLE_FIT_AUTHENTICATION_PATH = "/visor_wear_open_google_fit_on_phone";

    /**
     * Fitness constants
     */
    public static final String KEY_GOOGLE_LOGIN = "KEY_GOOGLE_LOGIN";
    /**
     * Like KEY_GOOGLE_LOGIN above, this key and ACCOUNT_EMAIL get no default in loadValues and no
     * case in setConfigValue, so setConfigValue leaves ConfigData unchanged for them.
     */
    public static final String KEY_GOOGLE_FIT_DATA = "GOOGLE_FIT_DATA";
    public static final String KEY_GOOGLE_FIT_LOGIN_ON_PHONE = "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE";
    public static final String KEY_GOOGLE_UPDATE_TIME = "GOOGLE_UPDATE_TIME";
    public static final String ACCOUNT_EMAIL = "ACCOUNT_EMAIL";

    /**
     * Values of GoogleFit
     */
    public static final String DEFAULT_VALUE_GOOGLE_FIT_UPDATE_TIME = GoogleFitUpdateTime.HOUR_1.toString();
    /**
     * The default is stored as DistanceUnit text, and getDistanceUnit maps the stored text back
     * through getUnitByName, so both sides must use the same enum naming.
     */
    public static final String KEY_DISTANCE_UNIT = "DISTANCE_UNIT";
    public static final String DEFAULT_VALUE_DISTANCE_UNIT = DistanceUnit.MILES.toString();
    public static final String GOALS_PREF = "GOALS_PREF";
    public static final String KEY_GOALS_STEPS = "KEY_GOALS_STEPS";
    public static final String KEY_GOALS_WALKING = "KEY_GOALS_WALKING";
    public static final String KEY_GOALS_RUNNING = "KEY_GOALS_RUNNING";
    public static final String KEY_GOALS_BIKING = "KEY_GOALS_BIKING";
    public static final String KEY_GOALS_DISTANCE = "KEY_GOALS_DISTANCE";
    public static final String KEY_GOALS_CALORIES = "KEY_GOALS_CALORIES";
    /**
     * setConfigValue and getGoals request these goal defaults as Integer, so they must stay int
     * values.
     */
    public static final int DEFAULT_VALUE_GOALS_STEPS = 6000;
    public static final int DEFAULT_VALUE_GOALS_WALKING = 30;
    public static final int DEFAULT_VALUE_GOALS_RUNNING = 30;
    public static final int DEFAULT_VALUE_GOALS_BIKING = 30;
    public static final int DEFAULT_VALUE_GOALS_DISTANCE = 10;
    public static final int DEFAULT_VALUE_GOALS_CALORIES = 2000;

    /**
     * Instance of this class to save values.
     */
    private static GoogleFitConstants instance;

    /**
     * Standard constructor.
     *
     * @param map ArrayMap
     */
    protected GoogleFitConstants(ArrayMap<String, Object> map) {
        super(map);
    }

    /**
     * Init all default vales
     */
    @Override
    protected void loadValues() {
        putKeyValue(KEY_GOOGLE_UPDATE_TIME, DEFAULT_VALUE_GOOGLE_FIT_UPDATE_TIME);
        putKeyValue(KEY_DISTANCE_UNIT, DEFAULT_VALUE_DISTANCE_UNIT);
        // Stored as a Boolean, matching the Boolean default requested for this key in
        // setConfigValue.
        putKeyValue(KEY_GOOGLE_FIT_LOGIN_ON_PHONE, false);
        putKeyValue(KEY_GOALS_STEPS, DEFAULT_VALUE_GOALS_STEPS);
        putKeyValue(KEY_GOALS_WALKING, DEFAULT_VALUE_GOALS_WALKING);
        putKeyValue(KEY_GOALS_RUNNING, DEFAULT_VALUE_GOALS_RUNNING);
        putKeyValue(KEY_GOALS_BIKING, DEFAULT_VALUE_GOALS_BIKING);
        putKeyValue(KEY_GOALS_DISTANCE, DEFAULT_VALUE_GOALS_DISTANCE);
        putKeyValue(KEY_GOALS_CALORIES, DEFAULT_VALUE_GOALS_CALORIES);
    }


    /**
     * Method to get values of configs stored in SharedPref and update in configs
     *
     * @param context Context
     * @param key     Key from Shared Pref.
     */
    @Override
    public void setConfigValue(Context context, String key) {
        // Fetched once before the switch; every case writes into this same object.
        final ConfigData data = ConfigData.get();
        // A null key throws NullPointerException in a String switch. Keys without a case fall
        // through and change nothing.
        switch (key) {
            case KEY_GOOGLE_UPDATE_TIME:
                data.googleFitUpdateTime = PreferencesUtil
                        .getPrefs(context, key, getInstance().<String>getDefaultValue(key));
                break;

            case KEY_DISTANCE_UNIT:
                data.distanceUnit = PreferencesUtil.getPrefs(context, key,
                        getInstance().<String>getDefaultValue(key));
                break;

            case KEY_GOOGLE_FIT_LOGIN_ON_PHONE:
                data.loggedFromPhone = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;

            case KEY_GOALS_CALORIES:
                data.goalCalories = PreferencesUtil.getPrefs(context, key,
                        getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_GOALS_RUNNING:
                data.goalRunning = PreferencesUtil.getPrefs(context, key,
                        getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_GOALS_BIKING:
                data.goalBiking = PreferencesUtil.getPrefs(context, key,
                        getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_GOALS_STEPS:
                data.goalSteps = PreferencesUtil.getPrefs(context, key,
                        getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_GOALS_WALKING:
                data.goalWalking = PreferencesUtil.getPrefs(context, key,
                        getInstance().<Integer>getDefaultValue(key));
                break;

            case KEY_GOALS_DISTANCE:
                data.goalDistance = PreferencesUtil.getPrefs(context, key,
                        getInstance().<Integer>getDefaultValue(key));
                break;
        }
    }

    /**
     * @return Single instance
     */
    public static GoogleFitConstants getInstance() {
        // Created on first call; later calls return the same object.
        if (instance == null) {
            instance = new GoogleFitConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    /**
     * Get current GoogleFit Update time
     *
     * @param context Application context.
     * @return Current GoogleFit update Time
     */
    public static GoogleFitUpdateTime getGoogleUpdateTime(Context context) {
        // The stored text, or the HOUR_1 default text, is mapped back to the enum by
        // getTimeByName.
        return GoogleFitUpdateTime.getTimeByName(PreferencesUtil
                .getPrefs(context,
                        KEY_GOOGLE_UPDATE_TIME,
                        getInstance().<String>getDefaultValue(KEY_GOOGLE_UPDATE_TIME)));
    }

    /**
     * Get current Distance Unit
     *
     * @param context Application context.
     * @return Current Distance Unit
     */
    public static DistanceUnit getDistanceUnit(Context context) {
        return DistanceUnit.getUnitByName(PreferencesUtil
                .getPrefs(context,
                        KEY_DISTANCE_UNIT,
                        getInstance().<String>getDefaultValue(KEY_DISTANCE_UNIT)));
    }


    /**
     * Get goals by id
     *
     * @param context Application context.
     * @param key     Key for getting values
     * @return Current goals.
     */
    public static int getGoals(Context context, String key) {
        // Meant for the KEY_GOALS_* keys, whose defaults are Integer. For example, KEY_GOALS_STEPS
        // with no saved value gives 6000.
        return PreferencesUtil.getPrefs(context,
                key,
                getInstance().<Integer>getDefaultValue(key));
    }

}
