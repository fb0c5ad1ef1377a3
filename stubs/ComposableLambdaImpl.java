package unnamed;

import kotlin.jvm.functions.Function2;

/** Stands in for Compose ComposableLambdaImpl: wraps a 2- or 3-argument composable block and adapts the arity. */
public final class ComposableLambdaImpl implements Function2<Object, Object, Object>, TriFunction, ComposableBlock {
    public final int key;
    public final Object block;
    public ComposableLambdaImpl(int key, Object block) { this.key = key; this.block = block; }
    public static ComposableLambdaImpl of(int key, Object block) { return new ComposableLambdaImpl(key, block); }

    @Override
    public Object invoke(Object c, Object changed) {
        // Unlike Compose's ComposableLambdaImpl, this opens no restart group or recompose scope
        // with key; the block is just called.
        if (block instanceof kotlin.jvm.functions.Function2) return Lambdas.call2(block, c, changed);
        return Lambdas.call3(block, ColumnScopeValue.INSTANCE, c, changed);
    }

    @Override
    public Object invoke(Object scope, Object c, Object changed) {
        if (block instanceof kotlin.jvm.functions.Function3) return Lambdas.call3(block, scope, c, changed);
        return Lambdas.call2(block, c, changed);
    }

    @Override public Object invoke(ComposeContext c, int changed) { return invoke(c, (Object) changed); }

    @Override
    public Object invokeWithScope(Object scope, ComposeContext c, int changed) { return invoke(scope, c, changed); }
}
