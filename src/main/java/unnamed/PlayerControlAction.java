/*
 * A no-argument callback whose byte action picks one command on the screen dependencies. Most
 * cases call one player method or post null to the repository's pending state. The shuffle, repeat
 * and keep-current cases rewrite the player state themselves in compareAndSet retry loops, and the
 * first two then show a message naming the new setting. Any action above 17 enters
 * picture-in-picture.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PlayerControlAction implements Callback0 {

  public final byte action;
  public final ScreenDependencies controller;

  public PlayerControlAction(ScreenDependencies dependencies, byte type) {
    this.action = type;
    this.controller = dependencies;
  }

  @Override
  public final Object invoke() {
    byte type = this.action;
    ScreenDependencies controller = this.controller;
    Unit u = Unit.INSTANCE;
    // Several values share a command: 0 and 2 both restart with false, 7 and 12 toggle play/pause,
    // 8, 13 and 17 skip to the next item, and 11 and 16 skip back.
    switch (type) {
      case 0:
        controller.player.restartCurrent(false);
        return u;
      case 1:
        controller.player.restartCurrent(true);
        return u;
      case 2:
        controller.player.restartCurrent(false);
        return u;
      case 3:
        // Values 3 to 6 all clear the pending state by posting null.
        controller.repository.pendingState.post(null);
        return u;
      case 4:
        controller.repository.pendingState.post(null);
        return u;
      case 5:
        controller.repository.pendingState.post(null);
        return u;
      case 6:
        controller.repository.pendingState.post(null);
        return u;
      case 7:
        controller.player.togglePlayPause();
        return u;
      case 8:
        controller.player.skipNext(false);
        return u;
      case 9:
        controller.player.release();
        return u;
      case 10: {
        //  toggleShuffle
        PlayerQueueViewModel viewModel = controller.player;
        MutableStateFlow state = viewModel.state;
        PlayerState current = (PlayerState) state.getValue();
        MediaItem currentItem = current.currentItem();
        List list = current.queue;
        // Without a current item the whole case does nothing, not even show the message.
        if (currentItem != null) {
          if (current.shuffled) {
            //  Turn Shuffle Off, back to the unshuffled order if there is one
            List unshuffled = viewModel.unshuffledQueue;
            // An empty saved order falls back to the current queue, so turning shuffle off then
            // keeps the shuffled order.
            if (!unshuffled.isEmpty()) {
              list = unshuffled;
            }
            // Retries from a fresh read whenever another writer changed the flow between the read
            // and compareAndSet.
            while (true) {
              Object oldValue = state.getValue();
              PlayerState oldState = (PlayerState) oldValue;
              // The current item is matched on both id and path; at position 3 of the restored
              // list it gives index 3.
              int index = 0;
              Iterator it = list.iterator();
              while (true) {
                if (!it.hasNext()) {
                  index = -1;
                  break;
                }
                Object next = it.next();
                MediaItem item = (MediaItem) next;
                if (Intrinsics.areEqual(item.id, currentItem.id)
                    && Intrinsics.areEqual(item.path, currentItem.path)) {
                  break;
                } else {
                  index++;
                }
              }
              // Not found gives -1, which is clamped so playback points at the first item.
              if (index < 0) {
                index = 0;
              }
              PlayerState newState = PlayerState.copy(oldState, list, index, false, false, false, 0L, 0L, null,
                  false, null, 0.0f, null, false, null, null, false, null, 130812);
              if (state.compareAndSet(oldValue, newState)) break;
            }
          } else {
            //    Turn Shuffle On, the current item stays first
            List rest = CollectionsKt.toMutableList(CollectionsKt.minus(list, currentItem));
            // Shuffled once, outside the retry loop, so every retry reuses the same order.
            Collections.shuffle(rest);
            while (true) {
              PlayerState oldState = (PlayerState) state.getValue();
              PlayerState newState = PlayerState.copy(oldState, CollectionsKt.plus(CollectionsKt.listOf(currentItem), rest), 0, false, false, false, 0L, 0L, null,
                  true, null, 0.0f, null, false, null, null, false, null, 130812);
              if (state.compareAndSet(oldState, newState)) break;
            }
          }
          ServerRepository repo = viewModel.ui;
          // The message reads the state after the update, so it names what was actually stored.
          String message = ((PlayerState) state.getValue()).shuffled ? "Shuffle on" : "Shuffle off";
          repo.messageState.show(null, message);
        }
        return u;
      }
      case 11:
        controller.player.skipPrevious();
        return u;
      case 12:
        controller.player.togglePlayPause();
        return u;
      case 13:
        controller.player.skipNext(false);
        return u;
      case 14: {
        //  cycleRepeatMode
        PlayerQueueViewModel repeatViewModel = controller.player;
        MutableStateFlow repeatState = repeatViewModel.state;
        while (true) {
          PlayerState oldState = (PlayerState) repeatState.getValue();
          // Moves to the next repeat mode and wraps from the last to the first; with three
          // entries, ordinal 2 wraps to 0.
          RepeatMode newMode = RepeatMode.ENTRIES.get(
              (oldState.repeatMode.ordinal() + 1)
                  % RepeatMode.ENTRIES.size());
          PlayerState newState = PlayerState.copy(oldState, null, 0, false, false, false, 0L, 0L, null, false, newMode, 0.0f, null, false, null, null, false, null, 130559);
          if (repeatState.compareAndSet(oldState, newState)) break;
        }
        ServerRepository repo = repeatViewModel.ui;
        // The message is the new mode's label.
        String message = ((PlayerState) repeatState.getValue()).repeatMode.label;
        repo.messageState.show(null, message);
        return u;
      }
      case 15: {
        //  Keep only the current item in the queue
        PlayerQueueViewModel autoViewModel = controller.player;
        MutableStateFlow autoState = autoViewModel.state;
        MediaItem autoCurrentItem = ((PlayerState) autoState.getValue()).currentItem();
        // Without a current item nothing changes.
        if (autoCurrentItem == null) return u;
        // The saved order becomes just this item, so turning shuffle off later still gives a
        // one-item queue.
        autoViewModel.unshuffledQueue = CollectionsKt.listOf(autoCurrentItem);
        while (true) {
          PlayerState oldState = (PlayerState) autoState.getValue();
          // Index 0 points at the only item left.
          int index = 0;
          PlayerState newState = PlayerState.copy(oldState,
              CollectionsKt.listOf(autoCurrentItem),
              index,
              false,
              false,
              false,
              0L,
              0L,
              null,
              false,
              null,
              0.0f, null, false, null, null, false, null, 131068);
          if (autoState.compareAndSet(oldState, newState)) break;
        }
        return u;
      }
      case 16:
        controller.player.skipPrevious();
        return u;
      case 17:
        controller.player.skipNext(false);
        return u;
      default:
        controller.helper.enterPictureInPicture();
        return u;
    }
  }
}
