package unnamed;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Stands in for the Compose runtime Composer (androidx.compose.runtime.Composer), answering both the readable and the
 * R8 spellings. It runs the composable lambdas for real, keeps remembered values by group and position, and emits a
 * LayoutTreeNode tree. It never skips: every pass re-runs the whole tree, reusing slots and nodes by position and key.
 */
public class Composer {
    public boolean inserting;
    public boolean S;
    public long compoundKeyHash;
    public long T;
    public long keyHash;

    static final class Group {
        final int key;
        final boolean isNode;
        final ArrayList<Object> slots = new ArrayList<>();
        final ArrayList<Group> children = new ArrayList<>();
        LayoutTreeNode node;
        ol2 scope;
        Group(int key, boolean isNode) { this.key = key; this.isNode = isNode; }
    }

    static final class Frame {
        Group g;
        Frame up;
        int slot;
        int child;
        LayoutTreeNode parent;
        ArrayList<LayoutTreeNode> passChildren;
        long hash;
    }

    private Frame cur;
    Composer() {}

    /** Runs content as the root of a pass; the root node receives the top-level nodes. */
    final void composeRoot(Group root, LayoutTreeNode rootNode, Object content) {
        Frame f = new Frame();
        f.g = root;
        f.parent = rootNode;
        f.passChildren = new ArrayList<>();
        cur = f;
        sync(false);
        Lambdas.call2(content, this, 0);
        while (cur.up != null) {
            end(cur.g.isNode);
        }
        trim(cur);
        rootNode.children = cur.passChildren;
        cur = null;
    }

    private void sync(boolean ins) {
        inserting = ins;
        S = ins;
        long h = cur == null ? 0 : cur.hash;
        compoundKeyHash = h;
        T = h;
        keyHash = h;
    }

    private void open(int key, boolean isNode) {
        Frame p = cur;
        ArrayList<Group> list = p.g.children;
        Group g = null;
        for (int i = p.child; i < list.size(); i++) {
            Group c = list.get(i);
            if (c.key == key && c.isNode == isNode) {
                g = c;
                if (i != p.child) {
                    list.remove(i);
                    list.add(p.child, c);
                }
                break;
            }
        }
        if (g == null) {
            g = new Group(key, isNode);
            list.add(p.child, g);
        }
        p.child++;
        Frame f = new Frame();
        f.g = g;
        f.up = p;
        f.parent = p.parent;
        f.passChildren = p.passChildren;
        f.hash = Long.rotateLeft(p.hash, 3) ^ key;
        cur = f;
        sync(isNode && g.node == null);
    }

    private static void trim(Frame f) {
        ArrayList<Object> s = f.g.slots;
        while (s.size() > f.slot) s.remove(s.size() - 1);
        ArrayList<Group> c = f.g.children;
        while (c.size() > f.child) c.remove(c.size() - 1);
    }

    private void end(boolean isNode) {
        Frame f = cur;
        trim(f);
        if (f.g.isNode && f.g.node != null) {
            f.g.node.children = f.passChildren;
        }
        cur = f.up;
        sync(false);
    }

    private Object nextSlot() {
        Frame f = cur;
        Object v = f.slot < f.g.slots.size() ? f.g.slots.get(f.slot) : kz.a;
        f.slot++;
        return v;
    }

    private void writeSlot(Object v) {
        ArrayList<Object> s = cur.g.slots;
        int i = cur.slot - 1;
        while (s.size() <= i) s.add(kz.a);
        s.set(i, v);
    }

    // ---- changed / remember

    public final boolean changed(Object v) {
        Object old = nextSlot();
        if (old == kz.a || !Objects.equals(old, v)) {
            writeSlot(v);
            return true;
        }
        return false;
    }

    public final boolean changed(boolean v) { return changed((Object) v); }
    public final boolean changed(int v) { return changed((Object) v); }
    public final boolean changed(float v) { return changed((Object) v); }
    public final boolean changed(long v) { return changed((Object) v); }

    public final boolean changedInstance(Object v) {
        Object old = nextSlot();
        if (old != v) {
            writeSlot(v);
            return true;
        }
        return false;
    }

    public final boolean f(Object v) { return changed(v); }
    public final boolean g(boolean v) { return changed(v); }
    public final boolean d(int v) { return changed(v); }
    public final boolean c(float v) { return changed(v); }
    public final boolean h(Object v) { return changedInstance(v); }
    public final Object rememberedValue() { return nextSlot(); }
    public final Object L() { return rememberedValue(); }
    public final void updateRememberedValue(Object v) { writeSlot(v); }
    public final void h0(Object v) { updateRememberedValue(v); }

    /** Small helper for the stand-in widgets: remember(key) { factory() }. */
    public final Object remember(Object key, kotlin.jvm.functions.Function0<?> factory) {
        boolean ch = changed(key);
        Object v = rememberedValue();
        if (ch || v == kz.a) {
            v = factory.invoke();
            updateRememberedValue(v);
        }
        return v;
    }

    // ---- skipping (never)

    public final boolean shouldExecute(int flagsBit0, boolean parametersChanged) { return true; }
    public final boolean Q(int flagsBit0, boolean parametersChanged) { return true; }
    public final boolean shouldRun(int flagsBit0, boolean parametersChanged) { return true; }
    /**
     * In Compose this is true only when the default parameter values must be worked out again.
     * Here it is always true, and the startDefaults and endDefaults calls below open no group.
     */
    public final boolean getDefaultsInvalid() { return true; }
    public final boolean y() { return true; }
    public final void startDefaults() {}
    public final void endDefaults() {}
    public final void V() {}
    public final void r() {}

    /** Keeps the group as it was: its remaining slots and child groups stay, their top-level nodes are re-attached. */
    public final void skipToGroupEnd() {
        Frame f = cur;
        f.slot = f.g.slots.size();
        for (int i = f.child; i < f.g.children.size(); i++) {
            reattach(f.g.children.get(i), f.passChildren);
        }
        f.child = f.g.children.size();
    }

    private static void reattach(Group g, ArrayList<LayoutTreeNode> into) {
        if (g.isNode && g.node != null) {
            into.add(g.node);
        } else {
            for (Group c : g.children) reattach(c, into);
        }
    }

    public final void T() { skipToGroupEnd(); }

    // ---- groups

    public final void startReplaceGroup(int key) { open(key, false); }
    public final void startGroup(int key) { open(key, false); }
    public final void Y(int key) { open(key, false); }
    public final void endGroup(boolean isNode) { end(isNode); }
    public final void q(boolean isNode) { end(isNode); }
    public final void startRestartGroup(int key) { open(key, false); if (cur.g.scope == null) cur.g.scope = new ol2(); }
    public final void Z(int key) { startRestartGroup(key); }

    public final ol2 endRestartGroup() {
        ol2 s = cur.g.scope;
        if (s == null) s = cur.g.scope = new ol2();
        end(false);
        return s;
    }

    public final ol2 s() { return endRestartGroup(); }

    // ---- locals

    public final LocalValueMap currentLocalMap() { return LocalValueMap.EMPTY; }
    public final LocalValueMap currentLocals() { return LocalValueMap.EMPTY; }
    public final LocalValueMap l() { return LocalValueMap.EMPTY; }
    public final Object consume(CompositionLocal local) { return local.current(); }
    public final Object j(CompositionLocal local) { return consume(local); }

    // ---- nodes

    public final void startReusableNode() { open(125, true); }
    public final void startNode() { startReusableNode(); }
    public final void b0() { startReusableNode(); }

    public final void createNode(kotlin.jvm.functions.Function0<?> factory) {
        attach((LayoutTreeNode) factory.invoke());
    }

    public final void k(kotlin.jvm.functions.Function0<?> factory) { createNode(factory); }
    public final void useNode() { attach(cur.g.node); }
    public final void reuseNode() { useNode(); }
    public final void k0() { useNode(); }

    private void attach(LayoutTreeNode node) {
        Frame f = cur;
        f.g.node = node;
        f.passChildren.add(node);
        f.parent = node;
        f.passChildren = new ArrayList<>();
        sync(false);
    }

    /** The node of the innermost open node group (or the root). */
    public final LayoutTreeNode currentNode() { return cur.parent; }

    /** Opens a keyed group holding one node of the given role; close with endLeaf(). */
    public final LayoutTreeNode startLeaf(String role) {
        startReplaceGroup(role.hashCode());
        startReusableNode();
        if (inserting) {
            createNode(LayoutTreeNode.FACTORY);
        } else {
            useNode();
        }
        LayoutTreeNode n = currentNode();
        n.reset(role);
        return n;
    }

    public final void endLeaf() { endGroup(true); endGroup(false); }
}
