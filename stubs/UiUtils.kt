// Compose and Material3 pieces under the first commit's grab-bag name UiUtils (a Kotlin object, callable from Java).
package unnamed

object UiUtils {
    @JvmField val START: HorizontalArrangement = HorizontalArrangement.START
    @JvmField val TOP: VerticalArrangement = VerticalArrangement.TOP
    @JvmField val top: VerticalArrangement = VerticalArrangement.TOP

    /** Compose materializeModifier: the stand-in has no composed modifiers. */
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier?): Modifier =
        CommonUtils.resolveModifier(composer, modifier)

    @JvmStatic fun applyModifierWithGroup(composer: Composer, modifier: Modifier?): Modifier =
        CommonUtils.resolveModifier(composer, modifier)

    /** Material3 Button; mask bit 1 modifier, bit 2 enabled (default true). */
    @JvmStatic fun button(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
        border: Any?, content: Function3<*, *, *, *>, composer: Composer, changed: Int, mask: Int
    ) {
        // The shape, colors, elevation, border and changed arguments are not used here, so every
        // button looks alike, while Material3 Button draws itself with the given shape, colours,
        // elevation and border.
        Widgets.button(composer, onClick, if (mask and 2 != 0) null else modifier, mask and 4 != 0 || enabled, content, false)
    }

    /** Material3 TextButton; same mask bits. */
    @JvmStatic fun textButton(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
        content: Function3<*, *, *, *>, composer: Composer, changed: Int, mask: Int
    ) {
        // As in button, the shape, colors, elevation and changed arguments are ignored here,
        // unlike Material3 TextButton.
        Widgets.button(composer, onClick, if (mask and 2 != 0) null else modifier, mask and 4 != 0 || enabled, content, true)
    }

    /** Material3 TextButton under the first commit's name SettingsCard. */
    @JvmStatic fun SettingsCard(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
        content: Function3<*, *, *, *>, composer: Composer, changed: Int, mask: Int
    ) = textButton(onClick, modifier, enabled, shape, colors, elevation, content, composer, changed, mask)

    @JvmStatic fun bedtimeIcon(): VectorIcon = VectorIcon.named("Bedtime")

    @JvmStatic fun nullableState(value: Boolean?): StateCell<Boolean?> = StateCell(value)

    /** The pointer position of a drag event. */
    @JvmStatic fun positionOf(event: InputEvent): Long = event.position

    /** App: the host list of a server form (= Helpers.parseList). */
    @JvmStatic fun splitHosts(text: String): List<String> = Helpers.parseList(text)

    /** Adds a server from its form and signs in; a password prompt for it stays open (PairingSteps.addServer). */
    suspend fun connectToServer(host: AppContainer, config: ServerConfig, password: String?): Boolean =
        PairingSteps.addServer(host.serverStore, host.repository, config, password, keepPasswordPrompt = true)
}
