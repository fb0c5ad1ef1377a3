/*
 * Tests single pieces of the bundled UI code under Robolectric: pointer-input restarts, hit moves
 * during a drag, frame clocks, Android view hosting, exit transitions, group removal, text measure
 * inputs, password masking, link annotations and outline clipping. Each test builds its objects by
 * hand and reads their fields directly. Only the Choreographer test depends on the main looper,
 * which it advances by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Input, node and text pieces of the bundled UI copies, through their own calls on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InputNodesTest {

    @Test
    public void pointerInputRestartsOnlyWhenAKeyOrTheHandlerClassChanges() {
        // h1 and other are separate anonymous classes, so they differ in class and not only in
        // identity.
        PointerInputEventHandler h1 = new PointerInputEventHandler() {
        };
        PointerHandlerNode node = (PointerHandlerNode) new PointerInputElement("a", "b", h1, 0).create();
        // The same keys and the same handler leave the reset count at 0.
        new PointerInputElement("a", "b", h1, 0).update(node);
        assertEquals(0, node.resets);
        new PointerInputElement("a", "c", h1, 0).update(node);
        assertEquals(1, node.resets);
        // With 2 as the last argument the second key is not stored, so key2 becomes null, and that
        // change alone still counts as a reset.
        new PointerInputElement("a", "ignored", h1, 2).update(node);
        assertNull(node.key2);
        assertEquals(2, node.resets);
        PointerInputEventHandler other = new PointerInputEventHandler() {
        };
        // key2 was already null, so the handler's class is the only change here.
        new PointerInputElement("a", null, other, 2).update(node);
        assertEquals(3, node.resets);
        assertSame(other, node.handler);
    }

    /**
     * Each node is attached and spans left to right horizontally and 0 to 10 vertically.
     */
    private static ChainedNode chained(float left, float right) {
        ChainedNode n = new ChainedNode();
        n.attached = true;
        n.bounds(left, 0, right, 10);
        return n;
    }

    @Test
    public void dragMovesTheHitToTheChildUnderThePointerAndDetachesTheOldOne() {
        ChainedNode root = chained(0, 20);
        ChainedNode a = chained(0, 10);
        ChainedNode b = chained(10, 20);
        root.children.addAll(Arrays.asList(a, b));
        ChainedNode inner = chained(0, 5);
        a.children.add(inner);
        // At x 2 the hit runs from root to a (0 to 10) and on to inner (0 to 5), with each parent
        // keeping its hit child in prev.
        root.updateLayoutCoordinates(InputEvent.at(2, 5));
        assertSame(a, root.prev);
        assertSame(inner, a.prev);
        // At x 15 the pointer is over b only, so root switches to b and a's own hit is cleared.
        root.updateLayoutCoordinates(InputEvent.at(15, 5));
        assertSame(b, root.prev);
        assertNull(a.prev);
        assertTrue(new IdentityModifierElement().create() instanceof c83);
    }

    /** A continuation that records its result. */
    static final class Result implements Continuation<Object> {
        /**
         * "none" shows that the continuation was never resumed.
         */
        Object value = "none";

        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        public void resumeWith(Object result) {
            value = result;
        }
    }

    @Test
    public void frameClocksResumeWithTheFrameResultAndWaitForTheLatch() {
        int[] newAwaiters = new int[1];
        // The lambda counts how often the clock reports a new awaiter, and one withFrame raises
        // the count to 1.
        FrameClockElement broadcast = new FrameClockElement(() -> newAwaiters[0]++);
        Result r = new Result();
        assertSame(SuspendState.COROUTINE_SUSPENDED, broadcast.withFrame(t -> (Long) t * 2, r));
        assertEquals(1, newAwaiters[0]);
        ((FrameBroadcaster) broadcast.second).sendFrame(21L);
        // Frame 21 ran the waiter's block, 21 * 2, and resumed r with 42L.
        assertEquals(42L, r.value);

        // gated wraps broadcast and holds frames back until its latch opens.
        FrameClockElement gated = new FrameClockElement(broadcast);
        Result g = new Result();
        assertSame(SuspendState.COROUTINE_SUSPENDED, gated.withFrame(t -> "frame " + t, g));
        ((FrameBroadcaster) broadcast.second).sendFrame(1L);
        // Frame 1 arrived while the latch was shut, so g still holds "none".
        assertEquals("none", g.value);
        ((Latch) gated.second).openLatch();
        ((FrameBroadcaster) broadcast.second).sendFrame(7L);
        // After openLatch, the next frame, 7, resumed g with "frame 7".
        assertEquals("frame 7", g.value);
        assertSame(FrameClockKey.INSTANCE, gated.getKey());
    }

    @Test
    public void choreographerClockServesAllWaitersWithOnePostedFrame() {
        android.view.Choreographer choreographer = android.view.Choreographer.getInstance();
        UiDispatcher dispatcher = new UiDispatcher(choreographer);
        FrameClockElement clock = new FrameClockElement(choreographer, dispatcher);
        Result first = new Result(), second = new Result();
        clock.withFrame(t -> "a", first);
        clock.withFrame(t -> "b", second);
        // The two waiters share one scheduled frame, with both callbacks queued.
        assertTrue(dispatcher.frameScheduled);
        assertEquals(2, dispatcher.pendingFrameCallbacks.size());
        // Advancing the main looper by 50 ms lets the posted Choreographer frame run, which
        // resumes both waiters and clears the flag.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertEquals("a", first.value);
        assertEquals("b", second.value);
        assertFalse(dispatcher.frameScheduled);
    }

    @Test
    public void androidViewHolderIsRegisteredOnceAndFollowsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidOwner owner = new AndroidOwner(activity);
        ViewHostHolder holder = (ViewHostHolder) new AndroidViewHolderFactory().create(new CompositionParent(), activity,
                new StateRegistry(null), new OwnerHandle(owner));
        holder.view = new View(activity);
        LayoutTreeNode node = new LayoutTreeNode();
        // Action 1 invoked with the AndroidOwner registers the holder. The second call, with an
        // owner of another type, adds nothing, so the child count stays 1.
        new AndroidViewAttachAction(holder, node, (byte) 1).invoke(owner);
        new AndroidViewAttachAction(holder, node, (byte) 1).invoke(new NodeOwner() {
        });
        assertEquals(1, holder.getChildCount());
        // The handler maps holder to node and node to holder in both directions.
        assertSame(node, owner.getAndroidViewsHandler$ui().getHolderToLayoutNode().get(holder));
        assertSame(holder, owner.getAndroidViewsHandler$ui().getLayoutNodeToHolder().get(node));
        // Action 0, given attached coordinates whose window position is 77, requests a layout and
        // records 77 as the holder's last position.
        new AndroidViewAttachAction(holder, node, (byte) 0).invoke(new LayoutCoords() {
            public boolean isAttached() { return true; }
            public long localToRoot(long p) { return p; }
            public long rootToLocal(long p) { return p; }
            public long positionInWindow() { return 77L; }
        });
        assertTrue(owner.layoutRequested);
        assertEquals(77L, holder.lastPosition);
    }

    @Test
    public void exitTransitionEndsOnlyWhenCurrentAndTargetArePostExit() {
        StateCell<Boolean> open = new StateCell<>(true);
        // Action 0 sets the open cell to false.
        new TransitionExitAction(open, (byte) 0).invoke();
        assertEquals(Boolean.FALSE, open.getValue());
        StateCell<Object> target = new StateCell<>(ExitPhase.PostExit);
        TransitionData t = new TransitionData(ExitPhase.Visible, target);
        // Action 1 answers true only when the current phase and the target are both PostExit, so
        // Visible with a PostExit target gives false.
        assertEquals(false, new TransitionExitAction(t, (byte) 1).invoke());
        t.current = ExitPhase.PostExit;
        assertEquals(true, new TransitionExitAction(t, (byte) 1).invoke());
    }

    @Test
    public void removeCurrentGroupForgetsItsValuesAndDropsIt() {
        v23 writer = new v23();
        // The assertions expect the first group's values, "a" and "b", to be reported as forgotten
        // and one group to be left.
        writer.groups.add(new ArrayList<>(Arrays.asList("a", "b")));
        writer.groups.add(new ArrayList<>(Arrays.asList("c")));
        bn2 remember = new bn2();
        AnimatedPlaceholder.Default.a(new lu(), new qf(), writer, remember, new m82());
        assertEquals(Arrays.asList("a", "b"), remember.forgotten);
        assertEquals(1, writer.groups.size());
    }

    @Test
    public void measureInputMarksDirtyOnChangedInputsAndKeepsMaskedOnes() {
        DensityScope d1 = new DensityScope(1f, 1f);
        StyleSpec style = new StyleSpec();
        MeasureInputState m = new MeasureInputState(LayoutDir.Ltr, d1, new FontResolver(), style, "v");
        // A new state starts dirty, and the test clears it to see what an update changes.
        assertEquals(true, m.dirty.getValue());
        m.dirty.setValue(false);
        // A new DensityScope with equal values, the same style and 0 as the last argument leave
        // the state clean.
        MeasureInputState.update(m, LayoutDir.Ltr, new DensityScope(1f, 1f), style, 0);
        assertEquals(false, m.dirty.getValue());
        DensityScope d2 = new DensityScope(2f, 1f);
        // With 9 as the last argument the new density is applied and marks the state dirty, while
        // the direction and style passed in are not applied.
        MeasureInputState.update(m, LayoutDir.Rtl, d2, null, 9);
        assertEquals(true, m.dirty.getValue());
        assertSame(d2, m.density);
        assertEquals(LayoutDir.Ltr, m.layoutDirection);
        assertSame(style, m.shape);
    }

    @Test
    public void passwordMaskShowsOneBulletPerCharacterWithIdentityOffsets() {
        TransformedTextResult r = new PasswordVisualTransformation().visualTransform(new AnnotatedText("abc"));
        assertEquals("\u2022\u2022\u2022", r.text.text);
        // Each character becomes exactly one bullet, so offsets map to themselves in both
        // directions.
        assertEquals(2, r.offsetMapping.originalToTransformed(2));
        assertEquals(1, r.offsetMapping.transformedToOriginal(1));
    }

    @Test
    public void clickableLinkComparesTagAndStyle() {
        ClickableLinkAnnotation a = new ClickableLinkAnnotation("t", new ye3(1));
        assertEquals(a, new ClickableLinkAnnotation("t", new ye3(1)));
        assertFalse(a.equals(new ClickableLinkAnnotation("t", new ye3(2))));
        // With a null second argument the hash is the tag's hash multiplied by 31 twice, so the
        // null parts add 0.
        assertEquals(31 * 31 * "t".hashCode(), new ClickableLinkAnnotation("t", null).hashCode());
        assertEquals("LinkAnnotation.Clickable(tag=t)", a.toString());
    }

    @Test
    public void circleClipUsesHalfTheWidthAsRadius() {
        DrawCacheScope scope = new DrawCacheScope(PackedSize.of(120f, 40f));
        // For a 120 by 40 size the radius is 60, half the width, not half the smaller height.
        OutlineDrawElement e = (OutlineDrawElement) new ShapeClipLambda(0xFF00FF00L, () -> null, true).invoke(scope);
        assertEquals(60f, ((DrawCacheScope.RoundOutline) e.outline).radius, 0f);
        // The colour given to the lambda reaches the draw element unchanged.
        assertEquals(0xFF00FF00L, e.color.color);
        assertTrue(SpringDefaults.defaultSpec.current() instanceof DefaultValueFactory.SpringSpec);
    }
}
