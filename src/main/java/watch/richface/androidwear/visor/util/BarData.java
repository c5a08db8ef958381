/*
 * Holds one data point's x and y values, their legend strings and a display string. Every field is
 * fixed at construction except the display string, which setFormattedValue may replace.
 */
package watch.richface.androidwear.visor.util;

public class BarData {
    private float yValue;
    private float xValue;
    private String xLegend;
    private String yLegend;
    private String formattedValue;


    /**
     * The formatted value is the second argument, between the y and x values, so arguments must be
     * passed in that order.
     */
    public BarData(float yValue, String formattedValue, float xValue, String xLegend, String yLegend) {
        this.yValue = yValue;
        this.formattedValue = formattedValue;
        this.xValue = xValue;
        this.xLegend = xLegend;
        this.yLegend = yLegend;
    }

    public float getyValue() {
        return yValue;
    }

    public float getxValue() {
        return xValue;
    }

    public String getxLegend() {
        return xLegend;
    }

    public String getyLegend() {
        return yLegend;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }
}
