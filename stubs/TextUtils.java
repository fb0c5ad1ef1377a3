package unnamed;

/** Composable singletons: button labels of the server editor. */
public final class TextUtils {
    public static final ky PAIRING_BUTTON = Widgets.textBlock("Save and pair");
    public static final ky CERTIFICATE_BUTTON = Widgets.textBlock("Forget certificate");
    public static final ky CREDENTIAL_BUTTON = Widgets.textBlock("Forget saved password");

    private TextUtils() {
    }
}
