package unnamed;

/*
 * Stand-ins for Compose measure policies (Column, Row, Box), arrangements and alignments.
 */

/** Compose MeasurePolicy (R8 name). */
interface gn1 {}
/** Compose MeasurePolicy. */
interface LayoutPolicy extends gn1 {}
/** Compose Column's measure policy (the renderer lays out vertically). */
class ColumnMeasurePolicy implements LayoutPolicy {
    public final VerticalArrangement vertical;
    public final HorizontalAlignment horizontal;

    ColumnMeasurePolicy(VerticalArrangement vertical, HorizontalAlignment horizontal) {
        this.vertical = vertical;
        this.horizontal = horizontal;
    }
}
/** Compose ColumnMeasurePolicy (the instance always created). */
final class ColumnPolicy extends ColumnMeasurePolicy {
    ColumnPolicy(VerticalArrangement vertical, HorizontalAlignment horizontal) { super(vertical, horizontal); }
}
/** Compose Row's measure policy (the renderer lays out horizontally). */
class RowMeasurePolicy implements LayoutPolicy {
    public final HorizontalArrangement horizontal;
    public final VerticalAlignment vertical;

    RowMeasurePolicy(HorizontalArrangement horizontal, VerticalAlignment vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
/** Compose RowMeasurePolicy (R8 name; the instance always created). */
final class zp2 extends RowMeasurePolicy {
    zp2(HorizontalArrangement horizontal, VerticalAlignment vertical) { super(horizontal, vertical); }
}
/** Compose columnMeasurePolicy(verticalArrangement, horizontalAlignment). */
final class RememberUtils {

    public static ColumnMeasurePolicy columnMeasurePolicy(VerticalArrangement v, HorizontalAlignment h, Composer c, int changed) {
        // Builds a new policy on every call. Compose returns a shared default policy for Top and
        // Start, and otherwise remembers one, so the same inputs give the same instance across
        // recompositions.
        return new ColumnPolicy(v, h);
    }
}
/** Compose columnMeasurePolicy under two first-commit spellings. */
final class ColumnLayouts {

    public static ColumnPolicy columnMeasurePolicy(Object arrangement, Object alignment, Composer c, int changed) {
        return new ColumnPolicy((VerticalArrangement) arrangement, (HorizontalAlignment) alignment);
    }

    public static ColumnPolicy measurePolicy(Object arrangement, Object alignment, Composer c, int changed) {
        return columnMeasurePolicy(arrangement, alignment, c, changed);
    }
}
/** Compose rowMeasurePolicy(horizontalArrangement, verticalAlignment). */
final class Rows {

    public static RowMeasurePolicy rowMeasurePolicy(HorizontalArrangement h, VerticalAlignment v, Composer c, int changed) {
        // Always a new instance. Compose shares a default policy for Start and Top, and otherwise
        // remembers one.
        return new zp2(h, v);
    }
}
/** Compose rowMeasurePolicy (R8 name). */
final class yp2 {

    public static zp2 a(Object arrangement, Object alignment, Composer c, int changed) {
        return new zp2((HorizontalArrangement) arrangement, (VerticalAlignment) alignment);
    }
}
/** Compose Box measure policy (maybeCachedBoxMeasurePolicy). */
final class BoxLayouts {

    public static LayoutPolicy measurePolicy(Object alignment, boolean propagateMinConstraints) {
        // Always a new instance. Compose's maybeCachedBoxMeasurePolicy returns cached policies for
        // the standard alignments.
        return new BoxPolicy(alignment, propagateMinConstraints);
    }

    public static final class BoxPolicy implements LayoutPolicy {
        public final Object alignment;
        public final boolean propagateMinConstraints;

        BoxPolicy(Object alignment, boolean propagateMinConstraints) {
            this.alignment = alignment;
            this.propagateMinConstraints = propagateMinConstraints;
        }
    }
}
/** Compose Arrangement.spacedBy(space, alignment): the renderer puts space dp between children. */
final class Spacing extends HorizontalArrangement {
    public final float space;
    public final Object alignment;
    public Spacing(float space, Object alignment) { super("SpacedBy"); this.space = space; this.alignment = alignment; }
}
/** Compose Alignment.Vertical. */
final class VerticalAlignment {
    public static final VerticalAlignment TOP = new VerticalAlignment("Top");
    public static final VerticalAlignment CENTER = new VerticalAlignment("CenterVertically");
    public final String name;
    VerticalAlignment(String name) { this.name = name; }
}
/** Compose Alignment.Horizontal. */
final class HorizontalAlignment {
    public static final HorizontalAlignment START = new HorizontalAlignment("Start");
    public static final HorizontalAlignment CENTER = new HorizontalAlignment("CenterHorizontally");
    public final String name;
    HorizontalAlignment(String name) { this.name = name; }
}
/** Compose Alignment (two-dimensional box alignment) values. */
final class Alignments {
    public static final Alignments TOP_START = new Alignments("TopStart");
    public static final Alignments CENTER = new Alignments("Center");
    public final String name;
    Alignments(String name) { this.name = name; }
}
