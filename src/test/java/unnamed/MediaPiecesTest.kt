/*
 * Checks three media pieces in isolation: InstanceProvider building factories from a data-source
 * factory, the rule that offload capabilities need format support before anything else, and a
 * program-stream seeker reading pack headers from memory. The factory test wires a real
 * ServiceFactory over the Robolectric application context. The seeking test builds its input from
 * two pack headers and peeks it from offset 0.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Media-source factory suppliers, audio offload capabilities and MPEG-PS seeking (TypedHolder type 27). */
@RunWith(RobolectricTestRunner::class)
class MediaPiecesTest {
    /**
     * Its only constructor takes the data-source factory, so the instance returned by mode 2 shows
     * which argument it was built with.
     */
    class HlsFactory(val dataSource: DataSourceFactory)

    @Test
    fun factorySuppliersBuildFromTheDataSourceFactory() {
        val holder = TypedHolder(14.toByte())
        val dataSource = ServiceFactory(holder, DeviceAdapter(QrScanHelper(RuntimeEnvironment.getApplication(), holder), 0), 9)
        val proxy = MediaProxy().apply { client = object : f70 {} }
        /**
         * In mode 3 the proxy's client ends up as the extractors factory, beside the same
         * data-source factory.
         */
        val progressive = InstanceProvider(proxy, dataSource, 3).get() as fk2
        assertSame(dataSource, progressive.dataSourceFactory)
        assertSame(proxy.client, progressive.extractorsFactory)
        /**
         * Mode 2 builds the given class with the data-source factory as its argument.
         */
        assertSame(dataSource, (InstanceProvider(HlsFactory::class.java, dataSource, 2).get() as HlsFactory).dataSource)
    }

    @Test
    fun offloadCapabilitiesNeedFormatSupportFirst() {
        val builder = OffloadCapsBuilder().apply { gaplessSupported = true }
        // Setting gapless without format support makes build throw.
        assertThrows(IllegalStateException::class.java) { builder.build() }
        builder.formatSupported = true
        val caps = builder.build()
        // Speed change was never set, so it stays false.
        assertTrue(caps.isFormatSupported && caps.isGaplessSupported && !caps.isSpeedChangeSupported)
    }

    /** A pack header: start code 0x000001BA, the SCR (90 kHz) with its marker bits, mux rate, no stuffing. */
    private fun pack(scr: Long): List<Int> = listOf(
        0, 0, 1, 0xBA,
        (0x44L or ((scr shr 30) and 7 shl 3) or ((scr shr 28) and 3)).toInt(),
        ((scr shr 20) and 0xFF).toInt(),
        (((scr shr 15) and 0x1F shl 3) or 4 or ((scr shr 13) and 3)).toInt(),
        ((scr shr 5) and 0xFF).toInt(),
        ((scr and 0x1F shl 3) or 4).toInt(),
        1, 0, 0, 3, 0xF8,
    )

    @Test
    fun programStreamSeekerFindsThePackAroundTheTarget() {
        // Two packs of 14 bytes each, with SCRs of 90 000 and 270 000 ticks, that is 1 s and 3 s
        // at 90 kHz.
        val bytes = (pack(90_000) + pack(270_000)).map { it.toByte() }.toByteArray()
        val input = object : MediaInput {
            override fun getPosition() = 0L
            override fun getLength() = bytes.size.toLong()
            override fun peekFully(target: ByteArray, offset: Int, length: Int) = System.arraycopy(bytes, 0, target, offset, length)
        }
        // The first pack's time becomes 0 us and the second's 2 000 000 us.
        val seeker = TypedHolder(TimeAdjuster(0))
        // 1 s lies between the two pack times, so a position within the data is returned.
        val between = seeker.seekToTimeUs(input, 1_000_000)
        assertEquals(0, between.type)
        assertEquals(4L, between.bytePosition)
        val after = seeker.seekToTimeUs(input, 5_000_000)
        // A target past the last pack returns -2 with that pack's time, 2 000 000 us, and the end
        // of the input as its position.
        assertEquals(-2, after.type)
        assertEquals(2_000_000L, after.timeUs)
        assertEquals(bytes.size.toLong(), after.bytePosition)
    }
}
