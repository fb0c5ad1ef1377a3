/*
 * Builds a layout tree in place of real Material3 widgets: each call opens a leaf on the Composer,
 * copies its arguments onto the LayoutTreeNode, composes any slot content as children, then closes
 * the leaf, so every start needs its end. Nothing is measured or drawn. Lazy lists compose every
 * declared item at once, each in a replace group keyed by the hash of its item key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.functions.Function2;

/**
 * The stand-in Material3 / foundation widgets (Text, Icon, IconButton, Button, TextField, Switch, radio choice,
 * ListItem, LazyColumn / LazyVerticalGrid, Surface, Box / Row / Column). Each emits one node (with its slot
 * contents as children); the first commit's obfuscated holders delegate here after resolving their $default masks.
 */
public final class Widgets {
    private static void content(Composer c, Object slot) { Lambdas.compose(slot, c); }

    public static void text(Composer c, String text, Modifier modifier, long color, int maxLines, TextStyleSpec style) {
        LayoutTreeNode n = c.startLeaf("text");
        n.text = text;
        n.modifier = modifier;
        n.color = color;
        n.maxLines = maxLines;
        // A null style falls back to TextStyleSpec.BODY rather than to the LocalTextStyle of the
        // composition.
        n.style = style == null ? TextStyleSpec.BODY : style;
        c.endLeaf();
    }

    public static void icon(Composer c, VectorIcon icon, String description, Modifier modifier, long tint) {
        LayoutTreeNode n = c.startLeaf("icon");
        n.icon = icon;
        n.description = description;
        n.modifier = modifier;
        n.color = tint;
        c.endLeaf();
    }

    public static void iconButton(Composer c, Object onClick, Modifier modifier, boolean enabled, Object content) {
        LayoutTreeNode n = c.startLeaf("iconButton");
        n.onClick = onClick;
        n.modifier = modifier;
        n.enabled = enabled;
        content(c, content);
        c.endLeaf();
    }

    /** A filled (or, with text = true, a text) button; content gets the row scope. */
    public static void button(Composer c, Object onClick, Modifier modifier, boolean enabled, Object content, boolean textStyle) {
        LayoutTreeNode n = c.startLeaf("button");
        n.onClick = onClick;
        n.modifier = modifier;
        n.enabled = enabled;
        n.style = textStyle ? TextStyleSpec.NOTE : null;
        content(c, content);
        c.endLeaf();
    }

    /** A button showing a plain label. */
    public static void button(Composer c, String label, Object onClick) {
        LayoutTreeNode n = c.startLeaf("button");
        n.onClick = onClick;
        n.text = label;
        c.endLeaf();
    }

    public static void textField(Composer c, String label, String value, Object onValueChange, Object trailing,
            String placeholder, String supporting, int keyboardType, boolean password) {
        LayoutTreeNode n = c.startLeaf("textField");
        n.label = label;
        n.text = value;
        n.onValueChange = onValueChange;
        n.placeholder = placeholder;
        n.supporting = supporting;
        n.keyboardType = keyboardType;
        n.password = password;
        content(c, trailing);
        c.endLeaf();
    }

    public static void switchRow(Composer c, String title, boolean checked, Object onCheckedChange, String description,
            boolean enabled) {
        LayoutTreeNode n = c.startLeaf("switch");
        n.label = title;
        n.checked = checked;
        n.onValueChange = onCheckedChange;
        n.supporting = description;
        n.enabled = enabled;
        c.endLeaf();
    }

    /** Radio buttons: one per option, labelled by label(option); onSelect(option) on a tap. */
    public static void choiceRow(Composer c, String title, List<?> options, Object selected, Object label, Object onSelect) {
        LayoutTreeNode n = c.startLeaf("choice");
        n.label = title;
        n.options = options;
        n.selected = selected;
        n.optionLabel = label;
        n.onValueChange = onSelect;
        c.endLeaf();
    }

    /** Label of one option of a choice node. */
    public static String optionText(LayoutTreeNode n, Object option) {
        return n.optionLabel == null ? String.valueOf(option) : String.valueOf(Lambdas.call1(n.optionLabel, option));
    }

    public static void listItem(Composer c, Object headline, Modifier modifier, Object supporting, Object leading, Object trailing) {
        LayoutTreeNode n = c.startLeaf("listItem");
        n.modifier = modifier;
        slot(c, "box", leading);
        LayoutTreeNode col = c.startLeaf("column");
        slot(c, "box", headline);
        slot(c, "box", supporting);
        c.endLeaf();
        slot(c, "box", trailing);
        c.endLeaf();
    }

    private static void slot(Composer c, String role, Object content) {
        c.startLeaf(role);
        content(c, content);
        c.endLeaf();
    }

    public static void box(Composer c, Modifier modifier, Object content) { container(c, "box", modifier, content); }
    public static void column(Composer c, Modifier modifier, Object content) { container(c, "column", modifier, content); }
    public static void row(Composer c, Modifier modifier, Object content) { container(c, "row", modifier, content); }
    public static void surface(Composer c, Modifier modifier, Object content) { container(c, "surface", modifier, content); }

    public static LayoutTreeNode container(Composer c, String role, Modifier modifier, Object content) {
        LayoutTreeNode n = c.startLeaf(role);
        n.modifier = modifier;
        content(c, content);
        c.endLeaf();
        return n;
    }

    public static void progress(Composer c, Modifier modifier) {
        LayoutTreeNode n = c.startLeaf("progress");
        n.modifier = modifier;
        n.text = "Loading…";
        c.endLeaf();
    }

    /** LazyColumn: content(LazyListScope) declares the items; each is composed in a group keyed by its key. */
    public static void lazyColumn(Composer c, Modifier modifier, Object contentPadding, Object content) {
        lazy(c, "lazyColumn", 1, modifier, contentPadding, content);
    }

    /** LazyVerticalGrid with a fixed number of columns. */
    public static void lazyGrid(Composer c, int columns, Modifier modifier, Object contentPadding, Object content) {
        lazy(c, "lazyGrid", columns, modifier, contentPadding, content);
    }

    private static void lazy(Composer c, String role, int columns, Modifier modifier, Object contentPadding, Object content) {
        LayoutTreeNode n = c.startLeaf(role);
        n.modifier = modifier;
        n.padding = contentPadding instanceof EdgePadding ? (EdgePadding) contentPadding : null;
        n.maxLines = columns;
        LazyListScope scope = new LazyListScope();
        Lambdas.call1(content, scope);
        for (LazyListScope.Item item : scope.items) {
            // All items are composed at once, unlike LazyColumn, which composes only visible ones;
            // items whose keys have equal hash codes get the same group key.
            c.startReplaceGroup(Objects.hashCode(item.key));
            if (item.value == LazyListScope.NONE) {
                Lambdas.call3(item.content, ColumnScopeValue.INSTANCE, c, 0);
            } else {
                Lambdas.call4(item.content, ColumnScopeValue.INSTANCE, item.value, c, 0);
            }
            c.endGroup(false);
        }
        c.endLeaf();
    }

    /** A composable block showing one text. */
    public static ComposableLambdaImpl textBlock(String text) {
        return ComposableLambdaImpl.of(text.hashCode(), (Function2) (c, ch) -> {
            text((Composer) c, text, null, 0, Integer.MAX_VALUE, null);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** A composable block showing one icon. */
    public static ComposableLambdaImpl iconBlock(String iconName, String description) {
        return ComposableLambdaImpl.of(iconName.hashCode(), (Function2) (c, ch) -> {
            icon((Composer) c, VectorIcon.named(iconName), description, null, 0);
            return kotlin.Unit.INSTANCE;
        });
    }

    static List<Object> list(Object... xs) {
        ArrayList<Object> l = new ArrayList<>();
        for (Object x : xs) l.add(x);
        return l;
    }
}
