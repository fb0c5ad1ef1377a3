/*
 * Single-argument callback bound to a receiver. Its kind byte selects one of six actions on that
 * receiver: switching an interaction node on or off, passing an error to a failure handler,
 * decrypting a stored string, starting tap handling at a pointer position, registering a listener,
 * or turning a key event into text edits. The argument and the receiver are cast to the types each
 * kind expects, so each kind works only with a matching receiver. Kind 2 returns the decrypted
 * String, the default kind returns whether the key was handled, and the others return Unit.
 */
package unnamed;

import android.util.Base64;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

public final class TaskDispatcher extends BoundReference implements Callback1 {
    public final byte kind;

    public TaskDispatcher(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        byte kind = this.kind;
        // Used only by the key-event branch, where each path that does not consume the event sets
        // it to false.
        boolean handled = true;
        Unit unit = Unit.INSTANCE;
        Object target = receiver;
        switch (kind) {
            case 0:
                {
                    boolean enabled = (Boolean) argument;
                    InteractionNode node = (InteractionNode) target;
                    HashedSet interactions = node.activeInteractions;
                    if (enabled) {
                        node.onActivated();
                    } else {
                        // Without an interaction source no ending tasks are launched, but the set
                        // and the pending interaction are still cleared below.
                        if (node.interactionSource != null) {
                            Object[] elements = interactions.elements;
                            long[] metadata = interactions.metadata;
                            int lastGroup = metadata.length - 2;
                            if (lastGroup >= 0) {
                                int group = 0;
                                // walk the metadata groups, eight slots each
                                while (true) {
                                    long slots = metadata[group];
                                    // When every byte of the group has its high bit set and its
                                    // low bit clear, the group holds no element and is skipped as
                                    // a whole.
                                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                        // Every group scans 8 slots except the last, which scans
                                        // 7: with metadata of length 3, lastGroup is 1, so group 0
                                        // gives 8 - 0 = 8 and group 1 gives 8 - 1 = 7.
                                        int count = 8 - (~(group - lastGroup) >>> 31);
                                        for (int slot = 0; slot < count; slot++) {
                                            // A control byte below 128 marks an occupied slot,
                                            // whose element is at index group times 8 plus slot.
                                            if ((slots & 0xffL) < 128L) {
                                                InteractionEvent interaction = (InteractionEvent) elements[(group << 3) + slot];
                                                // Each active interaction is handed to a mode-0 task
                                                // on the node's scope before the set is cleared
                                                // below.
                                                CoroutineLauncher.launch(node.getCoroutineScope(), null, new InteractionTask(node, interaction, null, (byte) 0), 3);
                                            }
                                            slots >>= 8;
                                        }
                                        // Only the last group scans fewer than 8 slots, so the
                                        // scan stops here; a skipped last group stops at the
                                        // equality check instead.
                                        if (count != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                            InteractionEvent pending = node.pendingInteraction;
                            if (pending != null) {
                                // The pending interaction gets its own task with mode 1.
                                CoroutineLauncher.launch(node.getCoroutineScope(), null, new InteractionTask(node, pending, null, (byte) 1), 3);
                            }
                        }
                        // Clearing runs after every launch, whether or not a source exists.
                        interactions.clear();
                        node.pendingInteraction = null;
                        node.onDeactivated();
                    }
                    return unit;
                }
            case 1:
                {
                    // The error is passed to the receiver unchanged.
                    Throwable error = (Throwable) argument;
                    ((FailureHandler) target).handleError(error);
                    return unit;
                }
            case 2:
                {
                    String encoded = (String) argument;
                    encoded.getClass();
                    ((CredentialStore) target).getClass();
                    int length = encoded.length();
                    // Empty input skips decryption and returns the empty string.
                    Object decrypted = "";
                    if (length != 0) {
                        Object outcome;
                        try {
                            // 12-byte IV followed by the ciphertext; failures yield an empty string
                            byte[] data = Base64.decode(encoded, 2);
                            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                            // Mode 2 is Cipher.DECRYPT_MODE, with a 128-bit authentication tag.
                            cipher.init(2, KeyProvider.getSecretKey(), new GCMParameterSpec(128, data, 0, 12));
                            // Decrypts everything after the IV, where Java's GCM expects the tag
                            // at the end: a 40-byte input passes 28 bytes in and yields 12
                            // plaintext bytes. A wrong key or altered data throws here.
                            byte[] plain = cipher.doFinal(data, 12, data.length - 12);
                            plain.getClass();
                            Charset charset = Charsets.UTF_8;
                            outcome = new String(plain, charset);
                        } catch (Throwable e) {
                            // Any failure, including malformed Base64, is captured instead of
                            // thrown.
                            outcome = new Result.Failure(e);
                        }
                        // Only a successful outcome replaces the empty default.
                        if (!(outcome instanceof Result.Failure)) {
                            decrypted = outcome;
                        }
                        decrypted = (String) decrypted;
                    }
                    return decrypted;
                }
            case 3:
                {
                    long position = ((PointerPosition) argument).packedValue;
                    GestureNode node = (GestureNode) target;
                    node.getClass();
                    // Tap handling starts only when the node resolves a handler for this key.
                    TapHandler handler = (TapHandler) NodeLookup.currentValueOf(node, HandlerKeys.KEY);
                    if (handler != null) {
                        TapCallback callback = new TapCallback(node, position);
                        // The packed position goes to both the callback and the task.
                        CoroutineLauncher.launch(node.getCoroutineScope(), null, new TapTask(node, position, handler, callback, null), 3);
                    }
                    return unit;
                }
            case 4:
                {
                    // Registration is handed to the receiver's callback collection.
                    Callback1 callback = (Callback1) argument;
                    ((ListenerRegistry) target).callbacks.register(callback);
                    return unit;
                }
            default:
                {
                    KeyEvent event = ((KeyEventWrapper) argument).nativeEvent;
                    TextInputHandler input = (TextInputHandler) target;
                    SelectionHolder selectionHolder = input.selectionHolder;
                    boolean editable = input.editable;
                    TextCommit commit;
                    // Only key-down events (action 0 is KeyEvent.ACTION_DOWN) with a non-control
                    // character produce text.
                    if (event.getAction() == 0 && !Character.isISOControl(event.getUnicodeChar())) {
                        DeadKeyTracker deadKeys = input.deadKeys;
                        deadKeys.getClass();
                        int unicodeChar = event.getUnicodeChar();
                        Integer codePoint;
                        // a dead key is remembered and combined with the next character
                        if ((0x80000000 & unicodeChar) != 0) {
                            // The accent is kept without its high bit, and nothing is committed
                            // for this key.
                            deadKeys.pendingDeadChar = unicodeChar & 0x7fffffff;
                            codePoint = null;
                        } else {
                            Integer pending = deadKeys.pendingDeadChar;
                            if (pending != null) {
                                deadKeys.pendingDeadChar = null;
                                // The stored accent is consumed whether or not it combines.
                                int deadChar = KeyCharacterMap.getDeadChar(pending, unicodeChar);
                                Integer combined = deadChar;
                                // Zero means the pair does not combine, so the typed character is
                                // committed alone and the accent is dropped.
                                if (deadChar == 0) {
                                    combined = null;
                                }
                                codePoint = combined != null ? combined.intValue() : unicodeChar;
                            } else {
                                codePoint = unicodeChar;
                            }
                        }
                        if (codePoint != null) {
                            int codePointValue = codePoint;
                            // A code point outside the basic plane becomes two chars here.
                            String text = new StringBuilder().appendCodePoint(codePointValue).toString();
                            commit = new TextCommit(text, 1);
                        } else {
                            commit = null;
                        }
                    } else {
                        commit = null;
                    }
                    if (commit != null) {
                        if (editable) {
                            input.applyCommands(CollectionsKt.listOf(commit));
                            selectionHolder.anchor = null;
                        } else {
                            // A character on a read-only field is reported as not handled.
                            handled = false;
                        }
                    } else if (KeyEvents.getType(event) == 2) {
                        KeyCommand command = KeyMappings.DEFAULT.map(event);
                        // Text-modifying commands are refused on a read-only field; other commands
                        // still run.
                        if (command != null && (!command.modifiesText || editable)) {
                            Ref.BooleanRef result = new Ref.BooleanRef();
                            result.element = true;
                            // The result starts true, and handled becomes whatever the action
                            // leaves in it.
                            BoundAction action = new BoundAction(command, input, result, (byte) 23);
                            TextValue value;
                            // The buffer starts from the current value, layout and selection, so
                            // the comparison below shows what the command changed.
                            TextEditBuffer buffer = new TextEditBuffer(value = input.value, input.layoutInfo, input.inputState.currentLayout(), selectionHolder);
                            action.invoke(buffer);
                            boolean sameSelection = TextRanges.rangeEquals(buffer.selection, value.selection);
                            RichText text = buffer.text;
                            // onValueChange fires only when the text or the selection differs from
                            // the starting value.
                            if (!sameSelection || !Intrinsics.areEqual(text, value.text)) {
                                input.onValueChange.invoke(TextValue.copy(value, text, buffer.selection, 4));
                            }
                            // The session is marked dirty for every command that ran, even one
                            // that changed nothing.
                            input.inputSession.dirty = true;
                            handled = result.element;
                        } else {
                            handled = false;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
        }
    }
}
