package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The restart lambda of PlayerComponents.renderItem. */
public final class RenderItemRestart implements Function2 {
    private final PlayerComponents owner;
    private final String fallbackText;
    private final Function2 headline;
    private final boolean outlined;
    private final boolean extra;
    private final TextTransform visualTransformation;
    private final l51 source;
    private final Function2 overline;
    private final Function2 supportingText;
    private final Function2 leadingIcon;
    private final Function2 trailingIcon;
    private final Function2 trailingIconTint;
    private final uc3 colors;
    private final w92 contentPadding;
    private final ComposableLambdaImpl content;
    private final int level;

    public RenderItemRestart(PlayerComponents owner, String fallbackText, Function2 headline, boolean outlined, boolean extra, TextTransform visualTransformation,
            l51 source, Function2 overline, Function2 supportingText, Function2 leadingIcon, Function2 trailingIcon, Function2 trailingIconTint,
            uc3 colors, w92 contentPadding, ComposableLambdaImpl content, int level) {
        this.owner = owner;
        this.fallbackText = fallbackText;
        this.headline = headline;
        this.outlined = outlined;
        this.extra = extra;
        this.visualTransformation = visualTransformation;
        this.source = source;
        this.overline = overline;
        this.supportingText = supportingText;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.trailingIconTint = trailingIconTint;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.content = content;
        this.level = level;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        owner.renderItem(fallbackText, headline, outlined, extra, visualTransformation, source, overline, supportingText, leadingIcon,
                trailingIcon, trailingIconTint, colors, contentPadding, content, (Composer) composer, ChangedFlags.update(level | 1));
        return Unit.INSTANCE;
    }
}
