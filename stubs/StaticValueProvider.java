package unnamed;

/** Compose staticCompositionLocalOf: the default comes from the factory, computed on first read. */
public class StaticValueProvider extends CompositionLocal {
    public StaticValueProvider(DefaultValueFactory factory, byte kind) {
        super(factory, true);
    }
}
