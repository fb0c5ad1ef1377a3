package unnamed;

/** Compose MutableInteractionSource. */
public class tz1 extends l51 {
}
