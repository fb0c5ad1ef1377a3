// kotlin.jvm.internal.FunctionReferenceImpl for a bound reference to a no-argument method (`keys::newDeviceKey`):
// invoking it calls the named method on the bound receiver.
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class BoundFunctionRef(
    arity: Int,
    receiver: Any?,
    private val ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), () -> Any? {
    override fun invoke(): Any? = ownerClass.getMethod(name).invoke(boundReceiver)
}
