package watch.richface.shared.json;

/**
 * One entry of the richface watch face catalogue.
 */
public class Watch {
    public String name;
    public String description;
    /**
     * Address of the preview image.
     */
    public String image;
    /**
     * Store page of the watch face.
     */
    public String url;
}
