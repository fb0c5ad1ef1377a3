package unnamed;

/** Compose Modifier (readable name). */
public interface Modifier extends ModifierChain { Modifier then(Modifier other); }
