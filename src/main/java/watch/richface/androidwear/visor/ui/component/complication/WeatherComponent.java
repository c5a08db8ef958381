/*
 * Draws the current weather as an animated Lottie icon, the temperature with its unit code, and
 * the city name. All values are read from ConfigData's currentWeatherData on each draw. The
 * animation file depends on the weather symbol. If the symbol changes between frames, a new
 * animation is loaded and started. Animation plays outside ambient mode, and only when
 * useAnimation is enabled. It stops on entering ambient mode.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.airbnb.lottie.LottieDrawable;

import java.util.Locale;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.LottieDrawableUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.WeatherType;

/**
 * Complication component that shows weather data
 */
public class WeatherComponent extends BaseComponent {

    private static final String TAG = "WeatherComponent";
    /**
     * Maximum number of characters kept from a city name before ".." is appended.
     */
    private static final int CHAR_LIMIT = 14;
    private final StringBuilder sbValue;

    private LottieDrawableUtil lottieDrawableUtil;
    private LottieDrawable lottieDrawable;
    private Position weatherPosition;

    private Paint cityNamePaint;
    private Paint textValuePaint;
    /**
     * Symbol of the animation currently loaded, compared each frame to detect a change in the
     * weather.
     */
    private int currentWeatherIcon;

    private final Paint textPaint = new Paint();

    public WeatherComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        sbValue = new StringBuilder();
    }

    @Override
    public void initComponent(Position weatherPosition) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();
        this.weatherPosition = weatherPosition;

        textPaint.setTypeface(primaryTypeface);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getScaledSize(30));

        // Both copies take textPaint's typeface, antialiasing and size, so textPaint must be
        // configured before these lines.
        textValuePaint = new Paint(textPaint);
        textValuePaint.setTypeface(primaryTypeface);

        cityNamePaint = new Paint(textPaint);
        cityNamePaint.setTextSize(getScaledSize(22));

        // The text paints must exist before loadWeatherIcon runs, because it calls onColorChange,
        // which colors them.
        currentWeatherIcon = ConfigData.get().currentWeatherData.symbol;
        loadWeatherIcon(ConfigData.get().currentWeatherData.symbol);
    }

    private void loadWeatherIcon(int symbol) {
        String filename = getWeatherFilenameByType(symbol);
        Log.d(TAG, "loadWeatherIcon: Filename: " + filename);
        // Each call builds a new helper from the asset path under "weather/". It then colors it
        // and starts its animation.
        lottieDrawableUtil = new LottieDrawableUtil(context, "weather/" + filename);
        lottieDrawableUtil.getLottieDrawable().setScale(0.04f);
        lottieDrawable = lottieDrawableUtil.getLottieDrawable();
        onColorChange(false);
        onStartAnimation();
    }

    private String getWeatherFilenameByType(int symbol) {
        // The symbol is used as an index into WeatherType's declared order. A symbol outside that
        // range throws ArrayIndexOutOfBoundsException.
        WeatherType weatherType = WeatherType.values()[symbol];
        Log.d(TAG, "getWeatherFilenameByType: {}" + weatherType.name());
        // The file name is the constant's name in lower case plus ".json". For example, a constant
        // named CLEAR becomes "clear.json".
        return String.format("%s.json", weatherType.name().toLowerCase(Locale.ROOT));
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawInteractiveMode(canvas, params);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawWeatherData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        switchAntialias(isAmbient, textPaint, complicationBgPaint);

        onColorChange(isAmbient);

        // Leaving ambient restarts the animation; entering ambient ends it.
        if (!isAmbient) {
            onStartAnimation();
        } else {
            endAnimation();
        }
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        // Text and icon are white in both modes; the ambient flag only reaches the superclass.
        textValuePaint.setColor(Color.WHITE);
        cityNamePaint.setColor(Color.WHITE);
        lottieDrawableUtil.setLottieDrawableColor(Color.WHITE);
    }

    private void drawWeatherData(Canvas canvas) {
        CurrentWeatherData weatherData = ConfigData.get().currentWeatherData;
        // Copies the configured unit onto the weather data before reading the temperature, which
        // may depend on it.
        weatherData.unit = ConfigData.get().weatherUnit;

        lottieDrawable = lottieDrawableUtil.getLottieDrawable();
        // A changed symbol triggers a reload, so the new icon appears on the next frame without
        // any extra call.
        if (currentWeatherIcon != ConfigData.get().currentWeatherData.symbol) {
            currentWeatherIcon = ConfigData.get().currentWeatherData.symbol;
            loadWeatherIcon(currentWeatherIcon);
        }
        sbValue.setLength(0);
        sbValue.append(weatherData.getCurrentTemp());
        sbValue.append(WeatherUnit.getUnitByName(ConfigData.get().weatherUnit).getShortCode());

        // A null city draws as an empty string. Longer names are cut to 14 characters plus "..".
        String city = weatherData.city != null ? stripAndAppendDots(weatherData.city) : "";

        // Offsets are in unscaled layout units relative to the position: the icon sits 90 units
        // left and 38 units up, and the temperature sits 36 units left.
        drawLottieDrawable(canvas, lottieDrawable, getScaledSize(weatherPosition.getX() - 90), getScaledSize(weatherPosition.getY() - 38));
        drawText(canvas, textValuePaint, sbValue.toString(), getScaledSize(weatherPosition.getX() - 36), getScaledSize(weatherPosition.getY()));

        // The check uses the untruncated length. Names of 13 or more characters get the smaller
        // size, including 13- and 14-character names that are not shortened. These sizes are raw
        // pixels, not scaled.
        if (weatherData.city != null && weatherData.city.length() > 12) {
            cityNamePaint.setTextSize(18);
        } else {
            cityNamePaint.setTextSize(28);
        }
        drawText(canvas, cityNamePaint, city, getScaledSize(weatherPosition.getX() + 105), getScaledSize(weatherPosition.getY()));
    }

    @Override
    public void onStartAnimation() {
        super.onStartAnimation();
        // Playback starts only when animation is enabled in settings.
        if (ConfigData.get().useAnimation) {
            lottieDrawableUtil.getLottieDrawable().playAnimation();
        }
    }

    @Override
    public void onStopAnimation() {
        super.onStopAnimation();
        lottieDrawableUtil.getLottieDrawable().endAnimation();
    }

    public static String stripAndAppendDots(final String s) {
        // Example: a 20-character name becomes its first 14 characters plus "..", while a
        // 14-character name is returned unchanged.
        return s.length() > CHAR_LIMIT ? s.substring(0, CHAR_LIMIT) + ".." : s;
    }
}
