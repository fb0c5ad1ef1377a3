package unnamed;

/** The one runtime composer class the stand-in instantiates (Composer = ComposeContext). */
public final class ComposeContext extends Composer {
    public final Composition composition;
    ComposeContext(Composition composition) { this.composition = composition; }
}
