/*
 * A named measure policy that runs a subcompose measure block. It first copies the measure scope's
 * layout direction, density and font scale into the state's scope. The block then runs in the main
 * scope during lookahead passes or when the root has no lookahead root, and in the lookahead scope
 * otherwise. The matching slot counter is reset before the run, and the count reached goes into
 * the outcome.
 */
package unnamed;

import java.util.List;

public final class LayoutMeasurePolicy extends NamedMeasurePolicy {

    public final SubcomposeState owner;
    public final Callback2 measureBlock;

    public LayoutMeasurePolicy(SubcomposeState state, Callback2 measureBlock, String name) {
        super(name);
        this.owner = state;
        this.measureBlock = measureBlock;
    }

    @Override
    public final MeasureOutcome measure(MeasuringScope measureScope, List measurables, long constraints) {
        int index;
        SubcomposeState state = this.owner;
        SubcomposeScope scope = state.scope;
        LayoutDir layoutDirection = measureScope.getLayoutDirection();
        scope.layoutDirection = layoutDirection;
        SubcomposeScope sameScope = state.scope;
        sameScope.density = measureScope.getDensity();
        sameScope.fontScale = measureScope.getFontScale();
        // Main scope: a lookahead pass, or no lookahead root at all. Otherwise, a main pass under
        // a lookahead root, the lookahead scope is used.
        if (measureScope.isLookingAhead() || state.root.lookaheadRoot == null) {
            // Reset before the run, so the index read afterwards covers only this run's slots.
            state.currentIndex = 0;
            MeasureOutcome result = (MeasureOutcome) this.measureBlock.invoke(state.scope, new ConstraintsBox(constraints));
            index = state.currentIndex;
            // Byte 1 here, and 0 in the lookahead branch, tells the outcome which path produced
            // it.
            return new SubcomposeOutcome(result, state, index, result, (byte) 1);
        }
        state.lookaheadIndex = 0;
        MeasureOutcome lookaheadResult = (MeasureOutcome) this.measureBlock.invoke(state.lookaheadScope, new ConstraintsBox(constraints));
        index = state.lookaheadIndex;
        return new SubcomposeOutcome(lookaheadResult, state, index, lookaheadResult, (byte) 0);
    }
}
