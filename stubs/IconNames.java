package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function2;

/*
 * Stand-ins for material-icons and the ui-graphics vector builders (ImageVector.Builder, PathBuilder, SolidColor).
 */

/** Compose PathBuilder: records path commands as {command, floats...}. */
class VectorPathBuilder {
    public final ArrayList<Object[]> nodes = new ArrayList<>();
    public VectorPathBuilder(byte unused) {}

    final void cmd(String c, float... v) {
        Object[] n = new Object[v.length + 1];
        n[0] = c;
        for (int i = 0; i < v.length; i++) n[i + 1] = v[i];
        nodes.add(n);
    }

    public void moveTo(float x, float y) { cmd("M", x, y); }
    public void lineTo(float x, float y) { cmd("L", x, y); }
    public void lineToRelative(float dx, float dy) { cmd("l", dx, dy); }
    public void horizontalLineTo(float x) { cmd("H", x); }
    public void horizontalLineToRelative(float dx) { cmd("h", dx); }
    public void verticalLineTo(float y) { cmd("V", y); }
    public void verticalLineToRelative(float dy) { cmd("v", dy); }
    public void curveTo(float a, float b, float c, float d, float e, float f) { cmd("C", a, b, c, d, e, f); }
    public void curveToRelative(float a, float b, float c, float d, float e, float f) { cmd("c", a, b, c, d, e, f); }
    public void reflectiveCurveTo(float a, float b, float c, float d) { cmd("S", a, b, c, d); }
    public void reflectiveCurveToRelative(float a, float b, float c, float d) { cmd("s", a, b, c, d); }
    public void close() { cmd("Z"); }
}
/** Compose PathBuilder (R8 name); a is the node list. */
final class cb2 extends VectorPathBuilder {
    public final List<Object[]> a = nodes;
    public cb2(byte unused) { super(unused); }
    public void o(float x, float y) { moveTo(x, y); }
    public void m(float x, float y) { lineTo(x, y); }
    public void l(float dx) { horizontalLineToRelative(dx); }
    public void s(float dy) { verticalLineToRelative(dy); }
    public void n(float dx, float dy) { lineToRelative(dx, dy); }
    public void i(float a, float b, float c, float d, float e, float f) { curveToRelative(a, b, c, d, e, f); }
    public void g() { close(); }
}
/** Compose SolidColor brush. */
class SolidBrush {
    public final long color;
    public SolidBrush(long color) { this.color = color; }
}
/** Holder of the Filled.Subtitles icon cache. */
final class mk0 {
    public static VectorIcon f;

    /** Material3 OutlinedTextField decoration box: a box holding the label and the field content. */
    public static void g(String text, Function2 label, hd3 state, ComposableLambdaImpl overline, Function2 supporting, Function2 leading, Function2 trailing,
            Function2 trailingTint, boolean extra, boolean outlined, l51 source, w92 padding, uc3 colors, ComposableLambdaImpl content,
            Composer c, int changed, int changed1) {
        // Composes only the label and the content into a box. The leading, trailing, supporting
        // and placeholder slots, the colors and the padding go unused, whereas Material3's
        // decoration box lays out and draws them.
        LayoutTreeNode n = c.startLeaf("box");
        Lambdas.compose(label, c);
        Lambdas.compose(content, c);
        c.endLeaf();
    }
}
/** Material icons Visibility (s), Pause (u), Speed (w). */
final class mm0 {
    public static VectorIcon s() { return VectorIcon.named("Visibility"); }
    public static VectorIcon u() { return VectorIcon.named("Pause"); }
    public static VectorIcon w() { return VectorIcon.named("Speed"); }
}
/** Material icon Favorite. */
final class th0 { public static VectorIcon s() { return VectorIcon.named("Favorite"); } }
/** Material icon Shuffle (y); M gives a motion spec for the text-field container. */
final class om0 {
    public static VectorIcon y() { return VectorIcon.named("Shuffle"); }
    public static t53 M(zx1 effects, Composer c) { return new t53(); }
}
/** Material icons Shuffle and QueueMusic. */
final class MediaIcons {
    public static VectorIcon shuffle() { return VectorIcon.named("Shuffle"); }
    public static VectorIcon queue() { return VectorIcon.named("QueueMusic"); }
}
/** Material icon PlaylistPlay and the Filled.Replay cache. */
final class PlaybackIcons {
    public static VectorIcon replay;
    public static VectorIcon playNext() { return VectorIcon.named("PlaylistPlay"); }
}
/** Material icons Favorite and PlaylistAdd. */
final class LibraryIcons {
    public static VectorIcon favorite() { return VectorIcon.named("Favorite"); }
    public static VectorIcon playlistAdd() { return VectorIcon.named("PlaylistAdd"); }
}
/** Material icon Outlined.FavoriteBorder. */
final class OutlineIcons { public static VectorIcon favoriteBorder() { return VectorIcon.named("FavoriteBorder"); } }
/** Compose Color.Black, the default icon fill. */
final class ColorValues { public static final long ICON_FILL = 0xFF000000L; }
/** Compose ImageVector.Builder: collects filled paths and builds the icon. */
class ImageVectorBuilder {
    final String name;
    final float viewportWidth, viewportHeight;
    final ArrayList<Object[]> paths = new ArrayList<>();

    /**
     * Keeps only the name and the viewport. The default size, tint, blend mode and auto-mirror
     * flag are dropped, whereas Compose's builder stores them in the built ImageVector.
     */
    public ImageVectorBuilder(String name, float defaultWidth, float defaultHeight, float viewportWidth,
            float viewportHeight, long tint, int blendMode, boolean autoMirror, int mask) {
        this.name = name;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    public static void addPath(ImageVectorBuilder builder, List nodes, SolidBrush fill) {
        builder.paths.add(new Object[]{new ArrayList<Object>(nodes), fill});
    }

    public VectorIcon build() { return new VectorIcon(name, viewportWidth, viewportHeight, paths); }
}
