package unnamed;

/** Compose Modifier (R8 name); c = then. */
public interface ex1 { ex1 c(ex1 other); }
