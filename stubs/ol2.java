package unnamed;

/** Stands in for Compose RecomposeScopeImpl; d holds the restart lambda (the stand-in recomposes from the root). */
public final class ol2 {
    public kotlin.jvm.functions.Function2 d;
}
