package unnamed;

/** Compose Arrangement.Horizontal. */
public class HorizontalArrangement {
    public static final HorizontalArrangement START = new HorizontalArrangement("Start");
    /**
     * Only a name; unlike Compose's Arrangement.Horizontal, this type has no arrange method.
     */
    public final String name;
    HorizontalArrangement(String name) { this.name = name; }
}
