/*
 * Holds the default value of each watch face setting in the keyed map it inherits and copies
 * stored preferences into the shared ConfigData object. loadValues registers one default per key.
 * setConfigValue then reads the stored preference for a single key through PreferencesUtil, falls
 * back to that registered default, and writes the result to the matching ConfigData field. The
 * getter methods read the same preferences and turn the stored enum text back into enum values.
 * getInstance does not call loadValues, so defaults exist in the map only after loadValues has run
 * on the singleton.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Calendar;
import java.util.TimeZone;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.HeartRateUpdateTime;
import watch.richface.shared.settings.enums.ScreenTime;
import watch.richface.shared.settings.enums.WatchDateFormat;

/**
 * List of all constants and key-values for Watch configurations
 */
public class WatchConstants extends CommonConstants {

    //
    // Constants list
    //
    public static final String FIRST_USE = "FIRST_USE";
    public static final String UPDATE_COMPONENTS = "UPDATE_COMPONENTS";
    /**
     * The stored key text is "BG_HOVER_NUMBER", not the constant's name. Preferences are saved
     * under the text, so changing the string would stop earlier saved values from being found.
     */
    public static final String KEY_BG_HOVER_TYPE = "BG_HOVER_NUMBER";
    public static final String KEY_PHONE_BATTERY_LEVEL = "KEY_PHONE_BATTERY_LEVEL";
    public static final String KEY_INTERACTIVE = "KEY_INTERACTIVE";
    public static final String KEY_FULL_AMBIENT = "FULL_AMBIENT";
    public static final String KEY_USE_ANIMATION = "USE_ANIMATION";
    public static final String KEY_SCREEN_TIME = "SCREEN_TIME";
    public static final String KEY_SECONDS_SMOOTH = "SECONDS_SMOOTH";
    public static final String KEY_DATE_FORMAT = "DATE_FORMAT";
    public static final String KEY_COLOR_ON_TAP = "COLOR_ON_TAP";
    public static final String KEY_AMBIENT = "KEY_AMBIENT";
    public static final String KEY_SHOW_HANDS = "KEY_SHOW_HANDS";
    public static final String KEY_SHOW_TAP_INDICATOR = "SHOW_TAP_INDICATOR";
    public static final String KEY_TRANSLUCENT_CARD = "TRANSLUCENT_CARD";
    public static final String KEY_SMALL_CARDS = "SMALL_CARDS";
    public static final String KEY_VIBRATE_HOUR = "VIBRATE_HOUR";
    /**
     * This key text is lower case, unlike most keys here. Preference keys are matched as exact
     * strings, so the case matters.
     */
    public static final String KEY_TIME_ZONE_ID = "key_timezone_id";
    public static final String KEY_USE_GMT = "USE_GMT";
    public static final String KEY_24_DIGITAL_CLOCK = "24_DIGITAL_CLOCK";
    public static final String KEY_HEART_RATE_START = "HEART_RATE_START";
    public static final String KEY_HEART_RATE_UPDATE_TIME = "HEART_RATE_UPDATE_TIME";
    public static final String KEY_HEART_RATE_AUTO = "HEART_RATE_AUTO";
    public static final String KEY_BEEP_SOUND = "BEEP_SOUND";
    public static final String KEY_LEADING_ZERO = "LEADING_ZERO";
    public static final String KEY_RESET_COFFEE = "RESET_COFFEE";
    public static final String KEY_RESET_WATER = "RESET_WATER";

    public static final String INVALIDATE_ONLY_WEAR = "INVALIDATE_ONLY_WEAR";

    public static final String VIEW_COLOR_TYPE = "VIEW_COLOR_TYPE";
    public static final String TEXT_COLOR_TYPE = "TEXT_COLOR_TYPE";
    public static final String BG_COLOR_TYPE = "BG_COLOR_TYPE";
    public static final String FIND_MY_PHONE_CAPABILITY = "find_my_phone";
    public static final String FIND_MY_WEAR_CAPABILITY = "find_my_wear";


    //
    //Values to save to settings
    //
    public static final boolean DEFAULT_LEADING_ZERO = true;
    /**
     * Each of these defaults is registered in loadValues under its KEY_ constant. setConfigValue
     * reads them back with the Boolean type parameter, so they must stay booleans.
     */
    public static final boolean DEFAULT_SHOW_HANDS = true;
    public static final boolean DEFAULT_VALUE_FULL_AMBIENT = true;
    public static final boolean DEFAULT_VALUE_COLOR_ON_TAP = true;
    public static final boolean DEFAULT_VALUE_BEEP_SOUND = true;
    public static final boolean DEFAULT_VALUE_VIBRATE_HOUR = true;
    public static final boolean DEFAULT_USE_GMT = true;
    public static final boolean DEFAULT_HEART_RATE_AUTO = true;
    public static final boolean DEFAULT_VALUE_HEART_RATE_START = false;
    public static final boolean DEFAULT_VALUE_SHOW_TAP_INDICATOR = true;
    public static final boolean DEFAULT_VALUE_SMALL_CARDS = false;
    public static final boolean DEFAULT_VALUE_TRANSLUCENT_CARD = false;
    public static final boolean DEFAULT_VALUE_24_DIGITAL_CLOCK = false;
    public static final boolean DEFAULT_VALUE_SECONDS_SMOOTH = false;
    /**
     * Registered as an Integer by autoboxing. The KEY_PHONE_BATTERY_LEVEL case reads it back with
     * the Integer type parameter, so the two types must match.
     */
    private static final int DEFAULT_KEY_PHONE_BATTERY_LEVEL = 0;
    /**
     * True if we need show animations
     */
    public static final boolean DEFAULT_VALUE_USE_ANIMATION = true;


    /**
     * Default value for time to go to Ambient mode
     */
    public static final String DEFAULT_SCREEN_TIME = ScreenTime.DEFAULT.toString();

    /**
     * Default value that background is Arab numbers.
     */
    private static final String DEFAULT_VALUE_BG_HOVER_NUMBER = BgHoverTypes.BG_ARAB_NUMBER.toString();

    /**
     * Default value of time period to start read a heart rate
     */
    public static final String DEFAULT_VALUE_HEART_RATE_UPDATE_TIME = HeartRateUpdateTime.MIN_10.toString();

    /**
     * Default date format
     */
    public static final String DEFAULT_DATE_FORMAT = WatchDateFormat.TYPE_1.toString();

    /**
     * Evaluated once, when the class is initialised, from Calendar's default time zone. It does
     * not follow later changes to the device time zone while the process runs.
     */
    public static final String CURRENT_TIME_ZONE_TEXT = Calendar.getInstance().getTimeZone().getID();

    /**
     * Default font type
     */
    public static final String PRIMARY_FONT = "fonts/digital-7.ttf";
    /**
     * Both font constants point to the same asset path.
     */
    public static final String SECONDARY_FONT = "fonts/digital-7.ttf";


    /**
     * Instance of this class to save values.
     */
    private static WatchConstants instance;

    /**
     * Standard constructor.
     *
     * @param map ArrayMap
     */
    protected WatchConstants(ArrayMap<String, Object> map) {
        // getInstance always passes a new, empty ArrayMap here, and the singleton keeps that map
        // for its whole life.
        super(map);
    }

    /**
     * Init all default values.
     */
    @Override
    public void loadValues() {
        // The boxed type of each registered default must match the type parameter that
        // setConfigValue passes to getDefaultValue for the same key. For example, KEY_FULL_AMBIENT
        // is stored as Boolean true and read with <Boolean>.
        putKeyValue(KEY_FULL_AMBIENT, DEFAULT_VALUE_FULL_AMBIENT);
        putKeyValue(KEY_COLOR_ON_TAP, DEFAULT_VALUE_COLOR_ON_TAP);
        putKeyValue(KEY_24_DIGITAL_CLOCK, DEFAULT_VALUE_24_DIGITAL_CLOCK);
        putKeyValue(KEY_SECONDS_SMOOTH, DEFAULT_VALUE_SECONDS_SMOOTH);
        putKeyValue(KEY_LEADING_ZERO, DEFAULT_LEADING_ZERO);
        putKeyValue(KEY_USE_ANIMATION, DEFAULT_VALUE_USE_ANIMATION);
        putKeyValue(KEY_SHOW_TAP_INDICATOR, DEFAULT_VALUE_SHOW_TAP_INDICATOR);
        putKeyValue(KEY_TRANSLUCENT_CARD, DEFAULT_VALUE_TRANSLUCENT_CARD);
        putKeyValue(KEY_SMALL_CARDS, DEFAULT_VALUE_SMALL_CARDS);
        putKeyValue(KEY_SCREEN_TIME, DEFAULT_SCREEN_TIME);
        putKeyValue(KEY_BG_HOVER_TYPE, DEFAULT_VALUE_BG_HOVER_NUMBER);
        // DEFAULT_KEY_PHONE_BATTERY_LEVEL is stored as an Integer of 0. A device that has never
        // saved a battery level therefore reports 0.
        putKeyValue(KEY_PHONE_BATTERY_LEVEL, DEFAULT_KEY_PHONE_BATTERY_LEVEL);
        putKeyValue(KEY_SHOW_HANDS, DEFAULT_SHOW_HANDS);
        // A literal key with no constant. It must stay identical to the "BUY_PREMIUM" case in
        // setConfigValue, or usePremium will never be refreshed.
        putKeyValue("BUY_PREMIUM", false);
        //heart rate
        putKeyValue(KEY_VIBRATE_HOUR, DEFAULT_VALUE_VIBRATE_HOUR);
        putKeyValue(KEY_HEART_RATE_START, DEFAULT_VALUE_HEART_RATE_START);
        putKeyValue(KEY_HEART_RATE_UPDATE_TIME, DEFAULT_VALUE_HEART_RATE_UPDATE_TIME);
        putKeyValue(KEY_HEART_RATE_AUTO, DEFAULT_HEART_RATE_AUTO);
        putKeyValue(KEY_BEEP_SOUND, DEFAULT_VALUE_BEEP_SOUND);
        //date format
        putKeyValue(KEY_DATE_FORMAT, DEFAULT_DATE_FORMAT);
        //time zone
        putKeyValue(KEY_TIME_ZONE_ID, TimeZone.getDefault().getID());
        // The time zone default registered just above comes from TimeZone.getDefault at the moment
        // loadValues runs. It is not re-read later.
        putKeyValue(KEY_USE_GMT, DEFAULT_USE_GMT);
    }


    /**
     * Method to get values of WatchConstants(configs) stored in SharedPref and update in WatchConstants(configs)
     *
     * @param context Context
     * @param key     Key from Shared Pref.
     */
    @Override
    public void setConfigValue(Context context, String key) {
        // Only keys with a case below update ConfigData. Keys such as KEY_INTERACTIVE or
        // KEY_RESET_WATER fall through the switch and change nothing. A null key throws
        // NullPointerException, because Java's switch on a String dereferences it.
        switch (key) {
            case KEY_FULL_AMBIENT:
                ConfigData.get().fullAmbient = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
            case KEY_SHOW_TAP_INDICATOR:
                ConfigData.get().showTapIndicator = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
            case KEY_TRANSLUCENT_CARD:
                ConfigData.get().translucentCard = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
            case KEY_SMALL_CARDS:
                ConfigData.get().smallCard = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
            case KEY_24_DIGITAL_CLOCK:
                ConfigData.get().use24hFormat = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
            case KEY_SECONDS_SMOOTH:
                ConfigData.get().smoothSeconds = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
            case KEY_LEADING_ZERO:
                ConfigData.get().leadingZero = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
            case KEY_USE_ANIMATION:
                ConfigData.get().useAnimation = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
            case KEY_COLOR_ON_TAP:
                ConfigData.get().colorOnTap = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
            // Unlike most cases, this one does not store the preference text directly. The enum
            // name, for example the default ScreenTime.DEFAULT text, is turned into a ScreenTime,
            // and only its getTime value goes into ConfigData.screenTime.
            case KEY_SCREEN_TIME:
                final String screenTimeName = PreferencesUtil
                        .getPrefs(context, key, getInstance().<String>getDefaultValue(key));
                final ScreenTime screenTime = ScreenTime.getScreenTimeByName(screenTimeName);
                ConfigData.get().screenTime = screenTime.getTime();
                break;
            // The raw enum name is kept in bgHoverEnumName. Turning it into a BgHoverTypes value
            // is left to getHoverType.
            case KEY_BG_HOVER_TYPE:
                ConfigData.get().bgHoverEnumName = PreferencesUtil
                        .getPrefs(context, key, getInstance().<String>getDefaultValue(key));
                break;
            // Read with the Integer type parameter, which matches the Integer 0 default registered
            // in loadValues.
            case KEY_PHONE_BATTERY_LEVEL:
                ConfigData.get().phoneBatteryLevel = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_SHOW_HANDS:
                ConfigData.get().showHands = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
            // Matches the literal key registered in loadValues. Both strings must change together.
            case "BUY_PREMIUM":
                ConfigData.get().usePremium = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
            case KEY_VIBRATE_HOUR:
                ConfigData.get().hourVibrate = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
            case KEY_BEEP_SOUND:
                ConfigData.get().beepSound = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
            // The date format is kept as raw enum text, for example the WatchDateFormat.TYPE_1
            // default. getDateFormat is the path that turns it into the enum.
            case KEY_DATE_FORMAT:
                ConfigData.get().dateFormat = PreferencesUtil
                        .getPrefs(context, key, getInstance().<String>getDefaultValue(key));
                break;
            // Stored as text. getHeartRateUpdateTime converts the same preference into a
            // HeartRateUpdateTime value.
            case KEY_HEART_RATE_UPDATE_TIME:
                ConfigData.get().heartRateUpdateTime = PreferencesUtil
                        .getPrefs(context, key, getInstance().<String>getDefaultValue(key));
                break;
            case KEY_USE_GMT:
                ConfigData.get().useGmt = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
            // The fallback here is the time zone captured when loadValues ran. getTimeZoneId
            // instead falls back to the device default at the time of its call, so the two can
            // differ once the device zone changes.
            case KEY_TIME_ZONE_ID:
                ConfigData.get().timeZoneId = PreferencesUtil
                        .getPrefs(context, key, getInstance().<String>getDefaultValue(key));
                break;
            // Falls back to DEFAULT_HEART_RATE_AUTO, which is true, when nothing has been stored.
            case KEY_HEART_RATE_AUTO:
                ConfigData.get().readAutoHeartRate = PreferencesUtil
                        .getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
        }
    }

    /**
     * Get time for current Ambient mode
     *
     * @param context Context
     * @return Screen time before Ambient mode
     */
    public ScreenTime getScreenTime(Context context) {
        // The default is fetched through getInstance rather than this, so any WatchConstants
        // object gives the same result for the same stored preference.
        return ScreenTime.getScreenTimeByName(PreferencesUtil
                .getPrefs(context, KEY_SCREEN_TIME, getInstance().<String>getDefaultValue(KEY_SCREEN_TIME)));
    }

    /**
     * Get Hover id
     *
     * @param context Application context.
     * @param key     Key for getting values
     * @return Current hover type.
     */
    public BgHoverTypes getHoverType(Context context, String key) {
        // The fallback is looked up under the key the caller passes. Among the keys registered in
        // loadValues, only KEY_BG_HOVER_TYPE has a hover type default, which is BG_ARAB_NUMBER
        // text.
        return BgHoverTypes.getNumbersByName(PreferencesUtil.getPrefs(context,
                key,
                getInstance().<String>getDefaultValue(key)));
    }

    /**
     * Get HR update time
     *
     * @param context Context
     * @return HR Update time
     */
    public static HeartRateUpdateTime getHeartRateUpdateTime(Context context) {
        // Static, unlike the other getters. It still depends on the singleton's map for the MIN_10
        // default.
        return HeartRateUpdateTime.getTimeByName(PreferencesUtil
                .getPrefs(context, KEY_HEART_RATE_UPDATE_TIME,
                        getInstance().<String>getDefaultValue(KEY_HEART_RATE_UPDATE_TIME)));
    }

    /**
     * Get Watch date format
     *
     * @param context Context
     * @return Hover Date format
     */
    public WatchDateFormat getDateFormat(Context context) {
        // The stored text, or the TYPE_1 default, is passed to getFormatByName, so saved values
        // must use the enum naming that method accepts.
        return WatchDateFormat.getFormatByName(PreferencesUtil
                .getPrefs(context, KEY_DATE_FORMAT,
                        getInstance().<String>getDefaultValue(KEY_DATE_FORMAT)));
    }


    /**
     * Get time zone id
     *
     * @param context Context
     */
    public String getTimeZoneId(Context context) {
        // The registered map default is skipped here. When nothing has been stored, the result is
        // the device's default zone ID at the time of the call.
        return PreferencesUtil
                .getPrefs(context, KEY_TIME_ZONE_ID, TimeZone.getDefault().getID());
    }

    /**
     * @return Single instance
     */
    public static WatchConstants getInstance() {
        // The instance is created on first use with an empty map, and loadValues is not called
        // here. Callers must run loadValues before relying on getDefaultValue.
        if (instance == null) {
            instance = new WatchConstants(new ArrayMap<String, Object>());
        }
        // Every later call returns this same object, so the defaults map is shared by all callers.
        return instance;
    }
}
