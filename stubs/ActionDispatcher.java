package unnamed;

/**
 * TEMPORARY stand-in so TypedHolder compiles (its static `shared` builds kinds 6 and 7). Delete this file when the
 * first-commit pending/ActionDispatcher.java moves back to src/main/java/unnamed/.
 */
public final class ActionDispatcher implements gt0 {
    public final byte kind;

    public ActionDispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object scope) {
        throw new UnsupportedOperationException("ActionDispatcher kind " + kind + " is not back yet");
    }
}
