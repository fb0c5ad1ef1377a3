/*
 * Layout modifier node with four side offsets and an rtlAware flag. e runs each offset through
 * scope.T, measures the child with the constraints adjusted by the negated side sums, and reports
 * a size equal to the child's size plus those sums.
 */
package unnamed;

import kotlin.collections.MapsKt;

public final class OffsetModifier extends ElementNode implements jb1 {
    public float start;
    public float top;
    public float end;
    public float bottom;
    public boolean rtlAware;

    @Override
    public final hn1 e(in1 scope, bn1 measurable, long constraints) {

        int startPx = scope.T(this.start);
        int horizontal = scope.T(this.end) + startPx;
        int topPx = scope.T(this.top);
        int vertical = scope.T(this.bottom) + topPx;
        // The same horizontal and vertical sums given here in negated form are added back to the
        // child's width and height below.
        dd2 placeable = measurable.e(k10.i(-horizontal, -vertical, constraints));
        int width = placeable.j;

        int layoutWidth = k10.g(width + horizontal, constraints);
        int layoutHeight = k10.f(placeable.k + vertical, constraints);

        // Placement is handed to PlacementLambda mode 25, which gets this node and the measured
        // child.
        return scope.q0(layoutWidth, layoutHeight, MapsKt.emptyMap(), new PlacementLambda(this, placeable, (byte) 25));
    }
}
