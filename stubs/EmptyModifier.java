package unnamed;

/** Compose Modifier.Companion (the empty modifier). */
public class EmptyModifier implements Modifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    EmptyModifier() {
    }

    @Override
    public Modifier then(Modifier other) {
        return other;
    }

    @Override
    public ex1 c(ex1 other) {
        return other;
    }
}
