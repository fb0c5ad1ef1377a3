package unnamed;

/** Compose PaddingValuesImpl (R8 name). */
public final class y92 extends EdgePadding {
    public y92(float start, float top, float end, float bottom) {
        super(start, top, end, bottom);
    }
}
