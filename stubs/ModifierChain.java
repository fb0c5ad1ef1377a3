package unnamed;

/** Compose Modifier (a name used by the first commit). */
public interface ModifierChain extends ex1 {
}
