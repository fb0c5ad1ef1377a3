/*
 * A measuring scope for item content that forwards every density, unit-conversion,
 * layout-direction, lookahead and layout call unchanged to a SubcomposeMeasurer. Next to that, it
 * keeps the item provider read once from the content factory and a new placeable cache.
 */
package unnamed;

import java.util.Map;

public final class DensityMeasureScope implements MeasuringScope {

    /**
     * Factory whose itemProvider callback is invoked once, in the constructor.
     */
    public final ItemContentFactory composer;
    /**
     * Receives every call this scope forwards, despite its name.
     */
    public final SubcomposeMeasurer density;
    /**
     * The provider is read once at construction, so a later provider from the factory is not seen
     * through this field.
     */
    public final ItemProvider scope;
    /**
     * Each scope starts with its own empty cache.
     */
    public final PlaceableCache cache;

    public DensityMeasureScope(ItemContentFactory composer, SubcomposeMeasurer density) {
        this.composer = composer;
        this.density = density;
        this.scope = (ItemProvider) composer.itemProvider.invoke();
        CollectionDefaults.ensureInitialized();
        cache = new PlaceableCache();
    }

    @Override
    public final MeasureOutcome layoutWithRulers(int width, int height, Map map, Callback1 function1, Callback1 function12) {
        return density.layoutWithRulers(width, height, map, function1, function12);
    }

    @Override
    public final long dpSizeToSize(long dpSize) {
        return density.dpSizeToSize(dpSize);
    }

    @Override
    public final float getFontScale() {
        return density.getFontScale();
    }

    @Override
    public final int dpRoundToPx(float dp) {
        return density.dpRoundToPx(dp);
    }

    @Override
    public final float dpToPx(float dp) {
        return density.dpToPx(dp);
    }

    @Override
    public final float pxIntToDp(int px) {
        return density.pxIntToDp(px);
    }

    @Override
    public final float pxToDp(float px) {
        return density.pxToDp(px);
    }

    @Override
    public final long dpToSp(float dp) {
        return density.dpToSp(dp);
    }

    @Override
    public final float spToDp(long sp) {
        return density.spToDp(sp);
    }

    @Override
    public final float getDensity() {
        return density.getDensity();
    }

    @Override
    public final MeasureOutcome layout(int width, int height, Map map, Callback1 function1) {
        return density.layout(width, height, map, function1);
    }

    @Override
    public final float spToPx(long sp) {
        return density.spToPx(sp);
    }

    @Override
    public final long pxToSp(float f) {
        return density.pxToSp(f);
    }

    @Override
    public final long sizeToDpSize(long pxSize) {
        return density.sizeToDpSize(pxSize);
    }

    @Override
    public final LayoutDir getLayoutDirection() {
        return density.getLayoutDirection();
    }

    @Override
    public final int spRoundToPx(long sp) {
        return density.spRoundToPx(sp);
    }

    @Override
    public final boolean isLookingAhead() {
        return density.isLookingAhead();
    }
}
