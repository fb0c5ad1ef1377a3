/*
 * A callback whose byte kind picks an action on the stored object. Kind 0 sets a state cell to
 * false and returns Unit. Any other kind returns whether a transition has reached PostExit, both
 * as its current state and as its target.
 */
package unnamed;

import kotlin.Unit;

public final class TransitionExitAction extends LambdaBase implements Callback0 {

    public final byte kind;
    public final Object state;

    public TransitionExitAction(Object obj, byte type) {
        super(0);
        this.kind = type;
        this.state = obj;
    }

    @Override
    public final Object invoke() {
        byte type = this.kind;
        Object state = this.state;
        switch (type) {
            case 0:
                ((StateCell) state).setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            default:
                TransitionData transition = (TransitionData) state;
                // Both states must be PostExit, so a transition that targets PostExit but is not
                // there yet gives false.
                return Boolean.valueOf(transition.currentState() == ExitPhase.PostExit && transition.targetState.getValue() == ExitPhase.PostExit);
        }
    }
}
