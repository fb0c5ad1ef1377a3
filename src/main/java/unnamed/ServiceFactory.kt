package unnamed

/**
 * What the media sources are built from: the HTTP client and the device adapter hf2 (names-app.md §8.3). The Media3
 * factory loader uses at1 as its data-source factory.
 */
open class ServiceFactory(@JvmField val client: TypedHolder, @JvmField val cache: hf2)

class at1(holder: TypedHolder, cache: hf2, @Suppress("UNUSED_PARAMETER") kind: Byte) : ServiceFactory(holder, cache), t40
