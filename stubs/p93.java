package unnamed;

import kotlinx.coroutines.Job;

/** SupervisorJob: a failing child cancels neither its siblings nor the parent. */
public final class p93 extends kotlinx.coroutines.JobImpl {
    public p93(Job parent) {
        super(parent);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }
}
