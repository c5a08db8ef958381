package watch.richface.androidwear.visor.model;

/**
 * A point of the watch face layout on the 480 px design grid, as an offset from the face centre.
 * Gson reads these from the positions JSON (R.string.positions) by field name.
 */
public class Position {
    private float x;
    private float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
