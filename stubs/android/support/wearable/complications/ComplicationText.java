/*
 * Stand-in for ComplicationText of the Wearable Support Library (com.google.android.support:wearable,
 * not served). Own code written from the project's callers, not recalled from the maker's: a text of
 * a complication that a provider gives as it is.
 */
package android.support.wearable.complications;

import android.content.Context;

/**
 * Text shown in a complication.
 */
public class ComplicationText {
    private final CharSequence text;

    private ComplicationText(CharSequence text) {
        this.text = text;
    }

    /**
     * @param text the text, shown unchanged
     * @return a complication text (the provider's side makes these)
     */
    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    /**
     * @param context     Android Context
     * @param currentTime time to show the text for (a plain text is the same at every time)
     * @return the text
     */
    public CharSequence getText(Context context, long currentTime) {
        return text;
    }

    @Override
    public String toString() {
        return String.valueOf(text);
    }
}
