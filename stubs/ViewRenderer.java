package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a LayoutTreeNode tree as plain Android views (stands in for the Compose UI drawing). Each node keeps its
 * view and is re-bound in place, so an EditText keeps focus and cursor while typing; a view is made again only when
 * the node's kind changed. Icons and images without words are ImageView placeholders: a solid circle whose colour
 * is the icon's tint (so states such as "on" and "off" look different), described by the icon's name.
 */
public final class ViewRenderer {
    private static boolean binding;

    /** The views of one node: root, where its children go, and its inner widget. */
    static final class Bound {
        View root;
        ViewGroup children;
        View inner;
        TextView label, supporting;
        final ArrayList<Object> options = new ArrayList<>();
    }

    public static void sync(LayoutTreeNode root, ViewGroup host) {
        binding = true;
        try {
            View v = bind(root, host.getContext());
            place(host, 0, v, root, null);
            trim(host, 1);
        } finally {
            binding = false;
        }
    }

    private static String kindOf(LayoutTreeNode n) {
        if (n.role.equals("column") && ModifierBase.find(n.modifier, "verticalScroll") != null) return "scrollColumn";
        if (n.role.equals("iconButton")) return "button"; // an icon button shows its word beside the icon's shape
        if (n.role.equals("menuEntry")) return "button";
        return n.role;
    }

    private static View bind(LayoutTreeNode n, Context ctx) {
        String kind = kindOf(n);
        Bound b = (Bound) n.bound;
        if (b == null || !kind.equals(n.viewKind)) {
            b = create(kind, n, ctx);
            n.bound = b;
            n.viewKind = kind;
            n.view = b.root;
        }
        update(kind, n, b, ctx);
        if (b.children != null) {
            for (int i = 0; i < n.children.size(); i++) {
                LayoutTreeNode c = n.children.get(i);
                place(b.children, i, bind(c, ctx), c, n);
            }
            trim(b.children, n.children.size());
        }
        return b.root;
    }

    private static LinearLayout linear(Context ctx, int orientation) {
        LinearLayout l = new LinearLayout(ctx);
        l.setOrientation(orientation);
        return l;
    }

    private static Bound create(String kind, LayoutTreeNode n, Context ctx) {
        Bound b = new Bound();
        switch (kind) {
            case "column":
            case "sheet":
            case "dialog":
                b.root = b.children = linear(ctx, LinearLayout.VERTICAL);
                break;
            case "row":
            case "topBar":
            case "listItem":
                b.root = b.children = linear(ctx, LinearLayout.HORIZONTAL);
                ((LinearLayout) b.root).setGravity(Gravity.CENTER_VERTICAL);
                break;
            case "scrollColumn":
            case "lazyColumn":
            case "lazyGrid": {
                // Compose's LazyColumn and LazyVerticalGrid compose only the items in view, but
                // here every child gets a view inside one ScrollView, and a grid takes its column
                // count from the node's maxLines.
                ScrollView s = new ScrollView(ctx);
                ViewGroup inner;
                if (kind.equals("lazyGrid")) {
                    GridLayout g = new GridLayout(ctx);
                    g.setColumnCount(Math.max(1, n.maxLines));
                    inner = g;
                } else {
                    inner = linear(ctx, LinearLayout.VERTICAL);
                }
                s.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                b.root = s;
                b.children = inner;
                break;
            }
            case "text":
                b.root = new TextView(ctx);
                break;
            case "icon":
            case "image": {
                ImageView iv = new ImageView(ctx);
                b.root = iv;
                break;
            }
            case "iconButton": {
                ImageButton ib = new ImageButton(ctx);
                ib.setOnClickListener(v -> click(n));
                b.root = ib;
                break;
            }
            case "button": {
                Button bt = new Button(ctx);
                bt.setOnClickListener(v -> click(n));
                b.root = bt;
                break;
            }
            case "tab": {
                LinearLayout l = linear(ctx, LinearLayout.VERTICAL);
                ToggleButton t = new ToggleButton(ctx);
                // A ToggleButton flips its own checked state when tapped, whereas a Compose tab
                // shows only the selection it is given; here the node's checked value comes back
                // only at the next sync.
                t.setOnClickListener(v -> click(n));
                l.addView(t);
                b.children = linear(ctx, LinearLayout.HORIZONTAL);
                l.addView(b.children);
                b.root = l;
                b.inner = t;
                break;
            }
            case "textField": {
                LinearLayout l = linear(ctx, LinearLayout.VERTICAL);
                b.label = new TextView(ctx);
                l.addView(b.label);
                LinearLayout line = linear(ctx, LinearLayout.HORIZONTAL);
                EditText e = new EditText(ctx);
                // The EditText shows each typed character at once, even when onValueChange does
                // not take it up. Compose shows only the value the field is given, and here the
                // node's text is put back only at the next sync.
                e.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int a, int c, int d) {}
                    public void onTextChanged(CharSequence s, int a, int c, int d) {}

                    public void afterTextChanged(Editable s) {
                        if (!binding && n.onValueChange != null) Lambdas.call1(n.onValueChange, s.toString());
                    }
                });
                line.addView(e, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                b.children = linear(ctx, LinearLayout.HORIZONTAL);
                line.addView(b.children);
                l.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                b.supporting = new TextView(ctx);
                l.addView(b.supporting);
                b.root = l;
                b.inner = e;
                break;
            }
            case "switch": {
                LinearLayout l = linear(ctx, LinearLayout.VERTICAL);
                Switch sw = new Switch(ctx);
                // The platform Switch flips itself when tapped, before onValueChange runs. In
                // Compose the switch stays as checked says until the caller changes it; here the
                // next sync sets it back from n.checked.
                sw.setOnCheckedChangeListener((v, on) -> {
                    if (!binding && n.onValueChange != null) Lambdas.call1(n.onValueChange, on);
                });
                l.addView(sw);
                b.supporting = new TextView(ctx);
                l.addView(b.supporting);
                b.root = l;
                b.inner = sw;
                break;
            }
            case "choice": {
                LinearLayout l = linear(ctx, LinearLayout.VERTICAL);
                b.label = new TextView(ctx);
                l.addView(b.label);
                RadioGroup g = new RadioGroup(ctx);
                l.addView(g);
                b.root = l;
                b.inner = g;
                break;
            }
            case "progress": {
                LinearLayout l = linear(ctx, LinearLayout.HORIZONTAL);
                ProgressBar p = new ProgressBar(ctx);
                p.setIndeterminate(true);
                l.addView(p);
                b.label = new TextView(ctx);
                l.addView(b.label);
                b.root = l;
                break;
            }
            default:
                b.root = b.children = new FrameLayout(ctx);
        }
        return b;
    }

    private static void click(LayoutTreeNode n) { if (n.enabled && n.onClick != null) Lambdas.call0(n.onClick); }

    private static int px(Context ctx, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics()));
    }

    private static void setText(TextView t, CharSequence s) {
        CharSequence now = t.getText();
        if (s == null) s = "";
        if (!now.toString().contentEquals(s)) t.setText(s);
    }

    private static void optional(TextView t, String s) {
        setText(t, s);
        t.setVisibility(s == null || s.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The placeholder: a circle in the icon's tint; an untinted icon gets a colour of its own name. */
    private static Drawable dot(LayoutTreeNode icon) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        long tint = icon == null ? 0 : icon.color;
        int named = icon == null ? 0x49454F : icon.icon.name.hashCode() & 0x7F7F7F;
        d.setColor(tint != 0 ? (int) tint : 0xFF000000 | named);
        int size = (int) (20 * android.content.res.Resources.getSystem().getDisplayMetrics().density);
        d.setSize(size, size);
        return d;
    }

    private static LayoutTreeNode firstIcon(LayoutTreeNode n) {
        if (n.icon != null) return n;
        for (LayoutTreeNode c : n.children) {
            LayoutTreeNode r = firstIcon(c);
            if (r != null) return r;
        }
        return null;
    }

    private static void update(String kind, LayoutTreeNode n, Bound b, Context ctx) {
        View root = b.root;
        switch (kind) {
            case "column":
                if (n.measurePolicy instanceof ColumnMeasurePolicy
                        && ((ColumnMeasurePolicy) n.measurePolicy).horizontal == HorizontalAlignment.CENTER) {
                    ((LinearLayout) root).setGravity(Gravity.CENTER_HORIZONTAL);
                }
                break;
            case "lazyColumn":
            case "lazyGrid":
                if (n.padding != null) {
                    b.children.setPadding(px(ctx, n.padding.start), px(ctx, n.padding.top), px(ctx, n.padding.end), px(ctx, n.padding.bottom));
                }
                break;
            case "text": {
                TextView t = (TextView) root;
                setText(t, n.text);
                if (n.color != 0) t.setTextColor((int) n.color);
                t.setMaxLines(n.maxLines);
                TextStyleSpec st = n.style == null ? TextStyleSpec.BODY : n.style;
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, st.fontSizeSp);
                t.setTypeface(null, st.bold ? Typeface.BOLD : Typeface.NORMAL);
                break;
            }
            case "icon":
            case "iconButton": {
                LayoutTreeNode icon = firstIcon(n);
                ImageView iv = (ImageView) root;
                iv.setImageDrawable(dot(icon));
                String d = icon == null ? null : icon.description != null ? icon.description : icon.icon.shortName();
                iv.setContentDescription(d);
                if (kind.equals("icon")) iv.setMinimumWidth(px(ctx, 24));
                root.setEnabled(n.enabled);
                break;
            }
            case "image":
                ((ImageView) root).setImageDrawable((Drawable) n.drawable);
                break;
            case "button": {
                String t = n.text != null ? n.text : n.joinedText();
                LayoutTreeNode icon = firstIcon(n);
                if (t.isEmpty() && icon != null) t = icon.description != null ? icon.description : icon.icon.shortName();
                setText((TextView) root, t);
                if (icon != null && icon.description != null) root.setContentDescription(icon.description);
                ((TextView) root).setCompoundDrawablesRelativeWithIntrinsicBounds(icon == null ? null : dot(icon), null, null, null);
                root.setEnabled(n.enabled);
                break;
            }
            case "tab": {
                ToggleButton t = (ToggleButton) b.inner;
                t.setTextOn(n.label);
                t.setTextOff(n.label);
                t.setChecked(n.checked);
                setText(t, n.label);
                break;
            }
            case "textField": {
                setText(b.label, n.label);
                EditText e = (EditText) b.inner;
                int type = InputType.TYPE_CLASS_TEXT;
                if (n.keyboardType == 5) type |= InputType.TYPE_TEXT_VARIATION_URI;
                if (n.password) type |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
                if (e.getInputType() != type) e.setInputType(type);
                setText(e, n.text);
                e.setHint(n.placeholder);
                optional(b.supporting, n.supporting);
                break;
            }
            case "switch": {
                Switch sw = (Switch) b.inner;
                setText(sw, n.label);
                if (sw.isChecked() != n.checked) sw.setChecked(n.checked);
                sw.setEnabled(n.enabled);
                optional(b.supporting, n.supporting);
                break;
            }
            case "choice":
                setText(b.label, n.label);
                bindChoices(n, b, ctx);
                break;
            case "progress":
                setText(b.label, n.text);
                break;
            default:
        }
        // Modifier elements: padding (summed), clickable.
        float[] pad = new float[4];
        // Modifier order is not kept. Compose pads around whatever follows each padding, so a
        // clickable or size between two paddings changes what each covers. Here every padding adds
        // into the view's own padding, and the last clickable takes the whole view.
        boolean padded = false;
        ModifierElement clickable = null;
        for (Modifier e : ModifierBase.elements(n.modifier)) {
            if (!(e instanceof ModifierElement)) continue;
            ModifierElement m = (ModifierElement) e;
            if (m.kind.equals("padding")) {
                for (int i = 0; i < 4; i++) pad[i] += m.dp[i];
                padded = true;
            } else if (m.kind.equals("clickable")) {
                clickable = m;
            }
        }
        if (padded) root.setPadding(px(ctx, pad[0]), px(ctx, pad[1]), px(ctx, pad[2]), px(ctx, pad[3]));
        if (clickable != null) {
            Object onClick = clickable.payload;
            root.setOnClickListener(v -> Lambdas.call0(onClick));
            root.setEnabled(clickable.enabled);
        }
    }

    private static void bindChoices(LayoutTreeNode n, Bound b, Context ctx) {
        RadioGroup g = (RadioGroup) b.inner;
        List<?> options = n.options == null ? new ArrayList<>() : n.options;
        if (!b.options.equals(options)) {
            g.removeAllViews();
            b.options.clear();
            b.options.addAll(options);
            for (Object option : options) {
                RadioButton r = new RadioButton(ctx);
                // A RadioButton in a RadioGroup checks itself when tapped, whereas a Compose
                // RadioButton shows only its selected argument; the loop below puts the node's
                // selection back on the next sync.
                r.setOnClickListener(v -> {
                    if (n.onValueChange != null) Lambdas.call1(n.onValueChange, option);
                });
                g.addView(r);
            }
        }
        for (int i = 0; i < options.size(); i++) {
            RadioButton r = (RadioButton) g.getChildAt(i);
            setText(r, Widgets.optionText(n, options.get(i)));
            boolean on = java.util.Objects.equals(options.get(i), n.selected);
            if (r.isChecked() != on) r.setChecked(on);
        }
    }

    /** Containers that take the width of the column they are in (so a screen's lists and rows span it). */
    private static final List<String> FULL_WIDTH = java.util.Arrays.asList("column", "box", "surface", "lazyColumn", "sheet", "dialog", "topBar");

    private static ViewGroup.LayoutParams params(ViewGroup parent, LayoutTreeNode n, LayoutTreeNode parentNode, int index) {
        int w = ViewGroup.LayoutParams.WRAP_CONTENT, h = ViewGroup.LayoutParams.WRAP_CONTENT;
        Context ctx = parent.getContext();
        for (Modifier e : ModifierBase.elements(n.modifier)) {
            if (!(e instanceof ModifierElement)) continue;
            ModifierElement m = (ModifierElement) e;
            switch (m.kind) {
                case "fillMaxSize":
                    w = h = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;
                case "fillMaxWidth":
                    w = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;
                case "size":
                    w = px(ctx, m.dp[0]);
                    h = px(ctx, m.dp[1]);
                    break;
                default:
            }
        }
        // Compose gives a Column, Box or Surface only the width of its content unless fillMaxWidth
        // is applied. Here textField, switch, choice and listItem always fill the width. The
        // FULL_WIDTH containers do so too, unless a width is set or they sit in a row or list
        // item.
        if (n.role.equals("textField") || n.role.equals("switch") || n.role.equals("choice") || n.role.equals("listItem")
                || (FULL_WIDTH.contains(n.role) && w == ViewGroup.LayoutParams.WRAP_CONTENT
                && (parentNode == null || !parentNode.role.equals("row") && !parentNode.role.equals("listItem")))) {
            w = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // A list row's texts take the width its leading and trailing slots leave.
        boolean rowText = parentNode != null && parentNode.role.equals("listItem") && n.role.equals("column");
        ViewGroup.MarginLayoutParams lp;
        if (parent instanceof GridLayout) {
            lp = new GridLayout.LayoutParams();
            lp.width = w;
            lp.height = h;
        } else if (parent instanceof LinearLayout) {
            lp = rowText ? new LinearLayout.LayoutParams(0, h, 1f) : new LinearLayout.LayoutParams(w, h);
        } else if (parent instanceof FrameLayout) {
            lp = new FrameLayout.LayoutParams(w, h);
        } else {
            lp = new ViewGroup.MarginLayoutParams(w, h);
        }
        if (index > 0 && parentNode != null && parentNode.measurePolicy instanceof RowMeasurePolicy
                && ((RowMeasurePolicy) parentNode.measurePolicy).horizontal instanceof Spacing) {
            lp.leftMargin = px(ctx, ((Spacing) ((RowMeasurePolicy) parentNode.measurePolicy).horizontal).space);
        }
        return lp;
    }

    private static void place(ViewGroup parent, int index, View v, LayoutTreeNode n, LayoutTreeNode parentNode) {
        ViewGroup.LayoutParams lp = params(parent, n, parentNode, index);
        if (v.getParent() == parent && parent.getChildAt(index) == v) {
            ViewGroup.LayoutParams old = v.getLayoutParams();
            if (old == null || old.width != lp.width || old.height != lp.height) v.setLayoutParams(lp);
            return;
        }
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        parent.addView(v, Math.min(index, parent.getChildCount()), lp);
    }

    private static void trim(ViewGroup parent, int count) {
        while (parent.getChildCount() > count) parent.removeViewAt(parent.getChildCount() - 1);
    }

    // ---- aids for tests and the start command

    /** The first view (depth first) whose text or content description equals text, or null. */
    public static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root.getContentDescription() != null && text.contentEquals(root.getContentDescription())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findByText(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Every shown text (and button/icon description), depth first. */
    public static List<String> texts(View root) {
        ArrayList<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() > 0) out.add(t.toString());
        } else if (v.getContentDescription() != null) {
            out.add(v.getContentDescription().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
