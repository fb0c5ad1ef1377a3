package unnamed;

/** A Compose CompositionLocal (R8 name). */
public class dh0 extends CompositionLocal {
    public dh0(Object defaultValue) {
        super(defaultValue);
    }
}
