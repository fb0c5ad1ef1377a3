package unnamed;

/** Static holder shared by several sections: checks. */
public final class Helpers {
    private Helpers() {
    }

    /** Media3 Assertions.checkState. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Media3 Assertions.checkStateNotNull. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    /** Compose Float.VectorConverter (the to-vector half). */
    public static final ValueConverter floatConverter =
            new ValueConverter(value -> new AnimVector(((Number) value).floatValue()));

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

    // App: the host list of a server form, split on commas, semicolons and white space; each host once, in order.
    public static java.util.List<String> parseList(String text) {
        java.util.LinkedHashSet<String> hosts = new java.util.LinkedHashSet<>();
        for (String part : text.split("[,;\\s]+")) {
            if (!part.isEmpty()) hosts.add(part);
        }
        return new java.util.ArrayList<>(hosts);
    }

    // App: pairs a scanned HomeStream profile (PairingFlowSuspend mode 1 passes its own continuation); the Boolean
    // result, or COROUTINE_SUSPENDED.
    public static Object pairServer(PairingController controller, ServerConfig profile, String password,
                                    kotlin.coroutines.Continuation<Object> cont) {
        return PairingSteps.pairServer(controller, profile, password, cont);
    }
}
