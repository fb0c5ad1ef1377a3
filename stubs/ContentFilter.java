package unnamed;

/** The destination a navigation tab stands for (UI state; the screens give it values). */
public interface ContentFilter {}
