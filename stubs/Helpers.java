package unnamed;

/** Static holder shared by several sections: equality and checks. */
public final class Helpers {
    private Helpers() {
    }

    public static boolean areEqual(Object a, Object b) {
        return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
    }

    // UI: CoroutineContext.Element plus / get / minusKey of the frame clock elements.
    public static ContextSet plusContext(ContextElement element, ContextSet context) {
        return ContextSet.of(element).plus(context);
    }

    public static ContextElement getElement(ContextElement element, ContextKey key) {
        return element.getKey() == key ? element : null;
    }

    public static ContextSet minusContextKey(ContextElement element, ContextKey key) {
        return element.getKey() == key ? ContextSet.EMPTY : ContextSet.of(element);
    }
}
