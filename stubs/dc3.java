package unnamed;

/** A drawBehind block that draws an Android drawable (the renderer shows the drawable in an ImageView). */
public final class dc3 implements gt0 {
    public final Object drawable;
    public final byte kind;

    public dc3(Object drawable, byte kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Object b(Object drawScope) {
        return tl3.a;
    }
}
