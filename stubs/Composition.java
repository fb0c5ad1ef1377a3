package unnamed;

import android.view.ViewGroup;

/** Stands in for a Compose Composition: one root group, one root node, its content and the view it renders into. */
public final class Composition {
    final Composer.Group root = new Composer.Group(0, false);
    public final LayoutTreeNode rootNode = new LayoutTreeNode();
    public final Object content;
    public final ComposeContext composer = new ComposeContext(this);
    public final ViewGroup host;
    private boolean composing;

    public Composition(Object content, ViewGroup host) {
        this.content = content;
        this.host = host;
        rootNode.role = "column";
        Recomposer.add(this);
    }

    /** Runs the whole content again (reusing remembered slots and nodes) and renders the tree. */
    public void recompose() {
        if (composing) {
            Recomposer.onStateWrite();
            return;
        }
        composing = true;
        Recomposer.beginPass();
        try {
            composer.composeRoot(root, rootNode, content);
        } finally {
            composing = false;
            Recomposer.endPass();
        }
        if (host != null) ViewRenderer.sync(rootNode, host);
    }

    public String dump() { return rootNode.dump(); }
    /**
     * Compose's dispose also tears down the slot table and forgets remembered values; this only
     * removes the composition from the Recomposer.
     */
    public void dispose() { Recomposer.remove(this); }
}
