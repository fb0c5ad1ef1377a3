/*
 * Value object the player publishes as its status; it compares by value, so a snapshot identical
 * to the last one counts as no change.
 */
package unnamed;

/**
 * The player's status: playing, buffering, position and duration in ms (0 or less when unknown), the number of times
 * an item reached its end, and the error text or null.
 */
public final class PlayerStatus {
    public final boolean playing;
    public final boolean buffering;
    public final long positionMs;
    public final long durationMs;
    /**
     * Counts finished items, so a new end reads as a change even when every other field matches
     * the previous status.
     */
    public final int endedCount;
    public final String error;

    public PlayerStatus(boolean playing, boolean buffering, long positionMs, long durationMs, int endedCount, String error) {
        this.playing = playing;
        this.buffering = buffering;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.endedCount = endedCount;
        this.error = error;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PlayerStatus)) {
            return false;
        }
        PlayerStatus o = (PlayerStatus) other;
        // Compares all six fields, and error through Objects.equals, so two null errors are equal.
        return playing == o.playing && buffering == o.buffering && positionMs == o.positionMs && durationMs == o.durationMs
                && endedCount == o.endedCount && java.util.Objects.equals(error, o.error);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal statuses hash alike.
        return java.util.Objects.hash(playing, buffering, positionMs, durationMs, endedCount, error);
    }
}
