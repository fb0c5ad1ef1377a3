/*
 * Holds the inputs a measurement depends on, with a dirty flag kept in an observable state. update
 * writes a new layout direction, density and shape, and a set mask bit keeps the current field. If
 * any input differs, all four fields are written and dirty is set to true. This class never sets
 * the flag back to false.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MeasureInputState {

    public LayoutDir layoutDirection;
    public DensityScope density;
    public FontResolver fontFamily;
    public StyleSpec shape;
    public Object value;
    public final StateBox dirty;
    public long lastUpdate;

    public MeasureInputState(
            LayoutDir layoutDirection,
            DensityScope density,
            FontResolver fontFamily,
            StyleSpec shape,
            Object value) {
        this.layoutDirection = layoutDirection;
        this.density = density;
        this.fontFamily = fontFamily;
        this.shape = shape;
        this.value = value;
        // Starts true, so the first reader treats the inputs as changed.
        this.dirty = States.newState(true);
        this.lastUpdate = 0L;
    }

    /**
     * Bits of {@code default$int} keep the current value for a parameter left out.
     */
    public static void update(
            MeasureInputState $this$update,
            LayoutDir layoutDirection,
            DensityScope density,
            StyleSpec shape,
            int default$int) {
        // Example: mask 9 (bits 1 and 8) keeps the current direction and shape and applies only
        // the new density.
        if ((default$int & 1) != 0) layoutDirection = $this$update.layoutDirection;
        if ((default$int & 2) != 0) density = $this$update.density;
        // Font family and value have no parameters here and are always taken from the current
        // state.
        FontResolver fontFamily = $this$update.fontFamily;
        if ((default$int & 8) != 0) shape = $this$update.shape;
        Object value = $this$update.value;

        LayoutDir oldLayoutDirection = $this$update.layoutDirection;
        DensityScope oldDensity = $this$update.density;
        FontResolver oldFontFamilyResolver = $this$update.fontFamily;
        StyleSpec oldShape = $this$update.shape;
        StateBox dirty = $this$update.dirty;

        Object oldValue;
        // Direction is compared by reference, the others with null-aware equals.
        if (layoutDirection == oldLayoutDirection
                && Intrinsics.areEqual(density, oldDensity)
                && Intrinsics.areEqual(fontFamily, oldFontFamilyResolver)
                && Intrinsics.areEqual(shape, oldShape)) {
            if (!Intrinsics.areEqual(value, (oldValue = $this$update.value))) {
                $this$update.value = value;
                dirty.setValue(true);
            }
        } else {
            // One differing input rewrites all four fields together and marks dirty.
            $this$update.layoutDirection = layoutDirection;
            $this$update.density = density;
            $this$update.fontFamily = fontFamily;
            $this$update.shape = shape;
            dirty.setValue(true);
        }
    }
}
