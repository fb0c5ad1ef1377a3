package unnamed;

/** kotlinx.serialization.KSerializer. */
public interface z91 extends kotlinx.serialization.KSerializer<Object> {
}
