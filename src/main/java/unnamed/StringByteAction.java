/*
 * Composable callback that shows its captured string through StringContent.show and only
 * null-checks the incoming changed value.
 */
package unnamed;

import kotlin.Unit;

public final class StringByteAction implements Callback2 {
    public final String name;
    public final byte kind;

    public StringByteAction(String name, int kind) {
        this.name = name;
        this.kind = (byte) kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ComposeContext context = (ComposeContext) composer;
        ((Integer) changed).getClass();
        // The low bit is forced on, so kind 6 becomes 7 before ChangedFlags.update.
        int flags = ChangedFlags.update(kind | 1);
        StringContent.show(name, context, flags);
        return Unit.INSTANCE;
    }
}
