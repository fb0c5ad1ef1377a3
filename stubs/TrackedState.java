package unnamed;

/** A state spilled across a suspension of HandlerHost.process. */
public class TrackedState {
}
