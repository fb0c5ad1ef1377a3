package unnamed;

/** A Compose CompositionLocal (R8 name). */
public class ny0 extends CompositionLocal {
    public ny0(Object defaultValue) {
        super(defaultValue);
    }
}
