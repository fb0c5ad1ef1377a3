package unnamed;

/** Compose ColumnScopeInstance; fits every scoped content lambda of the stand-in. */
public final class ColumnScopeValue implements ScreenState, SheetContentScope, ActionRowScope {
    public static final ColumnScopeValue INSTANCE = new ColumnScopeValue();
}
