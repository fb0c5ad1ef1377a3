package unnamed

/**
 * What the media sources are built from: the HTTP client and the device adapter. The Media3
 * factory loader uses it as its data-source factory.
 */
class ServiceFactory(@JvmField val client: TypedHolder, @JvmField val deviceAdapter: DeviceAdapter, @Suppress("UNUSED_PARAMETER") kind: Byte) : DataSourceFactory
