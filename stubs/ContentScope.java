package unnamed;

/** Compose BoxScopeInstance-like scope object. */
public final class ContentScope implements ScreenState, SheetContentScope, ActionRowScope {
    public static final ContentScope INSTANCE = new ContentScope();

    private ContentScope() {
    }
}
