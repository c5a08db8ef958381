/*
 * Draws a five-column temperature chart with the city name above it, or a centred "No forecast"
 * message when there is too little data. Column 0 holds the current temperature and columns 1 to 4
 * hold the first four day forecasts. Each column gets a high point and a low point, and
 * neighbouring points are joined by lines in the high or low colour. initComponent builds the
 * paints, loads the data and lays out the x positions. onUpdate reloads the data, and each
 * interactive draw recomputes the y positions from the stored temperatures. Ambient mode draws
 * nothing.
 */
package watch.richface.androidwear.visor.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorUtil;
import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.androidwear.visor.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.time.TimeUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.DayForecast;

public class ForecastChartComponent extends BaseComponent {

    /**
     * Column count shared by every array below, which is why reloadData needs at least four day
     * forecasts to fill columns 1 to 4.
     */
    private static final int LENGTH = 5;
    private final float[] mXAxis = new float[LENGTH];
    private final float[] mYAxisDay = new float[LENGTH];
    private final float[] mYAxisNight = new float[LENGTH];
    private final int[] mHighTemps = new int[LENGTH];
    private final int[] mLowTemps = new int[LENGTH];
    private final String[] mWeekNames = new String[LENGTH];
    private final Bitmap[] mWeatherIcons = new Bitmap[LENGTH];
    /**
     * These layout values are in unscaled units and are multiplied by mDensity wherever they are
     * used.
     */
    private final float componentHeight = 300f;
    private final float lengthBetweenPoints = 60f;
    private final float paddingGraphLeft = 115f;
    private final float paddingBetweenTextAndGraph = 280f;
    private final float paddingTopFromGraph = 50f;

    private Position noForecastPosition;
    private Position cityPosition;

    private Paint cityPaint;
    private Paint noForecastPaint;
    private Paint titlePaint;

    private float mRadius;
    private float mRadiusToday;
    private float mHeight;
    private float mDensity;
    private int mColorHighTemp;
    private int mColorLowTemp;
    private Paint mLinePaint;
    private Paint mPointPaint;
    private float mTextSize;
    private Paint mTextPaint;
    /**
     * Reused for every text drawn; each use first clears it with setLength(0).
     */
    private StringBuilder sbValue = new StringBuilder();

    public ForecastChartComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        noForecastPosition = PositionUtil.getInstance().getPosition("noForecast");
        cityPosition = PositionUtil.getInstance().getPosition("city");

        // Every pixel size in this component is derived from this scale, so the density must be
        // set before any paint or layout step below.
        mDensity = WatchModel.get().getScale();
        mRadius = 4f * mDensity;
        mRadiusToday = 5f * mDensity;
        mTextSize = 24f * mDensity;

        // Painting line
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(2f * mDensity);
        mLinePaint.setStyle(Paint.Style.STROKE);

        cityPaint = new Paint();
        cityPaint.setAntiAlias(true);
        cityPaint.setColor(Color.WHITE);

        //Painting point
        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);

        // Painting text
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(mTextSize);

        noForecastPaint = new Paint();
        noForecastPaint.setAntiAlias(true);
        noForecastPaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        noForecastPaint.setColor(Color.WHITE);
        noForecastPaint.setFakeBoldText(true);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(getScaledSize(22f));
        titlePaint.setTypeface(WatchModel.get().getPrimaryTypeface());

        mColorHighTemp = Color.parseColor("#F44336");
        mColorLowTemp = Color.parseColor("#42A5F5");

        // setTextSize must run after noForecastPaint and cityPaint are created, and
        // setHeightAndXAxis after mDensity is known.
        setTextSize();
        reloadData();
        setHeightAndXAxis();
    }

    private void onDraw(Canvas canvas) {
        // Y positions are recomputed on each draw, so they always match the temperatures from the
        // latest reloadData.
        computeYAxisValues();

        drawChart(canvas, mColorHighTemp, mHighTemps, mYAxisDay, 0);
        drawChart(canvas, mColorLowTemp, mLowTemps, mYAxisNight, 1);
    }

    private void computeYAxisValues() {
        int minDay = mHighTemps[0], maxDay = mHighTemps[0];
        // Slot 0's low is a placeholder that is never drawn, so the night scan starts at slot 1.
        int minNight = mLowTemps[1], maxNight = mLowTemps[1];

        for (int temp : mHighTemps) {
            if (temp < minDay) {
                minDay = temp;
            }

            if (temp > maxDay) {
                maxDay = temp;
            }
        }

        for (int i = 1; i < LENGTH; i++) {
            int temp = mLowTemps[i];
            if (temp < minNight) {
                minNight = temp;
            }

            if (temp > maxNight) {
                maxNight = temp;
            }
        }

        // Both series share one minimum and range, so a low is always drawn below a high of
        // greater value. Example with density 1: highs 20,22,25,23,21 and lows 12,14,13,11 give
        // min 11 and range 14, so one degree is 60/14 pixels. High 25 lands at 300-60-50 = 190 and
        // low 11 at 300-0-15 = 285.
        int min = Math.min(minNight, minDay);
        float range = Math.max(maxDay, maxNight) - min;
        float topDif = paddingTopFromGraph * mDensity;
        float bottomDif = lengthBetweenPoints * mDensity;

        // When every temperature is equal, the per-degree scale would divide by zero, so both
        // series are placed at 50+30 = 80 scaled pixels instead.
        if (range == 0) {
            for (int i = 0; i < LENGTH; i++) {
                mYAxisDay[i] = mYAxisNight[i] = topDif + bottomDif / 2f;
            }
            return;
        }

        float difference = bottomDif / range; // convert the distance in pixels

        for (int i = 0; i < LENGTH; i++) {
            mYAxisDay[i] = mHeight - difference * (mHighTemps[i] - min) - getScaledSize(50f);
            mYAxisNight[i] = mHeight - difference * (mLowTemps[i] - min) - getScaledSize(15f);
        }
    }

    /**
     * type 0 draws the high series and type 1 the low series. Column 0 is drawn only for highs,
     * and its segment to column 1 is dashed; for lows, column 0 is skipped entirely, so its
     * placeholder value never shows.
     */
    private void drawChart(Canvas canvas, int color, int[] temp, float[] yAxis, int type) {
        mLinePaint.setColor(color);
        mPointPaint.setColor(color);

        for (int i = 0; i < LENGTH; i++) {
            if (i < LENGTH - 1) {
                if (i == 0 && type == 0) {
                    mLinePaint.setAlpha(255);
                    mLinePaint.setPathEffect(new DashPathEffect(new float[] { 5f * mDensity, 5f * mDensity }, 0));
                    Path path = new Path();
                    path.moveTo(mXAxis[i], yAxis[i]);
                    path.lineTo(mXAxis[i + 1], yAxis[i + 1]);
                    canvas.drawPath(path, mLinePaint);
                } else if (i != 0) {
                    mLinePaint.setAlpha(255);
                    // The dash effect set on the shared line paint for the first high segment
                    // would otherwise stay on it and dash every later segment, including the whole
                    // low series.
                    mLinePaint.setPathEffect(null);
                    canvas.drawLine(mXAxis[i], yAxis[i], mXAxis[i + 1], yAxis[i + 1], mLinePaint);
                }
            }

            // Column 1, the first forecast day, gets the larger mRadiusToday dot in both series.
            if(i == 1) {
                mPointPaint.setAlpha(255);
                canvas.drawCircle(mXAxis[i], yAxis[i], mRadiusToday, mPointPaint);
            } else {
                if (i == 0 && type == 0) {
                    mPointPaint.setAlpha(255);
                    canvas.drawCircle(mXAxis[i], yAxis[i], mRadius, mPointPaint);
                } else if (i != 0) {
                    mPointPaint.setAlpha(255);
                    canvas.drawCircle(mXAxis[i], yAxis[i], mRadius, mPointPaint);
                }
            }

            if (i == 0 && type == 0) {
                mTextPaint.setAlpha(255);
                drawText(canvas, mTextPaint, i, temp, yAxis, type);
            } else if (i != 0) {
                mTextPaint.setAlpha(255);
                drawText(canvas, mTextPaint, i, temp, yAxis, type);
            }
        }
    }

    /**
     * Each text is centred on its column by subtracting half its measured width. Rows sit at fixed
     * heights whatever the point height: day label at 280, high at 312 and low at 342 scaled
     * pixels.
     */
    private void drawText(Canvas canvas, Paint textPaint, int i, int[] temp, float[] yAxis, int type) {
        switch (type) {
            case 0:
                Bitmap bitmap = mWeatherIcons[i];
                if (bitmap != null) {
                    // The weather icon is placed 20 scaled pixels left of the column and 40 above
                    // the top of the high point.
                    canvas.drawBitmap(bitmap, mXAxis[i] - 20f * mDensity, yAxis[i] - mRadius - 40f * mDensity, textPaint);
                }
                if (i == 0) {
                    canvas.drawText("NOW", mXAxis[i] - getHalfTextLength(textPaint, "NOW"), paddingBetweenTextAndGraph * mDensity,
                            textPaint);
                } else {
                    canvas.drawText(mWeekNames[i] + "", mXAxis[i] - getHalfTextLength(textPaint, mWeekNames[i] + ""), paddingBetweenTextAndGraph * mDensity,
                            textPaint);
                }
                canvas.drawText(temp[i] + "°", mXAxis[i] - getHalfTextLength(textPaint, temp[i] + "°"), (paddingBetweenTextAndGraph
                        + 32f) * mDensity, textPaint);
                break;

            case 1:
                canvas.drawText(temp[i] + "°", mXAxis[i] - getHalfTextLength(textPaint, temp[i] + "°"), (paddingBetweenTextAndGraph
                        + 62f) * mDensity, textPaint);
                break;

            default:
                break;
        }
    }

    /**
     * Columns are evenly spaced from the left margin; with density 1 the x positions are 115, 175,
     * 235, 295 and 355.
     */
    private void setHeightAndXAxis() {
        mHeight = componentHeight * mDensity;
        float difference = lengthBetweenPoints * mDensity;
        float margin = paddingGraphLeft * mDensity;
        for (int i = 0; i < mHighTemps.length; i++) {
            mXAxis[i] = margin;
            margin = margin + difference;
        }
    }

    private void setTextSize() {
        noForecastPaint.setTextSize(getScaledSize(26f));
        cityPaint.setTextSize(getScaledSize(22f));
    }

    /**
     * Celsius values are only rounded; any other unit converts the value from Celsius as C*1.8+32
     * first. Example: 21.5 gives 70.7 and then 71. HALF_UP rounds halves away from zero, so -2.5
     * Celsius becomes -3.
     */
    private static int getRoundTemp(String unit, double temp) {
        BigDecimal roundResult;
        if (WeatherUnit.CELSIUS.name().equals(unit)) {
            roundResult = new BigDecimal(temp);
        } else {
            roundResult = new BigDecimal(temp * 1.8 + 32);
        }
        return roundResult.setScale(0, RoundingMode.HALF_UP).intValue();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        reloadData();
    }

    /**
     * When the data check fails, the arrays keep their previous contents. Drawing applies the same
     * check, so stale values are not shown.
     */
    public void reloadData() {
        CurrentWeatherData currentWeatherData = ConfigData.get().currentWeatherData;
        if (isWeatherDataExists(currentWeatherData)) {
            // The configured unit is copied onto the weather data before its current temperature
            // is read.
            currentWeatherData.unit = ConfigData.get().weatherUnit;
            // intValue truncates toward zero, so a current 21.8 becomes 21, unlike forecast
            // values, which round half-up in getRoundTemp.
            mHighTemps[0] = Float.valueOf(currentWeatherData.getCurrentTemp()).intValue();
            // Column 0 has no low; this 0 only fills the slot and is never drawn.
            mLowTemps[0] = 0;
            mWeatherIcons[0] = ImageUtil.get().getBitmap("weather_images", currentWeatherData.symbol);
            mWeekNames[0] = TimeUtil.getWeekName(System.currentTimeMillis(), WatchModel.get().getCalendar());
            for (int i = 1; i < LENGTH; i ++) {
                // Forecast i-1 feeds column i, so forecasts 0 to 3 are read, which the size check
                // in isWeatherDataExists guarantees.
                DayForecast forecast = currentWeatherData.dayForecasts.get(i - 1);
                mHighTemps[i] = getRoundTemp(ConfigData.get().weatherUnit, forecast.max);
                mLowTemps[i] = getRoundTemp(ConfigData.get().weatherUnit, forecast.min);
                mWeatherIcons[i] = ImageUtil.get().getBitmap("weather_images", forecast.symbolIcon);
                mWeekNames[i] = TimeUtil.getWeekName(forecast.timestamp, WatchModel.get().getCalendar());
            }
        }
    }

    private boolean isWeatherDataExists(CurrentWeatherData currentWeatherData) {
        // Requires non-null data with at least four day forecasts; exactly three or fewer counts
        // as no forecast.
        return !(currentWeatherData == null || currentWeatherData.dayForecasts.isEmpty() || currentWeatherData.dayForecasts.size() <= 3); // check forecast empty
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... params) {
        if (isWeatherDataExists(ConfigData.get().currentWeatherData)) {
            if (!TextUtils.isEmpty(ConfigData.get().currentWeatherData.city)) {
                sbValue.setLength(0);
                sbValue.append(ConfigData.get().currentWeatherData.city.trim());
                // The city is centred on the configured city position, 10 pixels above it.
                drawTextInCenterHorizontal(canvas, cityPaint, sbValue.toString(), cityPosition.getX(), cityPosition.getY() - 10f);
            }
            onDraw(canvas);
        } else {
            sbValue.setLength(0);
            sbValue.append("No forecast");
            canvas.save();
            // Shifting left by half the text width centres the message on the watch centre; the
            // scaled noForecast y value moves it down from there.
            canvas.translate(-getHalfTextLength(noForecastPaint, sbValue.toString()),
                    getScaledSize(noForecastPosition.getY()));
            canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), noForecastPaint);
            canvas.restore();
        }
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
    }

    /**
     * Every text paint is reset to white whichever preset colour is active; the line and point
     * colours are set per series in drawChart instead.
     */
    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);
        noForecastPaint.setColor(Color.WHITE);
        cityPaint.setColor(Color.WHITE);
        mTextPaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.WHITE));
        titlePaint.setColor(Color.WHITE);
    }
}
