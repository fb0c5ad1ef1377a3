package unnamed;

/** The one runtime composer class the stand-in instantiates (Composer = ou0 = ComposeContext). */
public final class ComposeContext extends ou0 {
    public final Composition composition;
    ComposeContext(Composition composition) { this.composition = composition; }
}
