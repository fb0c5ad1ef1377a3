package unnamed;

/** A scope spilled across a suspension of HandlerHost.process. */
public class ScopeRef {
}
