package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The restart lambda of PlayerComponents.renderContent. */
public final class RenderContentRestart implements Function2 {
    private final PlayerComponents owner;
    private final boolean extra;
    private final l51 source;
    private final Modifier modifier;
    private final uc3 colors;
    private final oz2 shape;
    private final float elevation;
    private final float alpha;
    private final int stamp;
    private final int defaultsMask;

    public RenderContentRestart(PlayerComponents owner, boolean extra, l51 source, Modifier modifier, uc3 colors, oz2 shape, float elevation,
            float alpha, int stamp, int defaultsMask) {
        this.owner = owner;
        this.extra = extra;
        this.source = source;
        this.modifier = modifier;
        this.colors = colors;
        this.shape = shape;
        this.elevation = elevation;
        this.alpha = alpha;
        this.stamp = stamp;
        this.defaultsMask = defaultsMask;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        owner.renderContent(extra, source, modifier, colors, shape, elevation, alpha, (Composer) composer, ChangedFlags.update(stamp | 1), defaultsMask);
        return Unit.INSTANCE;
    }
}
