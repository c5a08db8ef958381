package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

/**
 * Style of the numbers on the background hover layer. Each constant carries only its title
 * string resource. The constant name is what is stored under "BG_HOVER_NUMBER".
 */
public enum BgHoverTypes {
    BG_ARAB_NUMBER(R.string.title_bg_hover_arab_number),
    BG_ROMAN_NUMBER(R.string.title_bg_hover_roman_number);

    private final int resourceId;

    BgHoverTypes(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Case-sensitive name match. A null or unknown name gives BG_ARAB_NUMBER, the
     * WatchConstants default.
     */
    public static BgHoverTypes getNumbersByName(String name){

        for (BgHoverTypes type : values()){
            if (type.toString().equals(name)){
                return type;
            }
        }

        return BG_ARAB_NUMBER;
    }
}
