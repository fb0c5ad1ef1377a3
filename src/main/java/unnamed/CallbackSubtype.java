/*
 * Marker interface that is a CallbackBase and declares no members of its own.
 */
package unnamed;

public interface CallbackSubtype extends CallbackBase {}
