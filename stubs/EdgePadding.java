package unnamed;

/** Compose PaddingValues (start, top, end, bottom in dp). */
public class EdgePadding implements ContentPadding {
    public static final EdgePadding ZERO = new EdgePadding(0, 0, 0, 0);
    public final float start, top, end, bottom;

    public EdgePadding(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
