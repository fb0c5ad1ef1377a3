package unnamed;

import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/*
 * Stand-ins for the Compose foundation pieces that TaskDispatcher's library kinds use: kind 0 the clickable
 * node's focus change (interactions, cancel tasks), kind 3 the text context menu opened at a tap, kind 5 the
 * hardware-key handling of a text field (key commands on a text value with a selection).
 */

/** Compose interaction (press, focus ...); Cancel wraps the one it cancels. */
class InteractionEvent {
    static final class Cancel extends InteractionEvent {
        final InteractionEvent of;
        Cancel(InteractionEvent of) { this.of = of; }
    }
}
/** Compose MutableScatterSet laid out in groups of eight control bytes (full < 0x80, empty 0x80, sentinel 0xFF). */
final class HashedSet {
    public Object[] elements = new Object[7];
    public long[] metadata = {0xFF80808080808080L, 0x8080808080808080L};

    /**
     * Unlike MutableScatterSet, this add neither hashes, skips duplicates nor grows: it fills the
     * first empty slot of the first group and throws once all seven slots hold an element.
     */
    public void add(Object e) {
        for (int i = 0; i < 7; i++) {
            if (((metadata[0] >>> (i * 8)) & 0xFF) == 0x80) {
                elements[i] = e;
                metadata[0] &= ~(0xFFL << (i * 8));
                return;
            }
        }
        throw new IllegalStateException("full");
    }

    public void clear() {
        elements = new Object[7];
        metadata = new long[]{0xFF80808080808080L, 0x8080808080808080L};
    }
}
/** Compose AbstractClickableNode's interaction part. */
class InteractionNode {
    public final HashedSet activeInteractions = new HashedSet();
    public Object interactionSource;
    public InteractionEvent pendingInteraction;
    public boolean active;
    public CoroutineScope scope;
    public void onActivated() { active = true; }
    public void onDeactivated() { active = false; }
    public CoroutineScope getCoroutineScope() { return scope; }
}
/** The task that emits Cancel for an interaction to the node's interaction source (kind 0 active, 1 pending). */
final class InteractionTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    final InteractionNode node;
    final InteractionEvent event;
    final byte kind;

    @SuppressWarnings("unchecked")
    InteractionTask(InteractionNode node, InteractionEvent event, kotlin.coroutines.Continuation<?> completion, byte kind) {
        super(2, (kotlin.coroutines.Continuation<Object>) completion);
        this.node = node;
        this.event = event;
        this.kind = kind;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation) new InteractionTask(node, event, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((InteractionTask) (Object) create(scope, (kotlin.coroutines.Continuation<?>) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        ((tz1) node.interactionSource).emit(new InteractionEvent.Cancel(event));
        return kotlin.Unit.INSTANCE;
    }
}
/** Compose Offset boxed. */
final class PointerPosition {
    public final long packedValue;
    PointerPosition(long packedValue) { this.packedValue = packedValue; }
}
/** A node that reads composition locals and has a coroutine scope. */
class GestureNode {
    public final Map<Object, Object> locals = new HashMap<>();
    public CoroutineScope scope;
    public CoroutineScope getCoroutineScope() { return scope; }
}
/**
 * currentValueOf gives null for a key that no node has put in locals, where Compose falls back to
 * the composition local's default value.
 */
final class NodeLookup {

    /** CompositionLocalConsumerModifierNode.currentValueOf. */
    public static Object currentValueOf(Object node, Object key) { return ((GestureNode) node).locals.get(key); }
}
final class HandlerKeys { public static final Object KEY = new Object(); }
/** The context-menu opener: records where menus were asked for. */
class TapHandler {
    public final List<Long> shownAt = new ArrayList<>();
    /**
     * This only records the position; no menu is shown and the callback is never used, unlike a
     * real text context menu.
     */
    public void show(long position, TapCallback data) { shownAt.add(position); }
}
/** The menu's data provider for one tap. */
final class TapCallback {
    final GestureNode node;
    final long position;
    TapCallback(GestureNode node, long position) { this.node = node; this.position = position; }
}
/** The task that opens the context menu at the tap position. */
final class TapTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    final GestureNode node;
    final long position;
    final TapHandler handler;
    final TapCallback callback;

    @SuppressWarnings("unchecked")
    TapTask(GestureNode node, long position, TapHandler handler, TapCallback callback, kotlin.coroutines.Continuation<?> completion) {
        super(2, (kotlin.coroutines.Continuation<Object>) completion);
        this.node = node;
        this.position = position;
        this.handler = handler;
        this.callback = callback;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation) new TapTask(node, position, handler, callback, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((TapTask) (Object) create(scope, (kotlin.coroutines.Continuation<?>) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) { handler.show(position, callback); return kotlin.Unit.INSTANCE; }
}
/** Compose KeyEvent wrapper. */
final class KeyEventWrapper {
    public final KeyEvent nativeEvent;
    KeyEventWrapper(KeyEvent nativeEvent) { this.nativeEvent = nativeEvent; }
}
/** Compose AnnotatedString of a text field value. */
final class RichText {
    public final String text;
    RichText(String text) { this.text = text; }
    /**
     * Equality compares only the plain text, whereas Compose's AnnotatedString also compares its
     * span and paragraph styles.
     */
    @Override public boolean equals(Object o) { return o instanceof RichText && ((RichText) o).text.equals(text); }
    @Override public int hashCode() { return text.hashCode(); }
}
/** Compose TextFieldValue: text and selection (TextRange packed start high, end low). */
final class TextValue {
    public final RichText text;
    public final long selection;
    TextValue(RichText text, long selection) { this.text = text; this.selection = selection; }
    static long range(int start, int end) { return ((long) start << 32) | (end & 0xFFFFFFFFL); }
    static int start(long r) { return (int) (r >> 32); }
    static int end(long r) { return (int) r; }

    /** copy$default: mask bit 1 keeps the text, bit 2 the selection (bit 4: composition, none here). */
    public static TextValue copy(TextValue v, RichText text, long selection, int mask) {
        return new TextValue((mask & 1) != 0 ? v.text : text, (mask & 2) != 0 ? v.selection : selection);
    }
}
final class TextRanges { public static boolean rangeEquals(long a, long b) { return a == b; } }
/** Compose EditCommand CommitTextCommand(text, newCursorPosition). */
final class TextCommit {
    final String text;
    final int newCursorPosition;
    TextCommit(String text, int newCursorPosition) { this.text = text; this.newCursorPosition = newCursorPosition; }
}
/** Compose DeadKeyCombiner. */
final class DeadKeyTracker { public Integer pendingDeadChar; }
/** Compose KeyCommand: what a key does; modifiesText for deleting commands. */
enum KeyCommand {
    LEFT_CHAR(false), RIGHT_CHAR(false), LINE_START(false), LINE_END(false), DELETE_PREV_CHAR(true), DELETE_NEXT_CHAR(true);
    public final boolean modifiesText;
    KeyCommand(boolean modifiesText) { this.modifiesText = modifiesText; }
}
/** Compose KeyMapping. */
final class KeyMappings {
    public static final KeyMappings DEFAULT = new KeyMappings();

    /**
     * Only these six key codes map to a command, and modifiers such as Shift or Ctrl are not
     * looked at, whereas Compose's default mapping also covers selection, word, line and clipboard
     * shortcuts.
     */
    public KeyCommand map(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT: return KeyCommand.LEFT_CHAR;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return KeyCommand.RIGHT_CHAR;
            case KeyEvent.KEYCODE_MOVE_HOME: return KeyCommand.LINE_START;
            case KeyEvent.KEYCODE_MOVE_END: return KeyCommand.LINE_END;
            case KeyEvent.KEYCODE_DEL: return KeyCommand.DELETE_PREV_CHAR;
            case KeyEvent.KEYCODE_FORWARD_DEL: return KeyCommand.DELETE_NEXT_CHAR;
            default: return null;
        }
    }
}
final class KeyEvents {

    /** Compose KeyEventType: 1 KeyUp, 2 KeyDown. */
    public static int getType(KeyEvent e) {
        return e.getAction() == KeyEvent.ACTION_DOWN ? 2 : e.getAction() == KeyEvent.ACTION_UP ? 1 : 0;
    }
}
/** Compose TextPreparedSelection: the text and selection a command edits. */
final class TextEditBuffer {
    public long selection;
    public RichText text;

    /**
     * The layout arguments and the holder are dropped, so no command here can use line positions.
     */
    TextEditBuffer(TextValue value, Object layoutInfo, Object layout, SelectionHolder holder) {
        selection = value.selection;
        text = value.text;
    }
}
/** The block run on the prepared selection for one key command (kind 23). */
final class BoundAction {
    final KeyCommand command;
    final TextInputHandler input;
    final Ref.BooleanRef handled;
    final byte kind;

    BoundAction(KeyCommand command, TextInputHandler input, Ref.BooleanRef handled, byte kind) {
        this.command = command;
        this.input = input;
        this.handled = handled;
        this.kind = kind;
    }

    public Object invoke(TextEditBuffer b) {
        String t = b.text.text;
        int s = TextValue.start(b.selection), e = TextValue.end(b.selection);
        switch (command) {
            case LEFT_CHAR: s = e = s != e ? Math.min(s, e) : Math.max(0, e - 1); break;
            case RIGHT_CHAR: s = e = s != e ? Math.max(s, e) : Math.min(t.length(), e + 1); break;
            // LINE_START and LINE_END jump to the ends of the whole text, where Compose moves to
            // the ends of the current laid-out line.
            case LINE_START: s = e = 0; break;
            case LINE_END: s = e = t.length(); break;
            case DELETE_PREV_CHAR:
                if (s == e && s > 0) s--;
                t = t.substring(0, Math.min(s, e)) + t.substring(Math.max(s, e));
                s = e = Math.min(s, e);
                break;
            default:
                if (s == e && e < t.length()) e++;
                t = t.substring(0, Math.min(s, e)) + t.substring(Math.max(s, e));
                s = e = Math.min(s, e);
        }
        b.text = new RichText(t);
        b.selection = TextValue.range(s, e);
        return Unit.INSTANCE;
    }
}
/** Compose TextFieldKeyInput: the field's state, its value and where changes go. */
class TextInputHandler {
    public SelectionHolder selectionHolder = new SelectionHolder(new ArrayList<>(), new StateCell<>(null));
    public boolean editable = true;
    public DeadKeyTracker deadKeys = new DeadKeyTracker();
    public TextValue value = new TextValue(new RichText(""), 0L);
    public Object layoutInfo;
    public final InputState inputState = new InputState();
    public Callback1 onValueChange;
    public final InputSession inputSession = new InputSession();

    /** Applies commit commands at the selection and reports the new value. */
    public void applyCommands(List commands) {
        TextValue v = value;
        for (Object o : commands) {
            TextCommit c = (TextCommit) o;
            String t = v.text.text;
            int s = Math.min(TextValue.start(v.selection), TextValue.end(v.selection));
            int e = Math.max(TextValue.start(v.selection), TextValue.end(v.selection));
            // newCursorPosition is ignored: the cursor always lands just after the inserted text,
            // which matches Compose only for a newCursorPosition of 1.
            int at = s + c.text.length();
            v = new TextValue(new RichText(t.substring(0, s) + c.text + t.substring(e)), TextValue.range(at, at));
        }
        value = v;
        if (onValueChange != null) onValueChange.invoke(v);
    }

    /** Compose LegacyTextFieldState: the current layout. */
    static final class InputState { public Object currentLayout() { return null; } }

    /** Compose TextInputSession: dirty after a command ran. */
    static final class InputSession { public boolean dirty; }
}
