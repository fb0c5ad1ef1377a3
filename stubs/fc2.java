package unnamed;

/** Compose PersistentCompositionLocalMap (R8 name). */
public interface fc2 {
}
