package unnamed

/**
 * What the media sources are built from: the HTTP client and the device adapter (names-app.md §8.3). `cache` is
 * typed Any? until the device adapter hf2 exists. The Media3 factory loader uses at1 as its data-source factory.
 */
open class ServiceFactory(@JvmField val client: TypedHolder, @JvmField val cache: Any?)

class at1(holder: TypedHolder, cache: Any?, @Suppress("UNUSED_PARAMETER") kind: Byte) : ServiceFactory(holder, cache), t40
