package unnamed;

/** The coroutine suspension marker (kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED). */
public final class t30 {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private t30() {
    }
}
