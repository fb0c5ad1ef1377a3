package unnamed;

/** Type of RememberSentinel.EMPTY (Compose Composer.Empty). */
public interface SentinelType {
}
