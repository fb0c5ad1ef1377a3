/*
 * Maps trimmed Material3 and foundation entry points onto Widgets calls, reading each $default
 * mask bit to pick either the passed argument or a null or zero default. Several holders only
 * forward, so qe3.b and TextViews.text share the mask decoding of Text.draw. Most styling and
 * state arguments are dropped, though the library composables apply them.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/*
 * Stand-ins for the Material3 / foundation widget entry points in the first commit's trimmed R8 shapes (they
 * resolve the $default masks and delegate to Widgets), the composable singletons and the small composables that
 * the UI copies call.
 */

/**
 * Compose Material3 Text with R8's trimmed 17-argument shape. Mask bit k is original parameter k: 1 modifier,
 * 2 color, 4 fontSize, 6 fontWeight, 8 letterSpacing, 10 textAlign, 11 lineHeight, 12 overflow, 13 softWrap,
 * 14 maxLines, 15 minLines, 17 style.
 */
final class Text {

    public static void draw(String text, Modifier modifier, long color, long fontSize, Object fontWeight, long letterSpacing,
            Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object style,
            Composer c, int changed, int changed1, int mask) {
        // Only modifier, colour, maxLines and style reach the node; fontSize, fontWeight,
        // letterSpacing, textAlign, lineHeight, overflow, softWrap and minLines are ignored,
        // whereas Material3 Text applies them all.
        Widgets.text(c, text, (mask & 2) != 0 ? null : modifier, (mask & 4) != 0 ? 0L : color,
                (mask & (1 << 14)) != 0 ? Integer.MAX_VALUE : maxLines,
                (mask & (1 << 17)) != 0 ? null : (TextStyleSpec) style);
    }
}
/** Compose Material3 Text under another first-commit name. */
final class TextViews {

    public static void text(String text, Modifier modifier, long color, long fontSize, Object fontWeight, long letterSpacing,
            Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object style,
            Composer c, int changed, int changed1, int mask) {
        Text.draw(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap,
                maxLines, minLines, style, c, changed, changed1, mask);
    }
}
/** Compose Material3 Text (R8 name). */
final class qe3 {

    public static void b(String text, Modifier modifier, long color, long fontSize, Object fontWeight, long letterSpacing,
            Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object style,
            Composer c, int changed, int changed1, int mask) {
        Text.draw(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap,
                maxLines, minLines, style, c, changed, changed1, mask);
    }
}
/** Compose Material3 Icon(imageVector, contentDescription, modifier, tint); mask bits 2 modifier, 3 tint. */
final class i01 {

    public static void a(VectorIcon icon, String contentDescription, Modifier modifier, long tint, Composer c, int changed, int mask) {
        Widgets.icon(c, icon, contentDescription, (mask & 4) != 0 ? null : modifier, (mask & 8) != 0 ? 0L : tint);
    }
}
/** Compose Material3 IconButton (menuItem) and rememberComposableLambda under first-commit names. */
final class Dialogs {

    public static void menuItem(kotlin.jvm.functions.Function0 onClick, Modifier modifier, boolean enabled, Object colors,
            Object interactionSource, kotlin.jvm.functions.Function2 content, Composer c, int changed, int mask) {
        is.f(onClick, modifier, enabled, colors, interactionSource, content, c, changed, mask);
    }

    /**
     * Unlike rememberComposableLambda, which keeps the lambda in the composition across
     * recompositions, this leaves the composer unused, so each call builds a fresh instance.
     */
    public static ComposableLambdaImpl composableLambda(int key, Object block, Composer c) { return ComposableLambdaImpl.of(key, block); }
}
/**
 * Compose Material3 ListItem. Original parameters: 0 headline, 1 modifier, 2 overline, 3 supporting, 4 leading,
 * 5 trailing, 6 colors; R8 dropped the overline, so the third argument is the supporting and the fourth the leading slot.
 */
final class Surfaces {

    public static void listItem(kotlin.jvm.functions.Function2 headline, Modifier modifier, kotlin.jvm.functions.Function2 supporting,
            kotlin.jvm.functions.Function2 leading, Object trailing, Object colors, Composer c, int changed, int mask) {
        Widgets.listItem(c, headline, (mask & 2) != 0 ? null : modifier, (mask & 8) != 0 ? null : supporting,
                (mask & 16) != 0 ? null : leading, (mask & 32) != 0 ? null : trailing);
    }
}
/** Compose LazyColumn (lazyList) and the Filled.Info icon cache (info). Mask bit 0 modifier, bit 2 contentPadding. */
final class ContentScaffold {
    public static VectorIcon info;

    public static void lazyList(Modifier modifier, Object state, Object contentPadding, Object a3, Object a4, Object a5,
            boolean userScrollEnabled, Object overscroll, kotlin.jvm.functions.Function1 content, Composer c, int changed, int mask) {
        // State, userScrollEnabled, overscroll and the other arguments are dropped, while the
        // library LazyColumn uses them for scrolling and layout.
        Widgets.lazyColumn(c, (mask & 1) != 0 ? null : modifier, (mask & 4) != 0 ? null : contentPadding, content);
    }
}
/** Compose LazyColumn (R8 name). */
final class bj0 {

    public static void b(Modifier modifier, Object state, Object contentPadding, Object a3, Object a4, Object a5,
            boolean userScrollEnabled, Object overscroll, kotlin.jvm.functions.Function1 content, Composer c, int changed, int mask) {
        ContentScaffold.lazyList(modifier, state, contentPadding, a3, a4, a5, userScrollEnabled, overscroll, content, c, changed, mask);
    }
}
/** Compose Box(modifier) without content (a) and the Box measure policy (c). */
final class mn {

    /** A drawBehind block that draws a drawable makes the box an image. */
    public static void a(Modifier modifier, Composer c, int changed) {
        ModifierElement draw = ModifierBase.find(modifier, "drawBehind");
        LayoutTreeNode n = c.startLeaf(draw != null && draw.payload instanceof dc3 ? "image" : "box");
        n.modifier = modifier;
        if (draw != null && draw.payload instanceof dc3) n.drawable = ((dc3) draw.payload).drawable;
        c.endLeaf();
    }

    public static gn1 c(Object alignment, boolean propagateMinConstraints) {
        return BoxLayouts.measurePolicy(alignment, propagateMinConstraints);
    }
}
/** Compose Box(modifier){content} (e), Modifier.padding(PaddingValues) (L) and PaddingValues (i). */
final class na2 {
    public static void e(Modifier modifier, Function2 content, Composer c, int changed) { Widgets.box(c, modifier, content); }
    public static Modifier L(Modifier modifier, Object paddingValues) { return Mods.padding(modifier, paddingValues); }

    /** Same meaning as ModifierExtensions.paddingValues. */
    public static y92 i(float a, float b, float bottom, int mask) {
        EdgePadding p = ModifierExtensions.paddingValues(a, b, bottom, mask);
        return new y92(p.start, p.top, p.end, p.bottom);
    }
}
/** The tail of Compose Layout: run the content, then end the node group. */
final class BoxContent {

    public static void render(int changed, ComposableBlock content, Composer c, boolean endNode) {
        content.invoke((ComposeContext) c, changed);
        if (endNode) c.endGroup(true);
    }
}
/** Queue-row icon contents (n up, o down, p play) and Modifier.drawBehind (z). */
final class aq {
    public static final ComposableLambdaImpl n = Widgets.iconBlock("ArrowUpward", "Move up");
    public static final ComposableLambdaImpl o = Widgets.iconBlock("ArrowDownward", "Move down");
    public static final ComposableLambdaImpl p = Widgets.iconBlock("PlayArrow", "Play this");
    public static Modifier z(Modifier modifier, Function1 block) { return Mods.other(modifier, "drawBehind", block); }
}
/** A composable singleton: the "Cancel" label. */
final class z51 { public static final ComposableLambdaImpl c = Widgets.textBlock("Cancel"); }
/** A composable singleton: the "Save" label. */
final class ComposableLambdas { public static final ComposableLambdaImpl buttonContent = Widgets.textBlock("Save"); }
/** Composable singletons: button labels of the server editor. */
final class TextUtils {
    public static final ComposableLambdaImpl PAIRING_BUTTON = Widgets.textBlock("Save and pair");
    public static final ComposableLambdaImpl CERTIFICATE_BUTTON = Widgets.textBlock("Forget certificate");
    public static final ComposableLambdaImpl CREDENTIAL_BUTTON = Widgets.textBlock("Forget saved password");
}
/** Composable singletons: the top-bar action icons. */
final class MenuTexts {
    public static final ComposableLambdaImpl FIRST_LABEL = Widgets.iconBlock("Search", "Search");
    public static final ComposableLambdaImpl LAST_LABEL = Widgets.iconBlock("MoreVert", "More");
}
/** A drawBehind block that draws an Android drawable (the renderer shows the drawable in an ImageView). */
final class dc3 implements Function1 {
    public final Object drawable;
    public final byte kind;
    public dc3(Object drawable, byte kind) { this.drawable = drawable; this.kind = kind; }
    /**
     * Draws nothing and ignores the draw scope, whereas a drawBehind block in Compose paints onto
     * it.
     */
    @Override public Object invoke(Object drawScope) { return Unit.INSTANCE; }
}
/** A composable tab renderer: (label, selected, filter, content, onClick, Composer, changed). */
interface ContentRenderer {
    Object render(Object label, Boolean selected, Object filter, Object content, Object click, Composer composer, Integer flags);
}
/** A navigation tab: a toggle labelled label (checked = selected) whose content (an icon) is composed inside. */
final class SectionRenderer {

    public static void show(String label, boolean selected, ContentFilter filter, Modifier modifier,
            kotlin.jvm.functions.Function3 content, kotlin.jvm.functions.Function0 onClick, Composer c, int changed) {
        LayoutTreeNode n = c.startLeaf("tab");
        n.label = label;
        n.checked = selected;
        n.selected = filter;
        n.modifier = modifier;
        n.onClick = onClick;
        if (content != null) Lambdas.call3(content, ColumnScopeValue.INSTANCE, c, 0);
        c.endLeaf();
    }
}
/** A composable showing one line of text, with its restart block. */
final class StringContent {

    public static void show(String text, Composer c, int changed) {
        c.startRestartGroup(-1123358437);
        Widgets.text(c, text, null, 0, 1, null);
        ol2 scope = c.endRestartGroup();
        scope.d = new StringByteAction(text, changed);
    }
}
/** Compose MaterialTheme(content) with the default theme values. */
final class ThemeWrapper {

    public static void render(ComposableBlock content, Composer c, int changed) {
        // No colour scheme, typography or shapes are provided, unlike MaterialTheme, which
        // supplies them to content as composition locals.
        c.startReplaceGroup(-2069436127);
        content.invoke((ComposeContext) c, 0);
        c.endGroup(false);
    }
}
/** A Surface-like container around content. */
final class ContainerWrapper {

    public static void render(ComposableBlock content, Object arg, Composer c, int changed) {
        c.startLeaf("surface");
        content.invoke((ComposeContext) c, 0);
        c.endLeaf();
    }
}
/** Compose CompositionLocalProvider with nothing to provide: runs the content. */
final class ProviderWrapper {

    public static void render(ComposableBlock content, Composer c, int changed) {
        c.startReplaceGroup(-1350970552);
        content.invoke((ComposeContext) c, 0);
        c.endGroup(false);
    }
}
