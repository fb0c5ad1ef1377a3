package unnamed;

/** Compose mutableStateOf for the text measure cache. */
public final class States {
    private States() {
    }

    public static StateBox newState(boolean initial) {
        return new StateCell<>(initial);
    }
}
