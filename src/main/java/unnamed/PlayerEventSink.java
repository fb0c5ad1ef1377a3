package unnamed;

/**
 * Receives a player through attach; by default reports enabled, not seekable and not live.
 */
public interface PlayerEventSink extends aa0 {
  default boolean isEnabled() {
    return true;
  }

  default boolean isSeekable() {
    return false;
  }

  default boolean isLive() {
    return false;
  }

  void attach(lw2 player);
}
