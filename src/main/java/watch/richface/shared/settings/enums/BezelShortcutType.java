/*
 * Lists the bezel shortcut choices, each pairing a drawable icon id with a title string id. It
 * also maps between stored names, constants and list positions, and a name lookup falls back to
 * SETTINGS when nothing matches.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum  BezelShortcutType {

    SETTINGS(R.drawable.ic_settings,R.string.title_settings),
    ALARM(R.drawable.ic_settings_alarm,R.string.title_alarm),
    TIMER(R.drawable.ic_settings_timer, R.string.title_timer),
    FIND_PHONE(R.drawable.ic_settings_find_phone, R.string.title_findphone),
    STOPWATCH(R.drawable.ic_settings_stopwatch, R.string.title_stopwatch),
    MAP(R.drawable.ic_settings_map, R.string.title_map),
    FLASHLIGHT(R.drawable.ic_settings_flashlight, R.string.title_flashlight);

    private final int iconId;
    private final int resourceId;

    BezelShortcutType(int iconId, int resourceId) {

        this.iconId = iconId;
        this.resourceId = resourceId;
    }


    public int getResourceId() {
        return resourceId;
    }

    public int getIconId() {
        return iconId;
    }


    /**
     * Matches name exactly and case-sensitively against each constant's toString(), which here is
     * the declared name. A null or unknown name yields SETTINGS rather than null.
     */
    public static BezelShortcutType getShortcutByName(String name){

        for (BezelShortcutType type : values()){
            if (type.toString().equals(name)){
                return type;
            }
        }


        return SETTINGS;
    }

    /**
     * Returns the position of type within values(), which equals its ordinal; for example, TIMER
     * gives 2. A null type throws NullPointerException at type.name().
     */
    public static int getIndexByName(BezelShortcutType type){

        for (int i = 0; i < values().length; i++) {
            BezelShortcutType candidate = values()[i];
            if (type.name().equals(candidate.name())){
                return i;
            }
        }

        return type.ordinal();
    }
}
