/*
 * Builds layout, positioning, scroll and dispatch pieces directly and checks the numbers they
 * produce for hand-picked inputs: padding, alignment, subcomposition measure policies,
 * context-menu and popup offsets, sheet nested scrolling, bring-into-view dispatch and grid lines.
 * The tests share no state. Each one builds its own objects, and the coords helper supplies
 * coordinate objects that shift every point by a fixed offset. Several checks depend on call
 * order: measuring comes before placeChildren, and a changed input (a new bias, anchor or
 * direction) must be set before the next call reads it. Suspending calls run under runBlocking on
 * an empty context, so their results can be asserted straight after.
 */
package unnamed;

import kotlin.jvm.internal.Ref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;

/** The layout pieces of the bundled UI copies, through their own calls on the stand-in. */
public class LayoutPiecesTest {

    @Test
    public void paddingNodePlacesChildAtPaddingAndReportsPaddedSize() {
        // The expected numbers are the padding values multiplied by the 2f factor passed to e:
        // horizontal (8 + 4) * 2 = 24 and vertical (4 + 2) * 2 = 12.
        OffsetModifier padding = new OffsetModifier();
        padding.start = 8;
        padding.top = 4;
        padding.end = 4;
        padding.bottom = 2;
        // A one-element array, so the lambda can record the constraints it receives for the
        // assertion after the call.
        long[] seen = new long[1];
        dd2 child = new dd2(100, 50);
        hn1 result = padding.e(new in1(2f), c -> {
            seen[0] = c;
            return child;
        }, k10.of(0, 300, 0, 300));
        // The 300 maximum less the 24 pixels of horizontal padding leaves 276 for the child.
        assertEquals(276, k10.maxWidth(seen[0]));
        // The reported size is the child plus padding: 100 + 24 = 124 wide and 50 + 12 = 62 high.
        assertEquals(124, result.width);
        assertEquals(62, result.height);
        // Placement happens only here, so the child's position is read after this call: start 8 *
        // 2 = 16 and top 4 * 2 = 8.
        result.placeChildren();
        assertEquals(16, child.x);
        assertEquals(8, child.y);
    }

    @Test
    public void alignElementCentresThenFollowsAnUpdatedBias() {
        // The node comes from the key's create, so the later update on that same node shows that
        // an existing node is changed in place.
        OffsetState node = (OffsetState) new OffsetKey(new OffsetValue(0f)).create();
        dd2 child = new dd2(10, 10);
        hn1 centred = node.e(new in1(1f), c -> child, k10.of(0, 30, 0, 30));
        centred.placeChildren();
        assertEquals(30, centred.width);
        // The child has 30 - 10 = 20 pixels of free width, and a bias of 0 puts it halfway, at 10.
        assertEquals(10, child.x);
        // update changes the node's bias without creating a new node, and the next measure of that
        // node picks it up.
        new OffsetKey(new OffsetValue(1f)).update(node);
        node.e(new in1(1f), c -> child, k10.of(0, 30, 0, 30)).placeChildren();
        // A bias of 1 moves the child to the far edge of the 20 pixels of free width.
        assertEquals(20, child.x);
    }

    @Test
    public void subcomposePolicyMeasuresThroughTheLazyScopeAndKeepsTheSlotCount() {
        ItemProvider provider = new ItemProvider();
        // The measurer's arguments reach the state's scope: density 2, font scale 1.5 and
        // right-to-left direction, as the assertions after measure show.
        DensityMeasureScope scope = new DensityMeasureScope(new ItemContentFactory(() -> provider),
                new DensityMeasurer(2f, 1.5f, LayoutDir.Rtl, false));
        assertSame(provider, scope.scope);
        SubcomposeState state = new SubcomposeState();
        // The lambda changes currentIndex during measure, so the test can tell whether placement
        // restores the value recorded at that point.
        LayoutMeasurePolicy policy = new LayoutMeasurePolicy(state, (s, constraints) -> {
            state.currentIndex = 3;
            // dpRoundToPx(10) gives 10 * 2 = 20. Converting 4 dp to sp divides by the font scale
            // 1.5, and spRoundToPx multiplies by it again and by density 2, so the height is 8.
            return scope.layout(scope.dpRoundToPx(10f), scope.spRoundToPx(scope.dpToSp(4f)), null, null);
        }, "test");
        MeasureOutcome outcome = policy.measure(scope, Collections.emptyList(), 0L);
        // measure copies the direction, density and font scale into the state's own scope before
        // the lambda runs.
        assertEquals(LayoutDir.Rtl, state.scope.layoutDirection);
        assertEquals(2f, state.scope.density, 0f);
        assertEquals(1.5f, state.scope.fontScale, 0f);
        assertEquals(20, outcome.getWidth());
        assertEquals(8, outcome.getHeight());
        // Resetting the index before placeChildren shows that the 3 seen afterwards comes from the
        // placement step itself.
        state.currentIndex = 0;
        outcome.placeChildren();
        assertEquals(3, state.currentIndex);
    }

    @Test
    public void subcomposePolicyUsesTheLookaheadScopeOutsideLookaheadWhenTheTreeHasALookaheadRoot() {
        SubcomposeState state = new SubcomposeState();
        // With a lookahead root set and the measurer's last flag false, the policy hands the
        // lambda the state's lookahead scope rather than its ordinary one.
        state.root.lookaheadRoot = new LayoutTreeNode();
        Object[] used = new Object[1];
        DensityMeasureScope scope = new DensityMeasureScope(new ItemContentFactory(ItemProvider::new),
                new DensityMeasurer(1f, 1f, LayoutDir.Ltr, false));
        new LayoutMeasurePolicy(state, (s, c) -> {
            used[0] = s;
            return scope.layout(1, 1, null, null);
        }, "test").measure(scope, Collections.emptyList(), 0L);
        assertSame(state.lookaheadScope, used[0]);
    }

    /**
     * Builds coordinates offset by (dx, dy) from the root. localToRoot adds the offset,
     * rootToLocal subtracts it, and the attached flag is fixed per instance.
     */
    private static LayoutCoords coords(float dx, float dy, boolean attached) {
        return new LayoutCoords() {
            public boolean isAttached() { return attached; }
            public long localToRoot(long p) { return PackedSize.of(PackedSize.widthOf(p) + dx, PackedSize.heightOf(p) + dy); }
            public long rootToLocal(long p) { return PackedSize.of(PackedSize.widthOf(p) - dx, PackedSize.heightOf(p) - dy); }
            public long positionInWindow() { return PackedSize.of(dx, dy); }
        };
    }

    @Test
    public void contextMenuOpensAtTheAnchorOffsetInTheGivenCoordinates() {
        // The anchor is held in a StateCell, so later setValue calls change what the provider
        // reads on its next call.
        StateCell<Object> anchor = new StateCell<>(coords(100, 50, true));
        ContextMenuPositionProvider menu = new ContextMenuPositionProvider(new ContextMenuState(anchor), PackedSize.of(5, 5));
        // The anchor offset (5, 5) maps to (105, 55) in the root, and the target's offset of (10,
        // 10) turns that into (95, 45).
        RectValue at = menu.calculateContextMenuOffset(coords(10, 10, true));
        assertEquals(95f, at.left, 0f);
        assertEquals(45f, at.top, 0f);
        // The result is a point, so right equals left.
        assertEquals(at.left, at.right, 0f);
        // Once the anchor reports itself as detached, the position falls back to 0.
        anchor.setValue(coords(100, 50, false));
        assertEquals(0L, menu.calculatePosition(coords(10, 10, true)));
        // With no anchor at all, calculatePosition throws instead of returning a position.
        anchor.setValue(null);
        assertThrows(IllegalStateException.class, () -> menu.calculatePosition(coords(0, 0, true)));
    }

    @Test
    public void popupPositionIsRecomputedWithTheCurrentProviderAndDirection() {
        Ref.LongRef target = new Ref.LongRef();
        xh2 popup = new xh2();
        // The lambda returns the anchor's left in left-to-right, and its right less the size
        // otherwise.
        popup.A = (window, size, anchor, dir) -> dir == LayoutDir.Ltr ? anchor.left : anchor.right - size;
        // Each invoke works from the popup's fields as they are at that moment and writes the
        // result to target.
        PositionUpdateAction update = new PositionUpdateAction(target, popup, new c51(10, 0, 50, 20), 400L, 15L);
        update.invoke();
        assertEquals(10L, target.element);
        // Switching to right-to-left gives 50 - 15 = 35, so the 15L argument arrives as the size.
        popup.B = LayoutDir.Rtl;
        update.invoke();
        assertEquals(35L, target.element);
    }

    @Test
    public void sheetScrollConsumesUpwardDragsWithinTheAnchors() throws Exception {
        // The sheet starts at 300, between its anchors 0 and 500.
        VolumeState offset = new VolumeState(300f);
        VolumeController controller = new VolumeController(new SheetAnchorState(offset, new SheetAnchors(0f, 500f)));
        VolumeAdjuster adjuster = new VolumeAdjuster(controller, new TimeSource());
        // An upward drag of 100 from source 1 is consumed in full and moves the offset from 300 to
        // 200.
        long consumed = adjuster.preScroll(1, ValueUtils.pack(0f, -100f));
        assertEquals(-100f, QuantityResult.y(consumed), 0f);
        assertEquals(200f, offset.value, 0f);
        // Only 200 of the 400 is consumed, because the offset stops at the 0 anchor.
        assertEquals(-200f, QuantityResult.y(adjuster.preScroll(1, ValueUtils.pack(0f, -400f))), 0f);
        // Source 2 is not consumed at all.
        assertEquals(0L, adjuster.preScroll(2, ValueUtils.pack(0f, -10f)));
        // A downward scroll is left alone before the child scrolls, so it consumes nothing.
        assertEquals(0L, adjuster.preScroll(1, ValueUtils.pack(0f, 10f)));
        offset.value = 300f;
        // After a reset to 300, the upward fling's whole velocity is consumed and the sheet
        // settles at the 0 anchor.
        QuantityResult fling = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, cont) -> adjuster.preFling(ValueUtils.pack(0f, -800f), cont));
        assertEquals(-800f, QuantityResult.y(fling.packedValue), 0f);
        assertEquals(0f, offset.value, 0f);
    }

    @Test
    public void bringIntoViewReachesEveryResponderPresentAtTheStart() throws Exception {
        HandlerDispatcher dispatcher = new HandlerDispatcher();
        List<HandlerCallback> got = new ArrayList<>();
        // The second handler adds a third handler while dispatch is running. The size of 2 shows
        // that dispatch calls only the handlers present when it started.
        dispatcher.getHandlers().add(got::add);
        dispatcher.getHandlers().add(cb -> {
            got.add(cb);
            dispatcher.getHandlers().add(got::add);
        });
        DispatchContext rect = new DispatchContext(0, 0, 10, 10);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, cont) -> dispatcher.dispatchAll(rect, cont));
        assertEquals(2, got.size());
        // Each callback carries the context passed to dispatchAll.
        assertSame(rect, got.get(1).context);
        assertEquals(10, got.get(0).kind);
    }

    /** A list the grid line's arrangement holder accepts. */
    @SuppressWarnings("rawtypes")
    static final class Items extends ArrayList implements ItemCollection {
    }

    @Test
    public void gridLinePlacesItemsAtTheirSpanColumnsAndSizesToTheTallest() {
        GridItem a = new GridItem(30), b = new GridItem(50), c = new GridItem(20);
        // The int array gives the cross-axis offsets of the four slots, and each item takes the
        // entry of its starting slot.
        TypedHolder arrangement = new TypedHolder(new Items(), new int[]{0, 100, 200, 300});
        // Spans 1, 2 and 1 fill the four slots: a starts at 0, b at 1 and c at 3. The last
        // argument, 8, is the spacing.
        GridItemsLayout line = new GridItemsLayout(4, new GridItem[]{a, b, c}, arrangement,
                Arrays.asList(new ItemSpan(1), new ItemSpan(2), new ItemSpan(1)), 8);
        // The line size is the tallest item plus the spacing: 50 + 8 = 58.
        assertEquals(58, line.totalSize);
        // 500 becomes every item's main-axis offset, as c.offset shows.
        line.layoutItems(500, 400, 60);
        assertEquals(0, a.crossOffset);
        assertEquals(100, b.crossOffset);
        assertEquals(300, c.crossOffset);
        assertEquals(3, c.column);
        assertEquals(500, c.offset);
        // A size of 10 - 20 would be negative, so it is clamped to 0.
        assertEquals(0, new GridItemsLayout(1, new GridItem[]{new GridItem(10)}, arrangement, Collections.emptyList(), -20).totalSize);
    }
}
