package unnamed;

import kotlin.Unit;

/** The restart lambda of PlayerComponents.renderItem. */
public final class b92 implements ut0 {
    private final PlayerComponents owner;
    private final String fallbackText;
    private final ut0 headline;
    private final boolean outlined;
    private final boolean extra;
    private final eq3 interaction;
    private final l51 source;
    private final ut0 overline;
    private final ut0 supportingText;
    private final ut0 leadingIcon;
    private final ut0 trailingIcon;
    private final ut0 trailingIconTint;
    private final uc3 colors;
    private final w92 contentPadding;
    private final ky content;
    private final int level;

    public b92(PlayerComponents owner, String fallbackText, ut0 headline, boolean outlined, boolean extra, eq3 interaction,
            l51 source, ut0 overline, ut0 supportingText, ut0 leadingIcon, ut0 trailingIcon, ut0 trailingIconTint,
            uc3 colors, w92 contentPadding, ky content, int level) {
        this.owner = owner;
        this.fallbackText = fallbackText;
        this.headline = headline;
        this.outlined = outlined;
        this.extra = extra;
        this.interaction = interaction;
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
    public Object i(Object composer, Object changed) {
        owner.renderItem(fallbackText, headline, outlined, extra, interaction, source, overline, supportingText, leadingIcon,
                trailingIcon, trailingIconTint, colors, contentPadding, content, (ou0) composer, ChangedFlags.update(level | 1));
        return Unit.INSTANCE;
    }
}
