package unnamed;

import kotlinx.coroutines.Dispatchers;

/** Dispatchers.Main.immediate (a.o). */
public final class zl1 {
    public static final zl1 a = new zl1();
    public final kotlin.coroutines.CoroutineContext o = Dispatchers.getMain().getImmediate();

    private zl1() {
    }
}
