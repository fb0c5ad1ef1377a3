package unnamed;

/** wrap: Compose Modifier.imePadding (identity here); dispatch: one bring-into-view handler call. */
public final class HandlerInvoker {
    /**
     * Returns the modifier unchanged, unlike Compose imePadding, which pads for the keyboard
     * insets.
     */
    public static Modifier wrap(Modifier m) { return m; }
    public static void dispatch(EventHandler handler, HandlerCallback callback) { handler.handle(callback); }
}
