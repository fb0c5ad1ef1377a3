/*
 * Two composable bodies selected by kind, each taking a Composer and an int mask. Kind 0 shows a
 * MediaItem title, coloured by whether index is the PlayerState's currentIndex. Every other kind
 * builds a row of three buttons for the queue entry at index, each wired to a QueueRowAction
 * cached in a composer slot. Both paths read the PlayerState from stateHolder at the moment each
 * value is needed.
 */
package unnamed;

import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaDispatcher implements Function2 {

    public final byte kind;
    /**
     * Cast to MediaItem in kind 0 and to AppContainer in the default branch, so its type must
     * match kind.
     */
    public final Object receiver;
    public final int index;
    /**
     * Expected to hold a PlayerState; its value is read on demand and never cached here.
     */
    public final State stateHolder;


    public ComposeLambdaDispatcher(Object receiver, int index, State stateHolder, byte kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.index = index;
        this.stateHolder = stateHolder;
    }


    @Override
    public final Object invoke(Object obj1, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj1;
                int mask = ((Number) obj2).intValue();
                // Q gets the low bit of mask and whether the low two bits differ from 2. When it
                // returns false the body is skipped and T() is called instead.
                if (composer.Q(1 & mask, (mask & 3) != 2)) {
                    String title = ((MediaItem) receiver).title;

                    long color;
                    // The current row takes colour a of the vm1.a container and other rows take q.
                    // Each branch opens a Y group with its own key, and the single q(false) after
                    // the if closes whichever one was opened.
                    if (index == ((PlayerState) stateHolder.getValue()).currentIndex) {
                        composer.Y(-1515871660);
                        tm1 container = (tm1) composer.j(vm1.a);
                        color = container.a.a;
                    } else {
                        composer.Y(-1515870410);
                        tm1 container = (tm1) composer.j(vm1.a);
                        color = container.a.q;
                    }
                    composer.q(false);

                    qe3.b(title, null, color, 0L, null, 0L, null, 0L, 2, false, 1, 0, null,
                            composer, 0, 24960, 241658);
                } else {
                    composer.T();
                }
                return Unit.INSTANCE;
            }

            default: {
                Composer composer = (Composer) obj1;
                int mask = ((Number) obj2).intValue();
                if (composer.Q(mask & 1, (mask & 3) != 2)) {
                    AppContainer graph = (AppContainer) receiver;

                    // These four values are computed before b0() but written with ih0.b0 only
                    // after the k or k0 step, in the order J, I, K, and then H after ih0.Y.
                    zp2 crossAxisAlignment = yp2.a(f50.g, i3.u, composer, 0);
                    int totalRestartValue = Long.hashCode(composer.T);
                    fc2 activeComposer = composer.l();
                    Modifier contentModifier = f50.Q(composer, EmptyModifier.INSTANCE);

                    ez.c.getClass();
                    composer.b0();

                    if (composer.S) {
                        composer.k(rb1.b0);
                    } else {
                        composer.k0();
                    }

                    ih0.b0(i3.J, composer, crossAxisAlignment);
                    ih0.b0(i3.I, composer, activeComposer);
                    ih0.b0(i3.K, composer, totalRestartValue);
                    ih0.Y(composer);
                    ih0.b0(i3.H, composer, contentModifier);

                    // Each callback is cached in a composer slot and rebuilt only when graph or
                    // index changed or the slot is empty. The byte 1, 2 or 3 selects the action.
                    boolean invalidateKey = composer.h(graph) | composer.d(index);
                    Object key = composer.L();
                    if (invalidateKey || key == kz.a) {
                        key = new QueueRowAction(graph, index, (byte) 1);
                        composer.h0(key);
                    }
                    Function0 onClick = (Function0) key;
                    // The first button is off at index 0. The second is on only while index is
                    // below the last index the list. The third is off for the selected index b.
                    boolean enabled = index > 0;
                    is.f(onClick, null, enabled, null, null, aq.n, composer, 0x180000, 58);

                    // As for the first button, the non-short-circuit | runs both h and d every
                    // time, even when the first reports a change.
                    boolean invalidateKey2 = composer.h(graph) | composer.d(index);
                    Object key2 = composer.L();
                    if (invalidateKey2 || key2 == kz.a) {
                        key2 = new QueueRowAction(graph, index, (byte) 2);
                        composer.h0(key2);
                    }
                    Function0 onClick2 = (Function0) key2;
                    // getLastIndex is size minus 1, so with a five-item queue index 4 disables
                    // this button. An empty queue gives -1, which disables it at every index.
                    boolean enabled2 = index < CollectionsKt.getLastIndex(((PlayerState) stateHolder.getValue()).queue);
                    is.f(onClick2, null, enabled2, null, null, aq.o, composer, 0x180000, 58);

                    boolean invalidateKey3 = composer.h(graph) | composer.d(index);
                    Object key3 = composer.L();
                    if (invalidateKey3 || key3 == kz.a) {
                        key3 = new QueueRowAction(graph, index, (byte) 3);
                        composer.h0(key3);
                    }
                    Function0 onClick3 = (Function0) key3;
                    // With currentIndex 2, only the row at index 2 has this button disabled.
                    boolean enabled3 = index != ((PlayerState) stateHolder.getValue()).currentIndex;
                    is.f(onClick3, null, enabled3, null, null, aq.p, composer, 0x180000, 58);

                    composer.q(true);
                } else {
                    composer.T();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
