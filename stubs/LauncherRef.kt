// kotlin.jvm.internal.Ref.ObjectRef as the Kotlin code names it.
package unnamed

class LauncherRef {
    @JvmField
    var value: Any? = null
}
