package unnamed;

import android.graphics.drawable.Drawable;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The restart lambda of PlayerComponents.renderDrawable. */
public final class RenderDrawableRestart implements Function2 {
    private final PlayerComponents owner;
    private final Drawable drawable;
    private final int level;

    public RenderDrawableRestart(PlayerComponents owner, Drawable drawable, int level, byte kind) {
        this.owner = owner;
        this.drawable = drawable;
        this.level = level;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        owner.renderDrawable(drawable, (Composer) composer, ChangedFlags.update(level | 1));
        return Unit.INSTANCE;
    }
}
