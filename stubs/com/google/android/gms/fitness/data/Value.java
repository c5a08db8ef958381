/*
 * Stand-in for com.google.android.gms.fitness.data.Value of play-services-fitness (not served).
 * Own code written from the project's callers, not recalled from the maker's: the value of one
 * field of a data point, read and written in the field's format.
 */
package com.google.android.gms.fitness.data;

/**
 * Value of one field; reading or writing it in another format than the field's throws
 * IllegalStateException.
 */
public final class Value {
    private final int format;
    private boolean set;
    private double number;
    private String text;

    Value(int format) {
        this.format = format;
    }

    public boolean isSet() {
        return set;
    }

    public int asInt() {
        checkFormat(Field.FORMAT_INT32);
        return (int) number;
    }

    public float asFloat() {
        checkFormat(Field.FORMAT_FLOAT);
        return (float) number;
    }

    public String asActivity() {
        checkFormat(Field.FORMAT_STRING);
        return text;
    }

    public void setInt(int value) {
        checkFormat(Field.FORMAT_INT32);
        number = value;
        set = true;
    }

    public void setFloat(float value) {
        checkFormat(Field.FORMAT_FLOAT);
        number = value;
        set = true;
    }

    public void setActivity(String activity) {
        checkFormat(Field.FORMAT_STRING);
        text = activity;
        set = activity != null;
    }

    private void checkFormat(int wanted) {
        if (format != wanted) {
            throw new IllegalStateException("value has format " + format + ", not " + wanted);
        }
    }
}
