/*
 * No-argument action that first clears a boolean state cell and then applies a captured server
 * configuration, in one of two modes fixed by the constructor used.
 */
package unnamed;

import kotlin.Unit;

public final class DeferredAction implements Callback0 {
    public final byte mode;
    public final Object target;
    public final ServerConfig value;
    public final StateCell setter;

    public DeferredAction(Callback1 target, ServerConfig value, StateCell setter) {
        // Mode 0: the target is a callback that receives only the configuration's address.
        this.mode = 0;
        this.target = target;
        this.value = value;
        this.setter = setter;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        ServerConfig value = this.value;
        Object target = this.target;
        StateCell setter = this.setter;
        switch (mode) {
            case 0:
                // The flag is cleared before the callback runs, so the callback already sees it as
                // false.
                CommonUtils.setState(setter, false);
                ((Callback1) target).invoke(value.address);
                return unit;
            default:
                // Mode 1 stores the whole configuration in the target cell instead of passing its
                // address.
                CommonUtils.setState(setter, false);
                ((StateCell) target).setValue(value);
                return unit;
        }
    }

    public DeferredAction(ServerConfig value, StateCell setter, StateCell target) {
        this.mode = 1;
        this.value = value;
        this.setter = setter;
        this.target = target;
    }
}
