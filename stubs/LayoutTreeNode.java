package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Compose UI LayoutNode. It does not measure: the renderer's Android views lay out. A node has a
 * role (column, row, box, lazyColumn, text, icon, button, iconButton, textField, switch, choice, listItem, tab,
 * progress, sheet, dialog, topBar, ...) and the properties its widget wrote in the last pass.
 */
public class LayoutTreeNode {
    public static final NodeFactory FACTORY = rb1::new;
    public String role = "box";
    public Object measurePolicy;
    public LocalValueMap locals;
    public int keyHash;
    public Modifier modifier;
    public ArrayList<LayoutTreeNode> children = new ArrayList<>();
    public LayoutTreeNode lookaheadRoot;
    public String text, label, placeholder, supporting, description;
    public boolean enabled = true, checked, password;
    public Object onClick, onValueChange, optionLabel, selected;
    public List<?> options;
    public VectorIcon icon;
    public long color;
    public int maxLines = Integer.MAX_VALUE;
    public TextStyleSpec style;
    public int keyboardType;
    public Object drawable;
    public EdgePadding padding;
    public transient Object view;
    transient String viewKind;
    transient Object bound;

    /** Clears what a widget writes, before it writes it again. */
    void reset(String role) {
        this.role = role;
        measurePolicy = null;
        modifier = null;
        text = label = placeholder = supporting = description = null;
        enabled = true;
        checked = password = false;
        onClick = onValueChange = optionLabel = selected = null;
        options = null;
        icon = null;
        color = 0;
        maxLines = Integer.MAX_VALUE;
        style = null;
        keyboardType = 0;
        drawable = null;
        padding = null;
    }

    /** An indented text tree of the nodes (roles, texts, states), for tests and the start command. */
    public String dump() { StringBuilder b = new StringBuilder(); dump(b, 0); return b.toString(); }

    private void dump(StringBuilder b, int depth) {
        for (int i = 0; i < depth; i++) b.append("  ");
        b.append(role);
        if (label != null) b.append(" label=\"").append(label).append('"');
        if (text != null) b.append(" \"").append(text).append('"');
        if (icon != null) b.append(" icon=").append(icon.name);
        if (description != null) b.append(" desc=\"").append(description).append('"');
        if (role.equals("switch") || role.equals("tab")) b.append(checked ? " on" : " off");
        if (selected != null) b.append(" selected=").append(selected);
        if (!enabled) b.append(" disabled");
        b.append('\n');
        for (LayoutTreeNode c : children) c.dump(b, depth + 1);
    }

    /** Texts of this node and its descendants, in order. */
    public String joinedText() { StringBuilder b = new StringBuilder(); collectText(b); return b.toString().trim(); }

    private void collectText(StringBuilder b) {
        if (text != null) b.append(text).append(' ');
        for (LayoutTreeNode c : children) c.collectText(b);
    }

    /** The first node (depth first) whose text or label equals t, or null. */
    public LayoutTreeNode find(String t) {
        if (t.equals(text) || t.equals(label) || t.equals(description)) return this;
        for (LayoutTreeNode c : children) {
            LayoutTreeNode r = c.find(t);
            if (r != null) return r;
        }
        return null;
    }
}
