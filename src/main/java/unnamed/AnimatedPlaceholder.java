/*
 * A shared operation object with no state of its own. Applying it passes writer.t and a new d80
 * wrapping the remember manager to writer.m, then calls writer.I. The applier, context and args
 * are ignored.
 */
package unnamed;

public final class AnimatedPlaceholder extends l82 {
    
    public static final AnimatedPlaceholder Default;
    
    @Override
    public final void a(lu applier, qf context, v23 writer, bn2 rememberManager, m82 args) {
        writer.m(writer.t, new d80(rememberManager, (byte) 10));
        writer.I();
    }
    
    static {
        Default = new AnimatedPlaceholder(0, 0, 3);
    }
    
    public AnimatedPlaceholder(int intArgs, int objectArgs, int flags) {
        super(intArgs, objectArgs, flags);
    }
}
