/*
 * Keeps a media play queue and the player's observable state, and turns user actions into player
 * commands and state updates. Every change is written to one MutableStateFlow by a compare-and-set
 * retry loop, so a concurrent writer between read and write causes a retry rather than a lost
 * update. Longer work such as playback, progress saving and the sleep timer runs in coroutines
 * launched on the injected scope, with the running playback and timer jobs kept so the next call
 * can cancel them. Most paths that change the current item go through playAt, which saves the old
 * item's progress, and then loadItem, which starts the new one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PlayerQueueViewModel {
  public final Player player;
  public final ServerRepository ui;
  public final QueueRepository repository;
  public final AppState appState;
  public final CoroutineScope scope;

  /**
   * Only holder of mutable player state; readOnlyState exposes the same flow without write access.
   */
  public final MutableStateFlow<PlayerState> state;
  public final StateFlow<PlayerState> readOnlyState;
  /**
   * Filtered queue in its order before any shuffle; startPlaylist replaces it and enqueue appends
   * to it, next to the live queue.
   */
  public List unshuffledQueue;
  /**
   * Remembered across items so loadItem keeps the video off for later video items until
   * setVideoVisible(true).
   */
  public boolean videoHidden;
  /**
   * Gate for saveProgress: loadItem clears it, so automatic saves are skipped until a remote-sync
   * save sets it again.
   */
  public boolean allowAutoAdvance;
  public long lastUpdateTime;
  public Job playbackJob;
  public Job sleepTimerJob;
  public int pendingIndex;

  public PlayerQueueViewModel(Player player, ServerRepository ui, QueueRepository repository, AppState appState, CoroutineScope scope) {
    this.player = player;
    this.ui = ui;
    this.repository = repository;
    this.appState = appState;
    this.scope = scope;
    // Starts with the default speed from settings; the other arguments are left at their defaults
    // by the mask.
    this.state = StateFlowKt.MutableStateFlow(new PlayerState(null, ((SettingsState)appState.store.settings.getValue()).defaultSpeed, 130047));
    this.readOnlyState = FlowKt.asStateFlow(this.state);
    this.unshuffledQueue = CollectionsKt.emptyList();
    // Player events come back to this object through the callback, so it must be set before any
    // item loads.
    player.listener = new PlayerCallback(this);
    // Runs for the life of the scope next to the calls below.
    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QueueObserverCoroutine(this, null, (byte)8));
  }

  public static void startPlaylist(PlayerQueueViewModel viewModel, List list, int startIndex, int mask) {
    // set bits of the mask mark arguments left at their defaults
    int indexBit = mask & 2;
    int index = 0;
    // Example: enqueue passes mask 6, so bit 2 forces start 0 and bit 4 turns shuffle off.
    int start = indexBit != 0 ? 0 : startIndex;
    boolean shuffle = (mask & 4) == 0;
    viewModel.getClass();
    list.getClass();
    List playable = new ArrayList();
    Iterator it = list.iterator();
    while (it.hasNext()) {
      Object next = it.next();
      MediaItem item = (MediaItem)next;
      // Items that are not playable or have no source are dropped, so indexes into list and into
      // playable can differ.
      if (item.playable && item.hasSource()) {
        playable.add(next);
      }
    }
    if (playable.isEmpty()) {
      viewModel.ui.messageState.show(null, "Nothing here can be played.");
    } else {
      // The start index refers to the caller's list; it is mapped into the filtered list by id
      // below, and an item missing from it leaves index at -1, later 0.
      MediaItem startItem = (MediaItem)CollectionsKt.getOrNull(list, start);
      if (startItem != null && !startItem.playable) {
        startItem = null;
      }
      if (startItem != null) {
        Iterator it2 = playable.iterator();
        int found = 0;
        while (true) {
          if (!it2.hasNext()) {
            found = -1;
            break;
          }
          if (Intrinsics.areEqual(((MediaItem)it2.next()).id, startItem.id)) {
            break;
          }
          found++;
        }
        index = found;
      }
      viewModel.unshuffledQueue = playable;
      // Covers a start item that was filtered out for lacking a source, so found stayed -1.
      if (index < 0) {
        index = 0;
      }
      if (shuffle) {
        // the chosen item stays first, the rest is shuffled behind it
        MediaItem first = (MediaItem)playable.get(index);
        List head = CollectionsKt.listOf(first);
        List rest = CollectionsKt.toMutableList(CollectionsKt.minus(playable, first));
        Collections.shuffle(rest);
        playable = CollectionsKt.plus(head, rest);
        index = 0;
      }
      viewModel.saveProgress(false); // the item being left keeps its progress, the new queue starts at 0 s
      viewModel.videoHidden = false;
      MutableStateFlow f = viewModel.state;
      while (true) {
        Object value = f.getValue();
        // Replaces the queue and index, sets the shuffle flag and resets the other fields this
        // mask marks as given.
        if (f.compareAndSet(value, PlayerState.copy((PlayerState)value, playable, index, false, false, false, 0L, 0L, null, shuffle, null, 0.0f, null, false, null, null, false, null, 130652))) {
          break;
        }
      }
      // Prompt is true, so a start item with saved progress may ask before resuming.
      viewModel.playAt(index, true);
    }
  }

  /**
   * Resolves a resume prompt left by playAt: true loads the item at the prompt's saved position,
   * false loads it from 0. With no prompt pending it does nothing.
   */
  public final void restartCurrent(boolean autoPlay) {
    MutableStateFlow f = this.state;
    PlayerState current = (PlayerState)f.getValue();
    PendingPrompt pending = current.pendingPrompt;
    if (pending != null) {
      while (true) {
        Object value = f.getValue();
        // Mask 65535 leaves only the last argument non-default, which clears the pending prompt
        // before loading.
        if (f.compareAndSet(value, PlayerState.copy((PlayerState)value, null, 0, false, false, false, 0L, 0L, null, false, null, 0.0f, null, false, null, null, false, null, 65535))) {
          break;
        }
      }
      List queue = ((PlayerState)f.getValue()).queue;
      Iterator it = queue.iterator();
      int i = 0;
      while (true) {
        if (!it.hasNext()) {
          i = -1;
          break;
        }
        if (Intrinsics.areEqual(((MediaItem)it.next()).id, pending.item.id)) {
          break;
        }
        i++;
      }
      // The item is looked up by id because the queue may have changed while the prompt was shown;
      // if it is gone, the prompt is just dropped.
      if (i >= 0) {
        loadItem(i, autoPlay ? (long)(pending.positionSeconds * 1000.0) : 0L);
      }
    }
  }

  /**
   * Cancels the sleep timer and clears its fields in state; playback itself is not paused here.
   */
  public final void stop() {
    Job job = this.sleepTimerJob;
    if (job != null) {
      job.cancel((CancellationException) null);
    }
    while (true) {
      PlayerState value = this.state.getValue();
      if (this.state.compareAndSet(value, PlayerState.copy(value, null, 0, false, false, false, 0L, 0L, null, false, null, 0.0f, null, false, null, null, false, null, 124927))) {
        return;
      }
    }
  }

  public final void enqueue(List newItems) {
    newItems.getClass();
    List list = new ArrayList();
    for (Object obj : newItems) {
      MediaItem item = (MediaItem)obj;
      if (item.playable && item.hasSource()) {
        list.add(obj);
      }
    }
    // Nothing playable: no state change and no message.
    if (list.isEmpty()) {
      return;
    }
    MutableStateFlow f = this.state;
    PlayerState state = (PlayerState)f.getValue();
    if (state.queue.isEmpty()) {
      // An empty queue starts fresh playback from the first added item without shuffling.
      startPlaylist(this, list, 0, 6);
      return;
    }
    this.unshuffledQueue = CollectionsKt.plus(this.unshuffledQueue, list);
    while (true) {
      Object value = f.getValue();
      PlayerState playerState = (PlayerState)value;
      if (f.compareAndSet(value, PlayerState.copy(playerState, CollectionsKt.plus(playerState.queue, list), 0, false, false, false, 0L, 0L, null, false, null, 0.0f, null, false, null, null, false, null, 131070))) {
        // The count is of items that passed the filter, not of all items passed in.
        this.ui.messageState.show(null, "Added " + list.size() + " to the queue");
        return;
      }
    }
  }

  /**
   * Loads item i, possibly at its saved position; with prompt set and ResumeMode.ASK it only
   * pauses and stores a PendingPrompt for restartCurrent to resolve. An index outside the queue
   * does nothing after the save.
   */
  public final void playAt(int i, boolean prompt) {
    saveProgress(false);
    MutableStateFlow f = this.state;
    MediaItem item = CollectionsKt.getOrNull(((PlayerState)f.getValue()).queue, i);
    if (item != null) {
      // resume only after real progress that is not close to the end
      Double resumeAt = item.progressSeconds;
      if (resumeAt != null) {
        double progress = resumeAt.doubleValue();
        // Example: progress 100 s with duration 105 s fails 100 < 95, so the item starts at 0;
        // progress 12 s is at or under 15 s and also starts at 0.
        if (!(progress > 15.0) || item.completed) {
          resumeAt = null;
        } else {
          Double duration = item.durationSeconds;
          if (duration != null && !(progress < duration - 10.0)) {
            resumeAt = null;
          }
        }
      }
      ResumeMode promptMode = ((SettingsState)this.appState.store.settings.getValue()).resumeMode;
      while (true) {
        Object value = f.getValue();
        // The index moves and any old prompt is cleared before any of the three branches runs.
        if (f.compareAndSet(value, PlayerState.copy((PlayerState)value, null, i, false, false, false, 0L, 0L, null, false, null, 0.0f, null, false, null, null, false, null, 65533))) {
          break;
        }
      }
      if (resumeAt == null || promptMode == ResumeMode.NEVER) {
        loadItem(i, 0L);
        return;
      }
      if (promptMode == ResumeMode.ASK && prompt) {
        this.player.pause();
        while (true) {
          Object value2 = f.getValue();
          PlayerState playerState = (PlayerState)value2;
          boolean isVideo = item.type == MediaType.VIDEO;
          // The prompt carries the item and resume point; the boolean set with it comes from
          // whether the item is a video.
          if (f.compareAndSet(value2, PlayerState.copy(playerState, null, 0, false, false, false, 0L, 0L, null, false, null, 0.0f, null, false, null, null, isVideo, new PendingPrompt(item, resumeAt.doubleValue()), 32767))) {
            return;
          }
        }
      } else {
        // Without asking, the resume point is used directly, converted to milliseconds.
        loadItem(i, (long)(resumeAt.doubleValue() * 1000.0));
        return;
      }
    }
  }

  public final void moveItem(int from, int to) {
    MutableStateFlow f = this.state;
    PlayerState state = (PlayerState)f.getValue();
    // Out-of-range or equal indexes leave the queue unchanged.
    if (from >= 0 && from < state.queue.size() && to >= 0 && to < state.queue.size() && from != to) {
      int current = state.currentIndex;
      ArrayList reordered = new ArrayList(state.queue);
      reordered.add(to, reordered.remove(from));
      // keep the index on the item that was current before the move
      int newIndex = to;
      if (current != from) {
        int min = Math.min(from, to);
        // Example: queue a,b,c,D,e with D current at 3; moving 1 to 4 gives a,c,D,e,b, and since 3
        // lies in 1..4 and from < to, the index becomes 2, still D.
        newIndex = current <= Math.max(from, to) && min <= current ? from < to ? current - 1 : current + 1 : current;
      }
      while (true) {
        Object value = f.getValue();
        if (f.compareAndSet(value, PlayerState.copy((PlayerState)value, reordered, newIndex, false, false, false, 0L, 0L, null, false, null, 0.0f, null, false, null, null, false, null, 131068))) {
          return;
        }
      }
    }
  }

  /**
   * userInitiated is passed as !prompt, so only an automatic advance can raise a resume prompt; a
   * user skip under ASK resumes directly.
   */
  public final void skipNext(boolean userInitiated) {
    MutableStateFlow f = this.state;
    PlayerState state = (PlayerState)f.getValue();
    int i = state.currentIndex + 1;
    List list = state.queue;
    if (i < list.size()) {
      playAt(state.currentIndex + 1, !userInitiated);
      return;
    }
    // At the end with repeat-all the queue wraps to the first item without prompting.
    if (state.repeatMode == RepeatMode.ALL && !list.isEmpty()) {
      playAt(0, false);
      return;
    }
    if (userInitiated) {
      this.player.pause();
      while (true) {
        Object value = f.getValue();
        // Mask 98303 changes only argument 15, which is set false here.
        if (f.compareAndSet(value, PlayerState.copy((PlayerState)value, null, 0, false, false, false, 0L, 0L, null, false, null, 0.0f, null, false, null, null, false, null, 98303))) {
          return;
        }
      }
    } else {
      this.ui.messageState.show(null, "End of the queue");
    }
  }

  public final void skipPrevious() {
    PlayerState state = this.state.getValue();
    // Within the first 4 s of an item it goes back one item; later, or on the first item, it seeks
    // the current item to 0 with the same command seekBy uses.
    if (state.positionMs <= 4000 && state.currentIndex > 0) {
      playAt(state.currentIndex - 1, false);
    } else {
      Player player = this.player;
      player.dispatch(new PlayerCommand((byte)1, 0L, player));
    }
  }

  /**
   * Writes the current position into the queue copy of the current item and launches
   * SaveProgressCoroutine to store it; true forces the save even while loading or before 5 s and
   * re-enables automatic saves.
   */
  public final void saveProgress(boolean allowRemoteSync) {
    MutableStateFlow f = this.state;
    PlayerState state = (PlayerState)f.getValue();
    MediaItem currentItem = state.currentItem();
    // While loading the position belongs to the previous item, so only a forced save goes ahead.
    if (currentItem == null || (state.isLoading && !allowRemoteSync)) {
      return;
    }
    double timeSec = state.positionMs / 1000.0;
    long durationMs = state.durationMs;
    Double itemDuration = currentItem.durationSeconds;
    // Duration in seconds: the player's, if known, else the item's own, else 0. Example:
    // durationMs 90000 gives 90.0.
    double lastSaveToRepo = durationMs > 0 ? durationMs / 1000.0 : itemDuration != null ? itemDuration.doubleValue() : 0.0d;
    if (allowRemoteSync || !(timeSec < 5.0) && this.allowAutoAdvance) {
      if (allowRemoteSync) {
        this.allowAutoAdvance = true;
      }
      this.lastUpdateTime = System.currentTimeMillis();
      while (true) {
        Object value = f.getValue();
        PlayerState playerState = (PlayerState)value;
        Iterable<MediaItem> iterable = playerState.queue;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (MediaItem item : iterable) {
          // Matching is by id, so every queue entry with the same id gets the new progress.
          if (Intrinsics.areEqual(item.id, currentItem.id)) {
            item = MediaItem.copy(item, timeSec, false, false, 65023);
          }
          arrayList.add(item);
        }
        if (f.compareAndSet(value, PlayerState.copy(playerState, arrayList, 0, false, false, false, 0L, 0L, null, false, null, 0.0f, null, false, null, null, false, null, 131070))) {
          // Launched only after the state write succeeds, so each save reaches the repository at
          // most once.
          BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveProgressCoroutine(this, currentItem, timeSec, lastSaveToRepo, allowRemoteSync, null));
          return;
        }
      }
    }
  }

  /**
   * Stores the level in state first, then sends it to the player; null is passed through as is.
   */
  public final void setVolumeLevel(Integer level) {
    while (true) {
      MutableStateFlow f = this.state;
      Object value = f.getValue();
      if (f.compareAndSet(value, PlayerState.copy((PlayerState)value, null, 0, false, false, false, 0L, 0L, null, false, null, 0.0f, null, false, null, level, false, null, 114687))) {
        Player player = this.player;
        player.dispatch(new SetVolumeCommand(player, level, (byte)20));
        return;
      }
    }
  }

  public final void setSleepTimer(Integer minutes) {
    // Cancelling first keeps at most one timer job running.
    Job job = this.sleepTimerJob;
    if (job != null) {
      job.cancel((CancellationException) null);
    }
    MutableStateFlow f = this.state;
    if (minutes == null) {
      while (true) {
        Object value = f.getValue();
        if (f.compareAndSet(value, PlayerState.copy((PlayerState)value, null, 0, false, false, false, 0L, 0L, null, false, null, 0.0f, null, false, null, null, false, null, 124927))) {
          return;
        }
      }
    } else {
      // Example: 30 minutes adds 1,800,000 ms to now; the 60000L literal keeps the multiply in
      // long arithmetic.
      long endTime = System.currentTimeMillis() + minutes.intValue() * 60000L;
      while (true) {
        Object value2 = f.getValue();
        if (f.compareAndSet(value2, PlayerState.copy((PlayerState)value2, null, 0, false, false, false, 0L, 0L, null, false, null, 0.0f, endTime, false, null, null, false, null, 124927))) {
          // The job is kept so the next setSleepTimer or stop can cancel it.
          this.sleepTimerJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SleepTimerCoroutine(this, endTime, null, (byte)1));
          this.ui.messageState.show(null, "Sleep timer: " + minutes + " minutes");
          return;
        }
      }
    }
  }

  public final void setVideoVisible(boolean visible) {
    this.videoHidden = !visible;
    while (true) {
      MutableStateFlow f = this.state;
      Object value = f.getValue();
      PlayerState playerState = (PlayerState)value;
      // The video stays off while the current item has no video, whatever was asked.
      if (f.compareAndSet(value, PlayerState.copy(playerState, null, 0, false, false, false, 0L, 0L, null, false, null, 0.0f, null, false, null, null, visible && playerState.hasVideo(), null, 98303))) {
        return;
      }
    }
  }

  public final void seekBy(int deltaSeconds) {
    PlayerState state = this.state.getValue();
    // Example: at 10,000 ms with duration 60,000 ms, +55 gives 65,000 and is clamped to 59,500;
    // -20 gives -10,000 and is clamped to 0. An unknown duration (0 or less) leaves no upper
    // bound.
    long target = deltaSeconds * 1000L + state.positionMs;
    long durationMs = state.durationMs;
    // stay half a second before the end so the item is not finished by seeking
    long clamped = RangesKt.coerceIn(target, 0L, durationMs > 0 ? Math.max(0L, durationMs - 500) : Long.MAX_VALUE);
    Player player = this.player;
    player.dispatch(new PlayerCommand((byte)1, clamped, player));
  }

  /**
   * Starts item index at positionMs in a new PlaybackCoroutine; callers that change items first
   * save progress through playAt. An index outside the queue is ignored.
   */
  public final void loadItem(int index, long positionMs) {
    MutableStateFlow f = this.state;
    MediaItem item = CollectionsKt.getOrNull(((PlayerState)f.getValue()).queue, index);
    if (item == null) {
      return;
    }
    // With no player available nothing is loaded; state is updated and a message is shown.
    if (!this.player.available) {
      while (true) {
        Object value = f.getValue();
        if (f.compareAndSet(value, PlayerState.copy((PlayerState)value, null, 0, false, false, false, 0L, 0L, null, false, null, 0.0f, null, false, null, null, false, null, 130943))) {
          this.ui.messageState.show(null, "The player is not available.");
          return;
        }
      }
    } else {
      Job job = this.playbackJob;
      if (job != null) {
        // Cancelling the old playback job first keeps two coroutines from driving the player at
        // once.
        job.cancel((CancellationException) null);
      }
      this.allowAutoAdvance = false;
      while (true) {
        Object value2 = f.getValue();
        PlayerState playerState = (PlayerState)value2;
        Double duration = item.durationSeconds;
        // Seeded from the item's duration in seconds, 0 if unknown, until the player reports its
        // own.
        long durationMs = (long)((duration != null ? duration.doubleValue() : 0.0d) * 1000.0);
        boolean showVideo = item.type == MediaType.VIDEO && !this.videoHidden;
        List emptyList = CollectionsKt.emptyList();
        if (f.compareAndSet(value2, PlayerState.copy(playerState, null, index, false, false, true, positionMs, durationMs, null, false, null, 0.0f, null, false, emptyList, null, showVideo, null, 73485))) {
          // Kept so the next loadItem or release can cancel it.
          this.playbackJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaybackCoroutine(this, item, positionMs, null));
          return;
        }
      }
    }
  }

  /**
   * Saves, stops playback, pauses and cancels the timer, then resets state to a new PlayerState
   * that keeps only repeat mode and playback speed.
   */
  public final void release() {
    saveProgress(false);
    Job job = this.playbackJob;
    if (job != null) {
      job.cancel((CancellationException) null);
    }
    Player player = this.player;
    player.dispatch(new PauseCommand(player, (byte)1));
    stop();
    while (true) {
      MutableStateFlow f = this.state;
      Object value = f.getValue();
      PlayerState playerState = (PlayerState)value;
      if (f.compareAndSet(value, new PlayerState(playerState.repeatMode, playerState.playbackSpeed, 129535))) {
        return;
      }
    }
  }

  public final void togglePlayPause() {
    PlayerState state = this.state.getValue();
    if (state.currentItem() == null) {
      return;
    }
    // The same PauseCommand type dispatched in release with another flag is used here when not
    // playing; with no current item nothing happens.
    if (state.isPlaying) {
      this.player.pause();
    } else {
      Player player = this.player;
      player.dispatch(new PauseCommand(player, (byte)0));
    }
  }
}
