package watch.richface.androidwear.visor.component;

/**
 * What a colour picked in ColorPickerDialog is for: the watch face's text or background, in
 * interactive or ambient mode.
 */
public enum ColorPickerComponent {
    TEXT_INTERACTIVE,
    TEXT_AMBIENT,
    WATCH_INTERACTIVE,
    WATCH_AMBIENT
}
