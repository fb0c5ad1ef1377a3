/*
 * Composable two-argument callback whose mode picks a body to emit around a captured content
 * block. Most modes first ask the composer, through shouldRun, whether to execute, and otherwise
 * skip to the group's end. Modes 0 and 1 emit a layout node: they start a node, create or reuse
 * it, then set the measure policy, locals, key hash and modifier before running the block. Mode 3
 * and the default pass the block to a wrapper with fixed flags, and the other modes run it
 * directly or through ContainerWrapper.
 */
package unnamed;

import kotlin.Unit;

public final class UiStepHandler implements Callback2 {
    public final byte mode;
    public final ComposableBlock composer;

    public UiStepHandler(ComposableBlock composer, byte mode) {
        this.mode = mode;
        this.composer = composer;
    }

    @Override
    public final Object invoke(Object context, Object changed) {
        byte mode = this.mode;
        NodeFactory factory = NodeFactories.DEFAULT_FACTORY;
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        // Always false, so the conditional in mode 2 reduces to the same test the other modes use.
        boolean fallback = false;
        Unit unit = Unit.INSTANCE;
        ComposableBlock composer = this.composer;
        ComposeContext ui = (ComposeContext) context;
        Integer flags = (Integer) changed;
        switch (mode) {
            case 0:
                {
                    int flagValue = flags;
                    // The changed flags decide: flags 2 gives shouldRun(0, false), flags 3 gives
                    // shouldRun(1, true), and flags 0 gives shouldRun(0, true).
                    if (ui.shouldRun(flagValue & 1, (flagValue & 3) != 2)) {
                        // The box takes the maximum size from UiNodeDefaults, split into width and
                        // height.
                        long size = UiNodeDefaults.maxSize();
                        LayoutSpec spec = SizeModifiers.DEFAULT;
                        Modifier sized = SizeModifiers.size(modifier, PackedSize.widthOf(size), PackedSize.heightOf(size));
                        LayoutPolicy policy = BoxLayouts.measurePolicy(UiNodeDefaults.BOX_ALIGNMENT, false);
                        // The composer's long key hash is folded into an int for the node.
                        int keyHash = Long.hashCode(ui.keyHash);
                        LocalsMap locals = ui.currentLocals();
                        Modifier resolved = CommonUtils.resolveModifier(ui, sized);
                        DefaultParams.DEFAULT.getClass();
                        // Node creation comes after startNode: the factory builds a new node only
                        // while inserting; otherwise the existing node is reused.
                        ui.startNode();
                        if (ui.inserting) {
                            ui.createNode(factory);
                        } else {
                            ui.reuseNode();
                        }
                        // Properties are set in a fixed order, with pending changes applied before
                        // the modifier.
                        NodeKind.applyProperty(UiNodeDefaults.SET_POLICY, ui, policy);
                        NodeKind.applyProperty(UiNodeDefaults.SET_LOCALS, ui, locals);
                        Integer hash = keyHash;
                        NodeKind.applyProperty(UiNodeDefaults.SET_KEY_HASH, ui, hash);
                        NodeKind.applyPending(ui);
                        NodeKind.applyProperty(UiNodeDefaults.SET_MODIFIER, ui, resolved);
                        // The block runs inside the box through BoxContent.render.
                        BoxContent.render(0, composer, ui, true);
                    } else {
                        ui.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    int flagValue = flags;
                    if (ui.shouldRun(flagValue & 1, (flagValue & 3) != 2)) {
                        // The column measure policy uses the shared arrangement and alignment.
                        ColumnPolicy policy = ColumnLayouts.measurePolicy(CommonUtils.COLUMN_ARRANGEMENT, UiNodeDefaults.COLUMN_ALIGNMENT, ui, 0);
                        int keyHash = Long.hashCode(ui.keyHash);
                        LocalsMap locals = ui.currentLocals();
                        // Unlike mode 0, the plain empty modifier is used, with no size.
                        Modifier resolved = CommonUtils.resolveModifier(ui, modifier);
                        DefaultParams.DEFAULT.getClass();
                        ui.startNode();
                        if (ui.inserting) {
                            ui.createNode(factory);
                        } else {
                            ui.reuseNode();
                        }
                        NodeKind.applyProperty(UiNodeDefaults.SET_POLICY, ui, policy);
                        NodeKind.applyProperty(UiNodeDefaults.SET_LOCALS, ui, locals);
                        Integer hash = keyHash;
                        NodeKind.applyProperty(UiNodeDefaults.SET_KEY_HASH, ui, hash);
                        NodeKind.applyPending(ui);
                        NodeKind.applyProperty(UiNodeDefaults.SET_MODIFIER, ui, resolved);
                        // The block runs in the column scope with flags 6.
                        composer.invokeWithScope(ColumnScopeValue.INSTANCE, ui, 6);
                        ui.endGroup(true);
                    } else {
                        ui.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    int flagValue = flags;
                    if (ui.shouldRun(flagValue & 1, (flagValue & 3) != 2 ? true : fallback)) {
                        // The block runs in ContentScope with flags 6 and creates no node of its
                        // own.
                        composer.invokeWithScope(ContentScope.INSTANCE, ui, 6);
                    } else {
                        ui.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    // The changed value is only null-checked; the wrapper always receives
                    // ChangedFlags.update(7).
                    flags.getClass();
                    ThemeWrapper.render(composer, ui, ChangedFlags.update(7));
                    return unit;
                }
            case 4:
                {
                    int flagValue = flags;
                    if (ui.shouldRun(flagValue & 1, (flagValue & 3) != 2)) {
                        // Modes 4 to 7 are identical: the block is wrapped by ContainerWrapper
                        // with a null second argument.
                        ContainerWrapper.render(composer, null, ui, 0);
                    } else {
                        ui.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    int flagValue = flags;
                    if (ui.shouldRun(flagValue & 1, (flagValue & 3) != 2)) {
                        ContainerWrapper.render(composer, null, ui, 0);
                    } else {
                        ui.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    int flagValue = flags;
                    if (ui.shouldRun(flagValue & 1, (flagValue & 3) != 2)) {
                        ContainerWrapper.render(composer, null, ui, 0);
                    } else {
                        ui.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                {
                    int flagValue = flags;
                    if (ui.shouldRun(flagValue & 1, (flagValue & 3) != 2)) {
                        ContainerWrapper.render(composer, null, ui, 0);
                    } else {
                        ui.skipToGroupEnd();
                    }
                    return unit;
                }
            case 8:
                {
                    int flagValue = flags;
                    if (ui.shouldRun(flagValue & 1, (flagValue & 3) != 2)) {
                        // Two keyed groups are opened in turn; the first runs the block with flags
                        // 0 and the second stays empty.
                        ui.startGroup(635158276);
                        composer.invoke(ui, 0);
                        ui.endGroup(false);
                        ui.startGroup(635158071);
                        ui.endGroup(false);
                    } else {
                        ui.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // Same as mode 3, but the block goes to ProviderWrapper.
                    flags.getClass();
                    ProviderWrapper.render(composer, ui, ChangedFlags.update(7));
                    return unit;
                }
        }
    }

    /**
     * The int argument is ignored; this constructor behaves like the two-argument one.
     */
    public UiStepHandler(ComposableBlock composer, int unused, byte mode) {
        this.mode = mode;
        this.composer = composer;
    }
}
