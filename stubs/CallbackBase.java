package unnamed;

/** Stands in for the library's callback marker interface that the bundled CallbackSubtype extends; empty, as nothing of it is called. */
public interface CallbackBase {
}
