package unnamed;

/*
 * Stand-ins for Compose runtime names (the remember marker, restart scopes, composition locals, state-cell views,
 * composable-block and layout-scope types) under the first commit's readable and R8 names.
 */

/** Type of Empty.TOKEN (Compose Composer.Empty, the "nothing remembered yet" marker). */
interface EmptyToken {}
/** Type of RememberSentinel.EMPTY (Compose Composer.Empty). */
interface SentinelType {}
/** The class of the Compose Composer.Empty marker. */
final class wf implements EmptyToken, SentinelType {
    wf() {}
    @Override public String toString() { return "Empty"; }
}
/** Holds the Compose Composer.Empty marker (the canonical instance). */
final class kz { public static final wf a = new wf(); }
/** Compose Composer.Empty under another name. */
final class Empty { public static final EmptyToken TOKEN = kz.a; }
/** Compose Composer.Empty under another name. */
final class RememberSentinel { public static final SentinelType EMPTY = kz.a; }
/** Stands in for Compose RecomposeScopeImpl; d holds the restart lambda (the stand-in recomposes from the root). */
final class ol2 { public kotlin.jvm.functions.Function2 d; }
/** Compose updateChangedFlags. */
final class ChangedFlags {

    public static int update(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
/** A Compose CompositionLocal (R8 name). */
class dh0 extends CompositionLocal { public dh0(Object defaultValue) { super(defaultValue); } }
/** A Compose CompositionLocal (R8 name). */
class ny0 extends CompositionLocal { public ny0(Object defaultValue) { super(defaultValue); } }
/** Compose staticCompositionLocalOf: the default comes from the factory, computed on first read. */
class StaticValueProvider extends CompositionLocal {
    public StaticValueProvider(DefaultValueFactory factory, byte kind) { super(factory, true); }
}
/** The default-value lambda of a composition local; kind 2 gives the default spring animation spec. */
final class DefaultValueFactory implements Callback0 {
    public final byte kind;
    public DefaultValueFactory(byte kind) { this.kind = kind; }
    @Override public Object invoke() { return kind == 2 ? new SpringSpec(1.0f, 1500.0f) : null; }

    /** Compose SpringSpec(dampingRatio, stiffness). */
    public static final class SpringSpec {
        public final float dampingRatio;
        public final float stiffness;

        SpringSpec(float dampingRatio, float stiffness) {
            this.dampingRatio = dampingRatio;
            this.stiffness = stiffness;
        }
    }
}
/** Compose PersistentCompositionLocalMap (one of its names). */
interface LocalMap {}
/** Compose PersistentCompositionLocalMap (R8 name). */
interface fc2 {}
/** Compose PersistentCompositionLocalMap (one of its names). */
interface LocalsMap {}
/** Compose PersistentCompositionLocalMap; the stand-in provides nothing, so there is one empty map. */
interface LocalValueMap extends LocalMap, fc2, LocalsMap {
    LocalValueMap EMPTY = new LocalValueMap() {
    };
}
/** A read-only Compose State (name used by the first commit). */
interface ReadableState<T> extends androidx.compose.runtime.State<T> {}
/** A read-only Compose State (name used by the first commit). */
interface StateHolder<T> extends androidx.compose.runtime.State<T> {}
/** A Compose MutableState (name used by the first commit). */
interface StateBox<T> extends androidx.compose.runtime.MutableState<T> {}
/** Compose mutableStateOf for the text measure cache. */
final class States { public static StateBox newState(boolean initial) { return new StateCell<>(initial); } }
/** A composable lambda: (Composer, Int) or (scope, Composer, Int). */
interface ComposableBlock {
    Object invoke(ComposeContext c, int changed);
    Object invokeWithScope(Object scope, ComposeContext c, int changed);
}
/** A Compose layout scope (content-lambda receiver), only passed through. */
interface ScreenState {}
/** A Compose layout scope (content-lambda receiver), only passed through. */
interface SheetContentScope {}
/** A Compose layout scope (content-lambda receiver), only passed through. */
interface ActionRowScope {}
/** Compose BoxScopeInstance-like scope object. */
final class ContentScope implements ScreenState, SheetContentScope, ActionRowScope {
    public static final ContentScope INSTANCE = new ContentScope();
}
/** Stands in for Compose CompositionLocal: nothing provides values, so a read gives the default. */
class CompositionLocal {
    private Object defaultValue;
    private kotlin.jvm.functions.Function0<?> factory;
    public CompositionLocal(Object defaultValue) { this.defaultValue = defaultValue; }
    CompositionLocal(kotlin.jvm.functions.Function0<?> factory, boolean lazy) { this.factory = factory; }

    public synchronized Object current() {
        if (factory != null) {
            defaultValue = factory.invoke();
            factory = null;
        }
        return defaultValue;
    }
}
