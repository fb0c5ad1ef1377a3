package unnamed;

/** Compose Arrangement.spacedBy(space, alignment): the renderer puts space dp between children. */
public final class Spacing extends HorizontalArrangement {
    public final float space;
    public final Object alignment;

    public Spacing(float space, Object alignment) {
        super("SpacedBy");
        this.space = space;
        this.alignment = alignment;
    }
}
