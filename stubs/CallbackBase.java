package unnamed;

/** A callback marker. */
public interface CallbackBase {
}
