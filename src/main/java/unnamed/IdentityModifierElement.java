package unnamed;

public final class IdentityModifierElement extends jx1 {
    
    public static final IdentityModifierElement Identity;
    
    @Override
    public final boolean equals(Object other) {
        return this == other;
    }
    
    @Override
    public final dx1 f() {
        return new c83();
    }
    
    @Override
    public final void g(dx1 modifierNode) {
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
