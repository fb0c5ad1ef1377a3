package unnamed;

import java.util.List;
import java.util.Map;

/*
 * Stand-ins for the Compose UI measure scopes that the bundled copies LayoutMeasurePolicy (SubcomposeLayout's
 * policy), DensityMeasureScope (LazyLayoutMeasureScopeImpl) and MeasureInputState (text measure cache) use.
 * Text sizes (TextUnit) are packed as the float bits of the sp value.
 */

/** Compose MeasureScope (Density + layout). */
interface MeasuringScope {
    MeasureOutcome layoutWithRulers(int width, int height, Map lines, Callback1 rulers, Callback1 placement);
    long dpSizeToSize(long dpSize);
    float getFontScale();
    int dpRoundToPx(float dp);
    float dpToPx(float dp);
    float pxIntToDp(int px);
    float pxToDp(float px);
    long dpToSp(float dp);
    float spToDp(long sp);
    float getDensity();
    MeasureOutcome layout(int width, int height, Map lines, Callback1 placement);
    float spToPx(long sp);
    long pxToSp(float px);
    long sizeToDpSize(long size);
    LayoutDir getLayoutDirection();
    int spRoundToPx(long sp);
    boolean isLookingAhead();
}
/** Compose SubcomposeMeasureScope. */
interface SubcomposeMeasurer extends MeasuringScope {}
/** A SubcomposeMeasureScope with a density, font scale, direction and lookahead flag. */
final class DensityMeasurer implements SubcomposeMeasurer {
    final float density, fontScale;
    final LayoutDir direction;
    final boolean lookingAhead;

    DensityMeasurer(float density, float fontScale, LayoutDir direction, boolean lookingAhead) {
        this.density = density;
        this.fontScale = fontScale;
        this.direction = direction;
        this.lookingAhead = lookingAhead;
    }

    private static long pack(float a, float b) { return PackedSize.of(a, b); }

    public MeasureOutcome layoutWithRulers(int w, int h, Map lines, Callback1 rulers, Callback1 placement) {
        // The rulers block is dropped, so no ruler values are ever provided; Compose keeps it and
        // runs it to provide them.
        return layout(w, h, lines, placement);
    }
    public long dpSizeToSize(long s) { return pack(dpToPx(PackedSize.widthOf(s)), dpToPx(PackedSize.heightOf(s))); }
    public float getFontScale() { return fontScale; }
    /**
     * Math.round turns negative infinity into Integer.MIN_VALUE here, while Compose's roundToPx
     * returns Constraints.Infinity for either infinity.
     */
    public int dpRoundToPx(float dp) { return Math.round(dpToPx(dp)); }
    public float dpToPx(float dp) { return dp * density; }
    public float pxIntToDp(int px) { return px / density; }
    public float pxToDp(float px) { return px / density; }
    public long dpToSp(float dp) { return Float.floatToRawIntBits(dp / fontScale) & 0xFFFFFFFFL; }
    /**
     * Any bits are read as sp here, while Compose throws unless the TextUnit's type is sp.
     */
    public float spToDp(long sp) { return Float.intBitsToFloat((int) sp) * fontScale; }
    public float getDensity() { return density; }
    public MeasureOutcome layout(int w, int h, Map lines, Callback1 placement) { return new LayoutOutcome(w, h, lines, placement); }
    public float spToPx(long sp) { return dpToPx(spToDp(sp)); }
    public long pxToSp(float px) { return dpToSp(pxToDp(px)); }
    public long sizeToDpSize(long s) { return pack(pxToDp(PackedSize.widthOf(s)), pxToDp(PackedSize.heightOf(s))); }
    public LayoutDir getLayoutDirection() { return direction; }
    public int spRoundToPx(long sp) { return Math.round(spToPx(sp)); }
    public boolean isLookingAhead() { return lookingAhead; }
}
/** Compose MeasureResult. */
interface MeasureOutcome {
    int getWidth();
    int getHeight();
    void placeChildren();
}
/** The MeasureResult of MeasureScope.layout: size and the placement block. */
final class LayoutOutcome implements MeasureOutcome {
    final int width, height;
    final Map lines;
    final Callback1 placement;

    LayoutOutcome(int width, int height, Map lines, Callback1 placement) {
        this.width = width;
        this.height = height;
        this.lines = lines;
        this.placement = placement;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    /**
     * The block is called with this result as its argument, while Compose runs it in a
     * Placeable.PlacementScope.
     */
    public void placeChildren() { if (placement != null) placement.invoke(this); }
}
/** Compose LayoutDirection. */
enum LayoutDir { Ltr, Rtl }
/** Compose LazyLayoutItemContentFactory: itemProvider gives the current item provider. */
final class ItemContentFactory {
    public final Callback0 itemProvider;
    ItemContentFactory(Callback0 itemProvider) { this.itemProvider = itemProvider; }
}
/** Compose LazyLayoutItemProvider. */
class ItemProvider {}
/** The per-scope placeable cache of LazyLayoutMeasureScopeImpl (index to placeables). */
final class PlaceableCache extends java.util.HashMap<Integer, List<Object>> {}
/** Initialises the shared collection defaults of the lazy layout (nothing to do here). */
final class CollectionDefaults {
    static boolean initialized;
    public static void ensureInitialized() { initialized = true; }
}
/** Compose MeasurePolicy with a debug name. */
abstract class NamedMeasurePolicy {
    public final String name;
    NamedMeasurePolicy(String name) { this.name = name; }
    public abstract MeasureOutcome measure(MeasuringScope scope, List measurables, long constraints);
}
/** Compose LayoutNodeSubcompositionsState: the two scopes, the root node and the slot indices. */
final class SubcomposeState {
    public SubcomposeScope scope = new SubcomposeScope();
    public SubcomposeScope lookaheadScope = new SubcomposeScope();
    public LayoutTreeNode root = new LayoutTreeNode();
    public int currentIndex;
    public int lookaheadIndex;
}
/** Compose SubcomposeMeasureScope implementation: direction, density, font scale. */
final class SubcomposeScope {
    public LayoutDir layoutDirection = LayoutDir.Ltr;
    public float density = 1f;
    public float fontScale = 1f;
}
/** Compose Constraints boxed. */
final class ConstraintsBox {
    public final long value;
    ConstraintsBox(long value) { this.value = value; }
}
/** The MeasureResult of a subcompose pass; placing records how many slots the pass used (kind 1 main, 0 lookahead). */
final class SubcomposeOutcome implements MeasureOutcome {
    final MeasureOutcome result;
    final SubcomposeState state;
    final int index;
    final byte kind;

    SubcomposeOutcome(MeasureOutcome result, SubcomposeState state, int index, MeasureOutcome same, byte kind) {
        this.result = result;
        this.state = state;
        this.index = index;
        this.kind = kind;
    }

    public int getWidth() { return result.getWidth(); }
    public int getHeight() { return result.getHeight(); }

    public void placeChildren() {
        if (kind == 1) state.currentIndex = index; else state.lookaheadIndex = index;
        result.placeChildren();
    }
}
/** Compose Density (of the text measure cache). */
final class DensityScope {
    public final float density, fontScale;
    DensityScope(float density, float fontScale) { this.density = density; this.fontScale = fontScale; }

    @Override
    public boolean equals(Object o) {
        return o instanceof DensityScope && ((DensityScope) o).density == density && ((DensityScope) o).fontScale == fontScale;
    }

    @Override public int hashCode() { return Float.hashCode(density) * 31 + Float.hashCode(fontScale); }
}
/** Compose FontFamily.Resolver. */
final class FontResolver {}
/** Compose TextStyle of the text measure cache. */
final class StyleSpec {}
/** Compose LazyGridMeasuredItem: its main-axis size and where it was placed. */
class GridItem {
    public int mainAxisSize;
    public int offset, crossOffset, column;
    GridItem(int mainAxisSize) { this.mainAxisSize = mainAxisSize; }

    /**
     * The row and the layout size are dropped here, while Compose's grid item also records them.
     */
    public void place(int mainAxisOffset, int crossAxisOffset, int layoutWidth, int layoutHeight, int row, int column) {
        this.offset = mainAxisOffset;
        this.crossOffset = crossAxisOffset;
        this.column = column;
    }
}
/** Compose GridItemSpan (the span in packedValue). */
final class ItemSpan {
    public final long packedValue;
    ItemSpan(long packedValue) { this.packedValue = packedValue; }
}
