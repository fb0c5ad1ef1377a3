/*
 * The app's settings record, whose defaults are also what decoding gives for a missing field.
 * Alongside it are the option enums the settings screen lists through their ENTRIES, and the
 * playback speeds with their formatter. saveLastServer is the only write here, and it goes through
 * the store's locked update.
 */
package unnamed

import kotlinx.serialization.Serializable

/** The app's settings, kept in settings.json. */
@Serializable
data class SettingsState(
    @JvmField val backgroundPlayback: Boolean = true,
    @JvmField val pictureInPicture: Boolean = true,
    @JvmField val resumeMode: ResumeMode = ResumeMode.ASK,
    @JvmField val autoPlayNext: Boolean = true,
    @JvmField val skipBack: SkipInterval = SkipInterval.S10,
    @JvmField val skipForward: SkipInterval = SkipInterval.S30,
    @JvmField val defaultSpeed: Float = 1f,
    @JvmField val showSubtitles: Boolean = false,
    @JvmField val subtitleLanguage: String = "",
    @JvmField val keepScreenOn: Boolean = true,
    @JvmField val showUnplayable: Boolean = false,
    @JvmField val rememberPasswords: Boolean = true,
    @JvmField val hideInRecents: Boolean = false,
    @JvmField val theme: Themes = Themes.SYSTEM,
    @JvmField val dynamicColors: Boolean = true,
    @JvmField val lastServer: String? = null,
) {
    /**
     * Both are aliases of the subtitle fields and hold no state of their own.
     */
    val autoSelect: Boolean get() = showSubtitles
    val language: String get() = subtitleLanguage
}

typealias AppSettings = SettingsState

/**
 * Passing null clears the last server.
 */
suspend fun SettingsStore<SettingsState>.saveLastServer(id: String?) = update { it.copy(lastServer = id) }

enum class ResumeMode(@JvmField val label: String) : NamedItem {
    ASK("Ask"), ALWAYS("Resume"), NEVER("Start over");

    override fun getLabel() = label

    companion object {
        /**
         * Built once, from entries in declaration order, which is the order the options are shown.
         */
        @JvmField val ENTRIES: OptionList<ResumeMode> = OptionList.of(*entries.toTypedArray())
    }
}

enum class SkipInterval(@JvmField val seconds: Int) : NamedItem {
    S5(5), S10(10), S15(15), S30(30), S60(60);

    /**
     * Built once per constant, so S15 shows as "15 s".
     */
    @JvmField val label = "$seconds s"

    override fun getLabel() = label

    companion object {
        @JvmField val ENTRIES: OptionList<SkipInterval> = OptionList.of(*entries.toTypedArray())
    }
}

enum class Themes(@JvmField val label: String) : NamedItem {
    SYSTEM("System"), LIGHT("Light"), DARK("Dark");

    override fun getLabel() = label

    companion object {
        @JvmField val ENTRIES: OptionList<Themes> = OptionList.of(*entries.toTypedArray())
    }
}

object Speeds {
    @JvmField val OPTIONS: List<Float> = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f)

    /** 1×, 1.5×, 0.75×: the speed with its trailing zeros dropped. */
    @JvmStatic
    fun format(speed: Float): String = speed.toBigDecimal().stripTrailingZeros().toPlainString() + "\u00d7"
}

object SpeedLabels {
    /** A Callback, as SettingsContent casts it. */
    @JvmField val FORMATTER: Callback = object : Callback {
        // Accepts any Number. 1.25f becomes "1.25×" and 2f becomes "2×", because
        // Float.toBigDecimal goes through "2.0" and stripping the zeros leaves "2".
        override fun invoke(p1: Any?): Any = Speeds.format((p1 as Number).toFloat())
    }
}
