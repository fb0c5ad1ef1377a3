/*
 * Compose modifier factories that only record each call as a ModifierElement and add no layout
 * behaviour.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/*
 * Stand-ins for Compose Modifier types and the foundation / Material3 modifier factories (padding, size, scroll,
 * clickable, semantics, surface) and PaddingValues under the first commit's names.
 */

/** Compose Modifier (a name used by the first commit). */
/** A Compose CombinedModifier flattened to a list. */
final class ModifierList extends ModifierBase {
    public final List<Modifier> elements;
    ModifierList(List<Modifier> elements) { this.elements = elements; }
}
/** One stand-in Modifier element: a kind (padding, fillMaxWidth, size, clickable, ...), dp values and a payload. */
final class ModifierElement extends ModifierBase {
    public final String kind;
    public final float[] dp;
    public final Object payload;
    public final boolean enabled;

    public ModifierElement(String kind, float[] dp, Object payload, boolean enabled) {
        this.kind = kind;
        this.dp = dp;
        this.payload = payload;
        this.enabled = enabled;
    }

    static ModifierElement of(String kind, float... dp) { return new ModifierElement(kind, dp, null, true); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ModifierElement)) return false;
        ModifierElement e = (ModifierElement) o;
        return kind.equals(e.kind) && Arrays.equals(dp, e.dp) && payload == e.payload && enabled == e.enabled;
    }

    @Override public int hashCode() { return Objects.hash(kind, Arrays.hashCode(dp), enabled); }
}
/** Compose Modifier.Companion (the empty modifier). */
class EmptyModifier implements Modifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();
    EmptyModifier() {}
    @Override public Modifier then(Modifier other) { return other; }
}
/** Compose Modifier.Companion under another name. */
final class Dimens extends EmptyModifier { public static final Dimens EMPTY = new Dimens(); }
/** Compose MinimumInteractiveModifier (kept, ignored by the renderer). */
final class nw1 extends ModifierBase { public static final nw1 a = new nw1(); }
/** Compose ScrollState: the scroll position. */
final class ScrollState { public int value; }
/** Compose PaddingValuesImpl (R8 name). */
final class y92 extends EdgePadding {
    public y92(float start, float top, float end, float bottom) { super(start, top, end, bottom); }
}
/** Compose PaddingValues (R8 name). */
interface w92 {}
/** Compose PaddingValues (Scaffold inner padding). */
interface InnerPadding {}
/** Compose PaddingValues (one of its names). */
interface ContentPadding extends InnerPadding, w92 {}
/** Compose foundation modifier factories under another first-commit name. */
final class ModifierExtensions {
    public static Modifier padding(Modifier m, Object paddingValues) { return Mods.padding(m, paddingValues); }

    public static Modifier paddingSymmetric(Modifier m, float horizontal, float vertical) {
        return SettingsComponents.paddingSymmetric(m, horizontal, vertical);
    }

    public static Modifier paddingSides(Modifier m, float start, float top, float end, float bottom, int mask) {
        return SettingsComponents.paddingWithDefaults(m, start, top, end, bottom, mask);
    }

    public static Modifier verticalScroll(Modifier m, ScrollState state, boolean enabled) {
        // The enabled flag is dropped, so the element is recorded the same either way, whereas
        // Compose turns off user scrolling when enabled is false.
        return Mods.verticalScroll(m, state);
    }

    public static ScrollState rememberScrollState(Composer c) { return SettingsComponents.rememberScrollState(c); }

    /** PaddingValues(...) with mask 7: the three defaulted sides are 0 and the given value is the bottom. */
    public static EdgePadding paddingValues(float a, float b, float bottom, int mask) {
        return new EdgePadding((mask & 1) != 0 ? 0 : a, (mask & 2) != 0 ? 0 : b, 0, bottom);
    }
}
/** Compose fillMaxSize / fillMaxWidth / widthIn. */
final class Sizes {
    public static final Modifier FILL_MAX_SIZE = Mods.fillMaxSize(null);
    public static final Modifier FILL_MAX_WIDTH = Mods.fillMaxWidth(null);

    /** Mask bit 0 leaves min unspecified, bit 1 max. */
    public static Modifier widthInWithDefaults(Modifier m, float min, float max, int mask) {
        return Mods.widthIn(m, (mask & 1) != 0 ? Float.NaN : min, (mask & 2) != 0 ? Float.NaN : max);
    }
}
/** Compose fillMaxSize under the first commit's name AlignmentCompanion.center. */
final class AlignmentCompanion { public static final Modifier center = Sizes.FILL_MAX_SIZE; }
/** A Compose size-modifier companion value (only read into an unused local). */
final class LayoutSpec {}
/** Compose Modifier.size(width, height). */
final class SizeModifiers {
    public static final LayoutSpec DEFAULT = new LayoutSpec();
    public static Modifier size(Modifier m, float width, float height) { return Mods.size(m, width, height); }
}
/** Compose DpSize packing: width float bits high, height low. */
final class PackedSize {

    public static long of(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }

    public static float widthOf(long size) { return Float.intBitsToFloat((int) (size >>> 32)); }
    public static float heightOf(long size) { return Float.intBitsToFloat((int) size); }
}
/** Compose size modifiers (R8 name): c = fillMaxSize, g = size(dp). */
final class u13 {
    public static final Modifier c = Sizes.FILL_MAX_SIZE;
    public static Modifier g(Modifier m, float dp) { return Mods.size(m, dp, dp); }
}
/** Compose Modifier.clickable$default and the settings list-item slots (composable singletons). */
final class Cards {
    public static final ComposableLambdaImpl BATTERY_HEADLINE = Widgets.textBlock("Battery use");
    public static final ComposableLambdaImpl BATTERY_SUPPORTING = Widgets.textBlock("Allow unrestricted battery use so playback keeps running in the background.");
    public static final ComposableLambdaImpl BATTERY_TRAILING = Widgets.iconBlock("BatteryFull", null);
    public static final ComposableLambdaImpl HELP_HEADLINE = Widgets.textBlock("Help");
    public static final ComposableLambdaImpl HELP_SUPPORTING = Widgets.textBlock("How to add servers and play media");
    public static final ComposableLambdaImpl HELP_TRAILING = Widgets.iconBlock("Help", null);
    public static final ComposableLambdaImpl DATA_HEADLINE = Widgets.textBlock("Your data");
    public static final ComposableLambdaImpl DATA_SUPPORTING = Widgets.textBlock("What the app stores on this device");
    public static final ComposableLambdaImpl DATA_TRAILING = Widgets.iconBlock("Storage", null);

    /** Mask bit 0 defaults enabled to true (bits 1, 2: label, role). */
    public static Modifier clickable(Modifier m, boolean enabled, String label, Object role, kotlin.jvm.functions.Function0 onClick, int mask) {
        // Label and role are dropped, whereas Compose clickable exposes them to accessibility
        // semantics.
        return Mods.clickable(m, (mask & 1) != 0 || enabled, onClick);
    }
}
/** Compose Modifier.clickable(interactionSource, indication, ...)$default (R8 name). */
final class wm1 {

    /** Mask bit 2 defaults enabled to true. */
    public static Modifier q(Modifier m, tz1 source, lp2 indication, boolean enabled, Object label, Function0 onClick, int mask) {
        // Interaction source, indication and label are ignored, so no ripple or press state is
        // tracked here.
        return Mods.clickable(m, (mask & 4) != 0 || enabled, onClick);
    }
}
/** Compose Modifier.semantics (the block is kept, never run). */
final class bw2 {
    /**
     * mergeDescendants is dropped.
     */
    public static Modifier a(Modifier m, boolean mergeDescendants, Function1 block) { return Mods.other(m, "semantics", block); }
}
/** Compose Material3 Surface modifier and surfaceColorAtElevation (R8 name). */
final class w93 {

    public static Modifier d(Modifier m, oz2 shape, long color, nm border, float shadowPx) {
        // Only the colour is kept; shape, border and shadow are dropped, though a Compose surface
        // draws them.
        return Mods.other(m, "surface", color);
    }

    /**
     * Returns the colour unchanged, while Material3 blends in a primary tint that grows with
     * elevation.
     */
    public static long e(long color, float elevation, Composer c) { return color; }
}
