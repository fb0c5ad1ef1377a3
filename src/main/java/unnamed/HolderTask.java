/*
 * Runnable that, when run, casts the holder's secondary object to LinkedController and calls one
 * of two actions on its handle, chosen by the mode byte fixed at construction.
 */
package unnamed;

public final class HolderTask implements Runnable {

    public final byte mode;
    public final TypedHolder holder;

    public HolderTask(TypedHolder typedHolder, byte b) {
        this.mode = b;
        this.holder = typedHolder;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        TypedHolder typedHolder = this.holder;
        switch (b) {
            case 0:
                LinkedController controller = (LinkedController) typedHolder.secondary;

                controller.handle.primaryAction();
                return;
            // Only mode 0 calls primaryAction, and every other byte value calls secondaryAction,
            // not just 1.
            default:
                LinkedController secondController = (LinkedController) typedHolder.secondary;

                secondController.handle.secondaryAction();
                return;
        }
    }
}
