package unnamed;

/** Stands in for the library's holder marker interface that the bundled ValueWithSource (a value with emoji2's span factory) implements; empty, as nothing of it is called. */
public interface ValueHolder {
}
