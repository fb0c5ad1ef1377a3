/*
 * Adapts QrScanHelper to the two interfaces the service graph needs, forwarding each call to the
 * helper unchanged.
 */
package unnamed

/**
 * The device adapter of the service graph: local-network access before a sign-in (Syncer), and
 * the key pair and id a device pairs with (DeviceKeyStore), both from QrScanHelper.
 */
class DeviceAdapter(@JvmField val device: QrScanHelper, @Suppress("UNUSED_PARAMETER") kind: Byte) : Syncer, DeviceKeyStore {
    override suspend fun prepare() {
        device.requestAccessIfNeeded()
    }

    override fun newDeviceKey(): Pair<String, String> = device.generateKeyPair()

    /**
     * Nothing here caches the id, so each call asks the helper again.
     */
    override fun newDeviceId(): String = device.generateToken()
}

/** The player's platform hook (PlayerComponents hands it the QR helper, which keeps the picture-in-picture aspect ratio). */
class PlatformHook(@JvmField val helper: QrScanHelper, @Suppress("UNUSED_PARAMETER") kind: Byte)
