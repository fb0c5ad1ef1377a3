/*
 * Exposes the shared UiNodeDefaults singleton as a constant for implementers and callers.
 */
package unnamed;

public interface DefaultParams {
   UiNodeDefaults DEFAULT = UiNodeDefaults.INSTANCE;
}
