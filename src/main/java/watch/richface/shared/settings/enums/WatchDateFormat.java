/*
 * Lists five date format choices, each tied to a title string resource, with a name lookup for
 * restoring a saved choice.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum WatchDateFormat {
    TYPE_1(R.string.title_date_format_type_1),
    TYPE_2(R.string.title_date_format_type_2),
    TYPE_3(R.string.title_date_format_type_3),
    TYPE_4(R.string.title_date_format_type_4),
    TYPE_5(R.string.title_date_format_type_5);

    private int resourceId;

    WatchDateFormat(int resourceId) {
        this.resourceId = resourceId;
    }


    /**
     * Exact, case-sensitive match against the constant names. Null or unmatched input yields
     * TYPE_1.
     */
    public static WatchDateFormat getFormatByName(String name){

        for (WatchDateFormat dateFormat : values()){
            if (dateFormat.toString().equals(name)){
                return dateFormat;
            }
        }

        return TYPE_1;
    }

    public int getResourceId() {
        return resourceId;
    }
}
