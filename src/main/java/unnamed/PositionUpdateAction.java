package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class PositionUpdateAction implements Function0 {

    public final Ref.LongRef target;
    public final xh2 source;
    public final c51 anchor;
    public final long min;
    public final long max;

    public PositionUpdateAction(Ref.LongRef target, xh2 source, c51 density, long min, long max) {
        this.target = target;
        this.source = source;
        this.anchor = density;
        this.min = min;
        this.max = max;
    }

    @Override
    public final Object invoke() {
        // A and B are read at each call, so the current density and applier are used. The result
        // overwrites target.element.
        xh2 modifier = source;
        ai2 constraintApplier = modifier.A;
        LayoutDir currentDirection = modifier.B;
        long constrained = constraintApplier.a(min, max, anchor, currentDirection);
        target.element = constrained;
        return Unit.INSTANCE;
    }
}
