package unnamed;

/** Compose MutableInteractionSource. */
public class tz1 extends l51 {
    public final java.util.List<Object> emitted = new java.util.ArrayList<>();

    /** Records an interaction. */
    public void emit(Object interaction) {
        emitted.add(interaction);
    }
}
