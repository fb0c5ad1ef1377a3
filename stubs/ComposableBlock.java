package unnamed;

/** A composable lambda: (Composer, Int) or (scope, Composer, Int). */
public interface ComposableBlock {
    Object invoke(ComposeContext c, int changed);

    Object invokeWithScope(Object scope, ComposeContext c, int changed);
}
