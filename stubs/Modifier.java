package unnamed;

/** Compose Modifier (readable name). */
public interface Modifier { Modifier then(Modifier other); }
