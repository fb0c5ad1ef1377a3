/*
 * A shared modifier element that matches only itself, because equals and hashCode use reference
 * identity. create returns a fresh c83 node on every call, and update only casts the node it is
 * given.
 */
package unnamed;

public final class IdentityModifierElement extends NodeElement {
    
    public static final IdentityModifierElement Identity;
    
    @Override
    public final boolean equals(Object other) {
        return this == other;
    }
    
    @Override
    public final ElementNode create() {
        return new c83();
    }
    
    @Override
    public final void update(ElementNode modifierNode) {
        c83 node = (c83) modifierNode;
    }
    
    @Override
    public final int hashCode() {
        return System.identityHashCode(this);
    }
    
    static {
        Identity = new IdentityModifierElement();
    }
}
