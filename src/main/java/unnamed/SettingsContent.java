/*
 * Builds the body of one of three settings screens, chosen by the constructor: a server editor
 * (kind 0), the app-wide settings list (kind 1) or a short dropdown menu for an item (kind 2).
 * Each constructor fills the same six reference fields, but casts them to different roles.
 * invoke() switches on kind and then emits UI through the composer in a fixed order: it opens
 * layout nodes and replace groups, reads state cells, and closes every group it opened. Event
 * handlers are built once and cached in composer slots. They are rebuilt only when one of their
 * captured inputs reports a change, so the number and order of slot reads must stay the same from
 * one pass to the next.
 */
package unnamed;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * Works as a three-argument composable body: the caller passes a scope, the composer and a
 * changed-bits int, and gets back Unit. The three constructors differ in parameter order and in
 * the kind they set, so the kind ties each instance to exactly one branch of invoke() for its
 * whole life.
 */
public final class SettingsContent implements TriFunction {
    // Which part invoke() draws: 0 server editor, 1 app settings, 2 menu entries.
    public final byte kind;
    /**
     * Holds the QR scan helper in kind 1, the allowed-addresses text cell in kind 0 and the menu
     * target cell in kind 2. invoke() casts it to match the kind, so a wrong pairing of
     * constructor and kind fails with a ClassCastException.
     */
    public final Object item;
    public final SettingsActions actions;
    public final SettingsCallbacks callbacks;
    /**
     * Holds the settings state cell in kind 1, the status message cell in kind 0 and a possibly
     * null item reference in kind 2. Kind 2 checks it for null before building the item-specific
     * menu entry.
     */
    public final Object owner;
    /**
     * Holds the server config cell in kind 0 and a Boolean cell in kind 2; the menu entries are
     * drawn only while that cell is false. Kind 1 uses it only as the cell captured by the help
     * entry's click handler.
     */
    public final StateCell serverState;
    /**
     * Holds the editable address text in kind 0, kept apart from the server config until the save
     * action runs. In kind 2 it holds nullable item details, and in kind 1 it is the cell captured
     * by the data entry's click handler.
     */
    public final StateCell addressState;

    /**
     * Creates the app-settings variant (kind 1); the QR helper decides whether the
     * picture-in-picture and wallpaper-color rows appear.
     */
    public SettingsContent(QrScanHelper item, SettingsActions actions, SettingsCallbacks callbacks, StateCell owner, StateCell serverState, StateCell addressState) {
        kind = 1;
        this.item = item;
        this.actions = actions;
        this.callbacks = callbacks;
        this.owner = owner;
        this.serverState = serverState;
        this.addressState = addressState;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        byte kind = this.kind;
        NodeFactory nodeFactory = Nodes.FACTORY;
        StateCell addressState = this.addressState;
        StateCell serverState = this.serverState;
        Unit unit = Unit.INSTANCE;
        EmptyToken emptyToken = Empty.TOKEN;
        Object item = this.item;
        Object owner = this.owner;
        // Kind 0 and 1 have their own cases; any other value falls through to the menu branch, and
        // the constructors only ever set 2 there.
        switch (kind) {
            case 0:
                {
                    // Bit value recorded when the padding argument changed; 2 means unchanged.
                    int changedFlag = 4;
                    StateCell allowedState = (StateCell) item;
                    StateHolder messageState = (StateCell) owner;
                    ContentPadding padding = (ContentPadding) scope;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    HorizontalArrangement start = UiUtils.START;
                    VerticalAlignment centerVertically = Icons.CENTER_VERTICALLY;
                    // getClass() on a null reference throws NullPointerException, so a null
                    // padding scope fails here, before any group is opened.
                    padding.getClass();
                    // If neither bit 2 nor bit 4 is set, the caller did not report the padding's
                    // state, so the composer compares it itself. For example, flags 0 with the
                    // same padding as the last pass become 2, and with a new padding they become
                    // 4.
                    if ((flags & 6) == 0) {
                        flags |= !composer.changed(padding) ? 2 : changedFlag;
                    }
                    // The body runs unless the masked bits equal 18 (bits 16 and 2 set, bit 1
                    // clear). Tracing flags 0 with an unchanged padding gives 2; 2 & 0x13 is 2,
                    // which is not 18, so the body runs. When it does not run, skipToGroupEnd
                    // below keeps the stored slots in place.
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        // Outer column: fills the available size, insets by the scaffold padding
                        // and scrolls vertically with a scroll state remembered across passes, so
                        // the position survives recomposition.
                        Modifier columnModifier = HandlerInvoker.wrap(SettingsComponents.verticalScroll(SettingsComponents.padding(Sizes.FILL_MAX_SIZE, padding), SettingsComponents.rememberScrollState(composer), true));
                        ColumnMeasurePolicy columnPolicy = RememberUtils.columnMeasurePolicy(UiUtils.TOP, Icons.START, composer, 0);
                        // The key hash, local map and materialized modifier are all read before
                        // the node is started, because they describe the node's current position
                        // and must be captured before the composer moves into it.
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap localMap = composer.currentLocalMap();
                        Modifier materialized = UiUtils.materialize(composer, columnModifier);
                        DefaultParams.DEFAULT.getClass();
                        composer.startReusableNode();
                        // On the first composition a new layout node is created from the factory;
                        // on later passes the existing node at this position is reused.
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setPolicy = Icons.SET_MEASURE_POLICY;
                        // Each setter writes one property into the current node: measure policy,
                        // locals, key hash, then modifier. A reused node only receives the values
                        // that differ.
                        ComposerOps.set(setPolicy, composer, columnPolicy);
                        NodeSetter setLocalMap = Icons.SET_LOCAL_MAP;
                        ComposerOps.set(setLocalMap, composer, localMap);
                        Integer boxedKeyHash = keyHash;
                        NodeSetter setKeyHash = Icons.SET_KEY_HASH;
                        ComposerOps.set(setKeyHash, composer, boxedKeyHash);
                        // Completes the key-hash write for the node just configured, before the
                        // modifier is set and the children are emitted.
                        ComposerOps.finishKeyHash(composer);
                        NodeSetter setModifier = Icons.SET_MODIFIER;
                        ComposerOps.set(setModifier, composer, materialized);
                        StateCell server = this.serverState;
                        // Heading text comes from the server config's kind, so switching kinds
                        // retitles the editor on the next pass.
                        SettingsComponents.sectionTitle(((ServerConfig) server.getValue()).kind.title, null, composer, 0);
                        String name = ((ServerConfig) server.getValue()).name;
                        boolean serverChanged = composer.changed(server);
                        // Remember pattern used throughout: read the next slot, and build a new
                        // handler only if the captured cell changed or the slot still holds the
                        // empty token (first pass). The new handler is then stored back. Every
                        // such read advances the slot cursor, so adding, removing or reordering
                        // one shifts all later ones.
                        Object onNameChange = composer.rememberedValue();
                        if (serverChanged || onNameChange == emptyToken) {
                            // The byte argument picks which update the shared StateUpdater class
                            // performs on the captured server cell; each field in this file passes
                            // its own value.
                            onNameChange = new StateUpdater(server, (byte) 13);
                            composer.updateRememberedValue(onNameChange);
                        }
                        SettingsComponents.textField("Name", name, (Callback) onNameChange, null, null, null, 0, false, 0, composer, 6, 1016);
                        // The editor layout depends on the ordinal of the server kind: 0 gets the
                        // address list and pairing row, 1 gets address plus user name, 2 and 3
                        // share a single address field, and anything else throws.
                        int ordinal = ((ServerConfig) server.getValue()).kind.ordinal();
                        StateCell addresses = this.addressState;
                        Dimens base = Dimens.EMPTY;
                        StateHolder addressHolder;
                        StateHolder messageHolder;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2 && ordinal != 3) {
                                    // Any other ordinal has no editor. The empty group is still
                                    // opened and closed before the throw, so group calls
                                    // stay balanced.
                                    composer.startReplaceGroup(-2024564675);
                                    composer.endGroup(false);
                                    throw new NoWhenBranchMatchedException();
                                }
                                // Ordinals 2 and 3 both show one address field that reads and
                                // writes the server config directly, unlike ordinal 0, which edits
                                // a separate text cell.
                                composer.startReplaceGroup(-2024508300);
                                String address = ((ServerConfig) server.getValue()).address;
                                boolean addressChanged = composer.changed(server);
                                Object onAddressChange = composer.rememberedValue();
                                if (addressChanged || onAddressChange == emptyToken) {
                                    onAddressChange = new StateUpdater(server, (byte) 17);
                                    composer.updateRememberedValue(onAddressChange);
                                }
                                SettingsComponents.textField("Address", address, (Callback) onAddressChange, null, null, null, 5, false, 0, composer, 12582918, 888);
                                composer.endGroup(false);
                            } else {
                                // Ordinal 1 shows two fields, address and user name, each with its
                                // own remembered handler. Both are keyed on the server cell, so a
                                // new config object rebuilds both handlers.
                                composer.startReplaceGroup(1664475529);
                                String address = ((ServerConfig) server.getValue()).address;
                                boolean addressChanged = composer.changed(server);
                                Object onAddressChange = composer.rememberedValue();
                                if (addressChanged || onAddressChange == emptyToken) {
                                    onAddressChange = new StateUpdater(server, (byte) 15);
                                    composer.updateRememberedValue(onAddressChange);
                                }
                                SettingsComponents.textField("Server address", address, (Callback) onAddressChange, null, null, null, 5, false, 0, composer, 12582918, 888);
                                String userName = ((ServerConfig) server.getValue()).userName;
                                boolean userNameChanged = composer.changed(server);
                                Object onUserNameChange = composer.rememberedValue();
                                if (userNameChanged || onUserNameChange == emptyToken) {
                                    onUserNameChange = new StateUpdater(server, (byte) 16);
                                    composer.updateRememberedValue(onUserNameChange);
                                }
                                SettingsComponents.textField("User name", userName, (Callback) onUserNameChange, null, null, null, 0, false, 0, composer, 6, 1016);
                                composer.endGroup(false);
                            }
                            // Both holders must be definitely assigned on every path, because the
                            // message and allowed-hosts code after this branch reads them. The
                            // ordinal-0 branch assigns them in its own two sub-paths instead.
                            addressHolder = addresses;
                            messageHolder = messageState;
                        } else {
                            composer.startReplaceGroup(1663045964);
                            // Ordinal 0 edits the address list as free text in its own cell, so
                            // typing does not touch the server config until the save action writes
                            // it back.
                            String addressText = (String) addresses.getValue();
                            // The hint appends the config's port number, for example port 8443
                            // gives a hint ending in "Port 8443.".
                            String portHint = "From the QR code. Add your server's VPN address here if it differs. Port "
                                    + ((ServerConfig) server.getValue()).port + ".";
                            boolean addressesChanged = composer.changed(addresses);
                            Object onAddressesChange = composer.rememberedValue();
                            if (addressesChanged || onAddressesChange == emptyToken) {
                                onAddressesChange = new StateUpdater(addresses, (byte) 14);
                                composer.updateRememberedValue(onAddressesChange);
                            }
                            SettingsComponents.textField("Addresses (tried in this order)", addressText, (Callback) onAddressesChange, null, null, portHint, 5, false, 0, composer,
                                    12582918, 856);
                            ServerConfig config = (ServerConfig) server.getValue();
                            // The server counts as paired only when all three hold: its kind is
                            // the constant tested here, it has a non-empty device token, and it
                            // has an empty pairing code. A leftover pairing code therefore shows
                            // the not-paired text even when a token exists.
                            SettingsComponents.note(config.kind == ServerKind.HOMESTREAM && config.deviceToken.length() > 0 && config.pairingCode.length() == 0
                                    ? "This device is paired with the server (device id "
                                    + ((ServerConfig) server.getValue()).deviceId + ")." : "Not paired yet: sign in once to pair.", composer, 0);
                            // The pairing button sits in its own row with symmetric padding of 16
                            // and 8, opened as a reusable node and closed later with
                            // endGroup(true).
                            Modifier rowModifier = SettingsComponents.paddingSymmetric(base, 16.0F, 8.0F);
                            RowMeasurePolicy rowPolicy = Rows.rowMeasurePolicy(new Spacing(8.0F, new Errors((byte) 3)), centerVertically, composer, 6);
                            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap rowLocalMap = composer.currentLocalMap();
                            Modifier rowMaterialized = UiUtils.materialize(composer, rowModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            ComposerOps.set(setPolicy, composer, rowPolicy);
                            ComposerOps.set(setLocalMap, composer, rowLocalMap);
                            // Writes the row's key hash through a helper instead of the two
                            // set/finish calls used for the outer column.
                            Strings.setKeyHash(rowKeyHash, composer, setKeyHash, composer);
                            ComposerOps.set(setModifier, composer, rowMaterialized);
                            SettingsActions actions = this.actions;
                            boolean actionsChanged = composer.changedInstance(actions);
                            SettingsCallbacks callbacks = this.callbacks;
                            // Non-short-circuit | makes every changed() call run on every pass.
                            // Each call compares against and stores its own slot, so skipping one
                            // would shift the slots that the later calls compare against.
                            boolean inputsChanged = actionsChanged | composer.changedInstance(callbacks) | composer.changed(messageState) | composer.changed(server) | composer.changed(addresses);
                            Object onSave = composer.rememberedValue();
                            // Reuse path: the cached save action stays in place, and the holders
                            // still need assigning so the code after the branch can read them.
                            if (!inputsChanged && onSave != emptyToken) {
                                addressHolder = addresses;
                                messageHolder = messageState;
                            } else {
                                StateCell serverAlias;
                                // Builds the save action from the actions, callbacks, message,
                                // server and address cells. The same expression also assigns the
                                // holders, and serverAlias only carries the same server reference
                                // back.
                                onSave = new SaveServerAction(actions, callbacks, messageHolder = messageState, serverAlias = server, addressHolder = addresses, (byte) 3);
                                server = serverAlias;
                                composer.updateRememberedValue(onSave);
                            }
                            UiUtils.button((Function) onSave, null, false, null, null, null, null, TextUtils.PAIRING_BUTTON, composer, 805306368, 510);
                            // The first call closes the row node and the second closes the
                            // ordinal-0 replace group; reversing them would mismatch node and
                            // group ends.
                            composer.endGroup(true);
                            composer.endGroup(false);
                        }
                        // After the kind-specific fields, any status message (for example from the
                        // save action) is drawn under them; null draws nothing but still opens and
                        // closes an empty group.
                        String message = (String) messageHolder.getValue();
                        if (message == null) {
                            composer.startReplaceGroup(1664880574);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(1664880575);
                            // Message color is read from the theme's color scheme in the
                            // composition locals, so it follows theme changes.
                            long color = ((ThemeColors) composer.consume(ThemeLocals.COLORS)).scheme.tint;
                            Text.draw(message, SettingsComponents.paddingSymmetricWithDefaults(base, 16.0F, 0.0F, 2), color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                    composer, 48, 0, 262136);
                            composer.endGroup(false);
                        }
                        // The network section is shown for every server kind.
                        SettingsComponents.sectionTitle("Network", null, composer, 6);
                        // Extra hosts are free text in their own cell. Edits are held here and
                        // previewed below, but this code does not write them into the server
                        // config.
                        String allowedText = (String) allowedState.getValue();
                        boolean allowedChanged = composer.changed(allowedState);
                        Object onAllowedChange = composer.rememberedValue();
                        if (allowedChanged || onAllowedChange == emptyToken) {
                            onAllowedChange = new StateUpdater(allowedState, (byte) 18);
                            composer.updateRememberedValue(onAllowedChange);
                        }
                        SettingsComponents.textField("Also allow these addresses", allowedText, (Callback) onAllowedChange, null, null,
                                "Host names or IP addresses, separated by commas. The app never contacts any other address for this server.",
                                5, false, 0, composer, 12779526, 856);
                        // Builds a preview of the full allowed-host list from a copy of the
                        // current config, with its addresses and extra hosts replaced. The copy is
                        // only used to call allowedHosts() and is not stored.
                        ServerConfig current = (ServerConfig) server.getValue();
                        // The extra hosts are parsed from the unsaved text, so the preview
                        // reflects typing at once.
                        List extraHosts = UiUtils.splitHosts((String) allowedState.getValue());
                        // For the kind tested in the pairing note, the addresses come from the
                        // unsaved text in addressHolder; other kinds keep the saved list. The
                        // result is joined with ", " and no limit (-1), so "a.lan, b.lan" as extra
                        // hosts would appear as two separate entries after the config's own hosts.
                        SettingsComponents.note("Allowed now: "
                                .concat(CollectionsKt.joinToString(ServerConfig.copy(current, null, null,
                                ((ServerConfig) server.getValue()).kind == ServerKind.HOMESTREAM ? UiUtils.splitHosts((String) addressHolder.getValue())
                                : ((ServerConfig) server.getValue()).addresses, 0, extraHosts, null, null, null, null, null, null, null, null,
                                null, 0L, null, null, null, 0L, 0L, 4194223).allowedHosts(), ", ", "", "", -1, "...", null)), composer, 0);
                        // Certificate block: a note plus a row holding one button, present only
                        // when a certificate string is stored. Otherwise an empty group with a
                        // different key keeps the group structure stable.
                        if (((ServerConfig) server.getValue()).trustedCertificate.length() > 0) {
                            composer.startReplaceGroup(1665517935);
                            SettingsComponents.note("Trusted certificate: " + ((ServerConfig) server.getValue()).trustedCertificate, composer, 0);
                            Modifier rowModifier = SettingsComponents.paddingSymmetricWithDefaults(base, 16.0F, 0.0F, 2);
                            RowMeasurePolicy rowPolicy = Rows.rowMeasurePolicy(start, centerVertically, composer, 0);
                            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap rowLocalMap = composer.currentLocalMap();
                            Modifier rowMaterialized = UiUtils.materialize(composer, rowModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            ComposerOps.set(setPolicy, composer, rowPolicy);
                            ComposerOps.set(setLocalMap, composer, rowLocalMap);
                            Strings.setKeyHash(rowKeyHash, composer, setKeyHash, composer);
                            ComposerOps.set(setModifier, composer, rowMaterialized);
                            boolean certificateChanged = composer.changed(server);
                            Object onCertificateClick = composer.rememberedValue();
                            if (certificateChanged || onCertificateClick == emptyToken) {
                                // Click handler built over the server cell, with its own variant
                                // byte; it is rebuilt whenever the server cell reports a change.
                                onCertificateClick = new StateClickHandler(server, (byte) 17);
                                composer.updateRememberedValue(onCertificateClick);
                            }
                            UiUtils.button((Function) onCertificateClick, null, false, null, null, null, null, TextUtils.CERTIFICATE_BUTTON, composer, 805306368, 510);
                            composer.endGroup(true);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(1665790859);
                            composer.endGroup(false);
                        }
                        // Credential block: a padded row with one button, present only when a
                        // non-empty credential is stored, and built the same way as the
                        // certificate row.
                        if (((ServerConfig) server.getValue()).credential.length() > 0) {
                            composer.startReplaceGroup(1665838413);
                            Modifier rowModifier = SettingsComponents.paddingAll(base, 16.0F);
                            RowMeasurePolicy rowPolicy = Rows.rowMeasurePolicy(start, centerVertically, composer, 0);
                            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap rowLocalMap = composer.currentLocalMap();
                            Modifier rowMaterialized = UiUtils.materialize(composer, rowModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            ComposerOps.set(setPolicy, composer, rowPolicy);
                            ComposerOps.set(setLocalMap, composer, rowLocalMap);
                            Strings.setKeyHash(rowKeyHash, composer, setKeyHash, composer);
                            ComposerOps.set(setModifier, composer, rowMaterialized);
                            boolean credentialChanged = composer.changed(server);
                            Object onCredentialClick = composer.rememberedValue();
                            if (credentialChanged || onCredentialClick == emptyToken) {
                                onCredentialClick = new StateClickHandler(server, (byte) 18);
                                composer.updateRememberedValue(onCredentialClick);
                            }
                            UiUtils.button((Function) onCredentialClick, null, false, null, null, null, null, TextUtils.CREDENTIAL_BUTTON, composer, 805306368, 510);
                            composer.endGroup(true);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(1666021003);
                            composer.endGroup(false);
                        }
                        // Closes the outer column node opened at the start of this branch.
                        composer.endGroup(true);
                    } else {
                        // When skipped, the composer jumps past this whole group and keeps
                        // everything emitted last time.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    // Kind 1: item is the QR helper, whose flags gate two optional rows, and owner
                    // is the settings cell, whose current value every row reads.
                    QrScanHelper helper = (QrScanHelper) item;
                    StateHolder settings = (StateHolder) owner;
                    ContentPadding padding = (ContentPadding) scope;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    padding.getClass();
                    // Same change-bit handling as the server editor: 4 when the padding changed, 2
                    // when it did not.
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(padding) ? 4 : 2;
                    }
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        // Scrollable outer column that fills the size and takes the scaffold
                        // padding, with its children centered horizontally.
                        Modifier columnModifier = SettingsComponents.verticalScroll(SettingsComponents.padding(Sizes.FILL_MAX_SIZE, padding), SettingsComponents.rememberScrollState(composer), true);
                        HorizontalAlignment centerHorizontally = Icons.CENTER_HORIZONTALLY;
                        VerticalArrangement top = UiUtils.TOP;
                        ColumnMeasurePolicy columnPolicy = RememberUtils.columnMeasurePolicy(top, centerHorizontally, composer, 48);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap localMap = composer.currentLocalMap();
                        Modifier materialized = UiUtils.materialize(composer, columnModifier);
                        DefaultParams.DEFAULT.getClass();
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setPolicy = Icons.SET_MEASURE_POLICY;
                        ComposerOps.set(setPolicy, composer, columnPolicy);
                        NodeSetter setLocalMap = Icons.SET_LOCAL_MAP;
                        ComposerOps.set(setLocalMap, composer, localMap);
                        Integer boxedKeyHash = keyHash;
                        NodeSetter setKeyHash = Icons.SET_KEY_HASH;
                        ComposerOps.set(setKeyHash, composer, boxedKeyHash);
                        ComposerOps.finishKeyHash(composer);
                        NodeSetter setModifier = Icons.SET_MODIFIER;
                        ComposerOps.set(setModifier, composer, materialized);
                        Dimens base = Dimens.EMPTY;
                        // Inner column caps its width at 720 and otherwise fills the width, so on
                        // wide screens the settings stay a centered block. It also adds 32 of
                        // padding in one direction.
                        Modifier innerModifier = SettingsComponents.paddingWithDefaults(Sizes.widthInWithDefaults(base, 0.0F, 720.0F, 1).then(Sizes.FILL_MAX_WIDTH), 0.0F, 0.0F, 0.0F, 32.0F, 7);
                        ColumnMeasurePolicy innerPolicy = RememberUtils.columnMeasurePolicy(top, Icons.START, composer, 0);
                        int innerKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap innerLocalMap = composer.currentLocalMap();
                        Modifier innerMaterialized = UiUtils.materialize(composer, innerModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerOps.set(setPolicy, composer, innerPolicy);
                        ComposerOps.set(setLocalMap, composer, innerLocalMap);
                        Strings.setKeyHash(innerKeyHash, composer, setKeyHash, composer);
                        ComposerOps.set(setModifier, composer, innerMaterialized);
                        SettingsComponents.sectionTitle("Background use and battery", null, composer, 6);
                        // Every switch and choice row below follows one pattern: read the current
                        // value from the settings cell and pass a handler keyed on actions and
                        // callbacks, so the handler is rebuilt only when one of those instances
                        // changes.
                        boolean background = ((SettingsState) settings.getValue()).backgroundPlayback;
                        SettingsActions actions = this.actions;
                        boolean actionsChanged = composer.changedInstance(actions);
                        SettingsCallbacks callbacks = this.callbacks;
                        boolean handlersChanged = actionsChanged | composer.changedInstance(callbacks);
                        Object onBackgroundChange = composer.rememberedValue();
                        if (handlersChanged || onBackgroundChange == emptyToken) {
                            // The background handler takes callbacks first and actions second,
                            // unlike the other rows, which pass actions first and a variant byte.
                            onBackgroundChange = new SettingChangeHandler(callbacks, actions);
                            composer.updateRememberedValue(onBackgroundChange);
                        }
                        // The supporting text depends on the current value, so toggling the switch
                        // also swaps the explanation on the next pass.
                        SettingsComponents.switchRow("Keep playing in the background", background, (Callback) onBackgroundChange,
                                ((SettingsState) settings.getValue()).backgroundPlayback
                                ? "Music and other audio keep playing with the screen off or in another app, with controls in the notification and on the lock screen. Uses battery and network while it plays. Videos pause (unless shown picture-in-picture)."
                                : "Off: playback pauses as soon as you leave the app, so nothing runs in the background and no battery is used.",
                                false, composer, 0, 16);
                        // The picture-in-picture row appears only when the helper reports support.
                        // The else path opens a differently keyed empty group so that later slots
                        // stay aligned.
                        if (helper.supportsPictureInPicture) {
                            composer.startReplaceGroup(386010849);
                            boolean pictureInPicture = ((SettingsState) settings.getValue()).pictureInPicture;
                            boolean pictureInPictureChanged = composer.changedInstance(actions) | composer.changedInstance(callbacks);
                            Object onPictureInPictureChange = composer.rememberedValue();
                            if (pictureInPictureChanged || onPictureInPictureChange == emptyToken) {
                                onPictureInPictureChange = new SettingChangeHandler(actions, callbacks, (byte) 8);
                                composer.updateRememberedValue(onPictureInPictureChange);
                            }
                            SettingsComponents.switchRow("Picture-in-picture for videos", pictureInPicture, (Callback) onPictureInPictureChange,
                                    "When you leave the app during a video, it continues in a small window.", false, composer,
                                    3078, 16);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(386309720);
                            composer.endGroup(false);
                        }
                        // Battery entry is wrapped in its own always-present group; its click
                        // handler is keyed on the helper instance.
                        composer.startReplaceGroup(386384244);
                        boolean helperChanged = composer.changedInstance(helper);
                        Object onBatteryClick = composer.rememberedValue();
                        if (helperChanged || onBatteryClick == emptyToken) {
                            onBatteryClick = new HelperAction(helper, (byte) 1);
                            composer.updateRememberedValue(onBatteryClick);
                        }
                        // The whole list item is clickable and runs the remembered helper action.
                        Modifier batteryModifier = Cards.clickable(base, false, null, null, (Function) onBatteryClick, 15);
                        Surfaces.listItem(Cards.BATTERY_HEADLINE, batteryModifier, Cards.BATTERY_SUPPORTING, Cards.BATTERY_TRAILING, null, null, composer, 27654, 484);
                        composer.endGroup(false);
                        SettingsComponents.sectionTitle("Playback", null, composer, 6);
                        OptionList resumeOptions = ResumeMode.ENTRIES;
                        ResumeMode resumeMode = ((SettingsState) settings.getValue()).resumeMode;
                        Object resumeLabelValue = composer.rememberedValue();
                        // Label formatters have no inputs, so each is built once on the first pass
                        // and reused for the lifetime of the composition.
                        if (resumeLabelValue == emptyToken) {
                            resumeLabelValue = new OptionLabels((byte) 0);
                            composer.updateRememberedValue(resumeLabelValue);
                        }
                        Callback resumeLabel = (Callback) resumeLabelValue;
                        boolean resumeChanged = composer.changedInstance(actions) | composer.changedInstance(callbacks);
                        Object onResumeChange = composer.rememberedValue();
                        if (resumeChanged || onResumeChange == emptyToken) {
                            onResumeChange = new SettingChangeHandler(actions, callbacks, (byte) 9);
                            composer.updateRememberedValue(onResumeChange);
                        }
                        // Choice rows take the full option list, the selected value, a label
                        // formatter and the change handler.
                        SettingsComponents.choiceRow("Where you stopped", resumeOptions, resumeMode, resumeLabel, (Callback) onResumeChange, composer, 3078);
                        boolean autoNext = ((SettingsState) settings.getValue()).autoPlayNext;
                        boolean autoNextChanged = composer.changedInstance(actions) | composer.changedInstance(callbacks);
                        Object onAutoNextChange = composer.rememberedValue();
                        if (autoNextChanged || onAutoNextChange == emptyToken) {
                            onAutoNextChange = new SettingChangeHandler(actions, callbacks, (byte) 10);
                            composer.updateRememberedValue(onAutoNextChange);
                        }
                        SettingsComponents.switchRow("Play the next item automatically", autoNext, (Callback) onAutoNextChange,
                                "The next episode, track or film in the queue starts when one ends.", false, composer, 3078,
                                16);
                        // Skip back and skip forward share one option list but keep separate label
                        // and handler slots.
                        OptionList skipOptions = SkipInterval.ENTRIES;
                        SkipInterval skipBack = ((SettingsState) settings.getValue()).skipBack;
                        Object skipBackLabelValue = composer.rememberedValue();
                        if (skipBackLabelValue == emptyToken) {
                            skipBackLabelValue = new OptionLabels((byte) 1);
                            composer.updateRememberedValue(skipBackLabelValue);
                        }
                        Callback skipBackLabel = (Callback) skipBackLabelValue;
                        boolean skipBackChanged = composer.changedInstance(actions) | composer.changedInstance(callbacks);
                        Object onSkipBackChange = composer.rememberedValue();
                        if (skipBackChanged || onSkipBackChange == emptyToken) {
                            onSkipBackChange = new SettingChangeHandler(actions, callbacks, (byte) 11);
                            composer.updateRememberedValue(onSkipBackChange);
                        }
                        SettingsComponents.choiceRow("Skip back", skipOptions, skipBack, skipBackLabel, (Callback) onSkipBackChange, composer, 3078);
                        SkipInterval skipForward = ((SettingsState) settings.getValue()).skipForward;
                        Object skipForwardLabelValue = composer.rememberedValue();
                        if (skipForwardLabelValue == emptyToken) {
                            skipForwardLabelValue = new OptionLabels((byte) 2);
                            composer.updateRememberedValue(skipForwardLabelValue);
                        }
                        Callback skipForwardLabel = (Callback) skipForwardLabelValue;
                        boolean skipForwardChanged = composer.changedInstance(actions) | composer.changedInstance(callbacks);
                        Object onSkipForwardChange = composer.rememberedValue();
                        if (skipForwardChanged || onSkipForwardChange == emptyToken) {
                            onSkipForwardChange = new SettingChangeHandler(actions, callbacks, (byte) 12);
                            composer.updateRememberedValue(onSkipForwardChange);
                        }
                        SettingsComponents.choiceRow("Skip forward", skipOptions, skipForward, skipForwardLabel, (Callback) onSkipForwardChange, composer, 3078);
                        List speeds = Speeds.OPTIONS;
                        // The default speed is boxed as a Float so it can be matched against the
                        // entries of the speed list.
                        Float speed = ((SettingsState) settings.getValue()).defaultSpeed;
                        Object speedLabelValue = composer.rememberedValue();
                        if (speedLabelValue == emptyToken) {
                            // The speed label is a shared static formatter rather than a new
                            // object, stored in the slot like the others.
                            speedLabelValue = SpeedLabels.FORMATTER;
                            composer.updateRememberedValue(speedLabelValue);
                        }
                        Callback speedLabel = (Callback) speedLabelValue;
                        boolean speedChanged = composer.changedInstance(actions) | composer.changedInstance(callbacks);
                        Object onSpeedChange = composer.rememberedValue();
                        if (speedChanged || onSpeedChange == emptyToken) {
                            onSpeedChange = new SettingChangeHandler(actions, callbacks, (byte) 14);
                            composer.updateRememberedValue(onSpeedChange);
                        }
                        SettingsComponents.choiceRow("Default speed", speeds, speed, speedLabel, (Callback) onSpeedChange, composer, 3078);
                        boolean subtitles = ((SettingsState) settings.getValue()).showSubtitles;
                        boolean subtitlesChanged = composer.changedInstance(actions) | composer.changedInstance(callbacks);
                        Object onSubtitlesChange = composer.rememberedValue();
                        if (subtitlesChanged || onSubtitlesChange == emptyToken) {
                            onSubtitlesChange = new SettingChangeHandler(actions, callbacks, (byte) 15);
                            composer.updateRememberedValue(onSubtitlesChange);
                        }
                        SettingsComponents.switchRow("Show subtitles automatically", subtitles, (Callback) onSubtitlesChange,
                                "When a video has subtitles (.srt / .vtt files next to it on the server, or text subtitles in Jellyfin).",
                                false, composer, 3078, 16);
                        // The language field exists only while subtitles are on; turning them off
                        // removes it and the handler slot inside its group.
                        if (((SettingsState) settings.getValue()).showSubtitles) {
                            composer.startReplaceGroup(387909847);
                            String language = ((SettingsState) settings.getValue()).subtitleLanguage;
                            boolean languageChanged = composer.changedInstance(actions) | composer.changedInstance(callbacks);
                            Object onLanguageChange = composer.rememberedValue();
                            if (languageChanged || onLanguageChange == emptyToken) {
                                onLanguageChange = new SettingChangeHandler(actions, callbacks, (byte) 16);
                                composer.updateRememberedValue(onLanguageChange);
                            }
                            SettingsComponents.textField("Preferred subtitle language", language, (Callback) onLanguageChange, null, "en, nl, de \u2026",
                                    "Two-letter code as in the file name (Film.nl.srt). Empty: the first one.", 0,
                                    false, 0, composer, 221190, 968);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(388218328);
                            composer.endGroup(false);
                        }
                        boolean keepScreenOn = ((SettingsState) settings.getValue()).keepScreenOn;
                        boolean keepScreenOnChanged = composer.changedInstance(actions) | composer.changedInstance(callbacks);
                        Object onKeepScreenOnChange = composer.rememberedValue();
                        if (keepScreenOnChanged || onKeepScreenOnChange == emptyToken) {
                            onKeepScreenOnChange = new SettingChangeHandler(actions, callbacks, (byte) 2);
                            composer.updateRememberedValue(onKeepScreenOnChange);
                        }
                        SettingsComponents.switchRow("Keep the screen on during videos", keepScreenOn, (Callback) onKeepScreenOnChange, null, false, composer, 6, 24);
                        boolean showUnplayable = ((SettingsState) settings.getValue()).showUnplayable;
                        boolean showUnplayableChanged = composer.changedInstance(actions) | composer.changedInstance(callbacks);
                        Object onShowUnplayableChange = composer.rememberedValue();
                        if (showUnplayableChanged || onShowUnplayableChange == emptyToken) {
                            onShowUnplayableChange = new SettingChangeHandler(actions, callbacks, (byte) 3);
                            composer.updateRememberedValue(onShowUnplayableChange);
                        }
                        SettingsComponents.switchRow("Show files that cannot be played", showUnplayable, (Callback) onShowUnplayableChange,
                                "Listed at the end of a folder with the reason (copy-protected, damaged, not a media file \u2026).",
                                false, composer, 3078, 16);
                        // Privacy section: two switches and a fixed explanatory note.
                        SettingsComponents.sectionTitle("Privacy", null, composer, 6);
                        boolean rememberPasswords = ((SettingsState) settings.getValue()).rememberPasswords;
                        boolean rememberPasswordsChanged = composer.changedInstance(actions) | composer.changedInstance(callbacks);
                        Object onRememberPasswordsChange = composer.rememberedValue();
                        if (rememberPasswordsChanged || onRememberPasswordsChange == emptyToken) {
                            onRememberPasswordsChange = new SettingChangeHandler(actions, callbacks, (byte) 4);
                            composer.updateRememberedValue(onRememberPasswordsChange);
                        }
                        SettingsComponents.switchRow("Remember passwords", rememberPasswords, (Callback) onRememberPasswordsChange,
                                "Stored encrypted on this device only. Off: the app asks for the password when it starts.",
                                false, composer, 3078, 16);
                        boolean hideInRecents = ((SettingsState) settings.getValue()).hideInRecents;
                        boolean hideInRecentsChanged = composer.changedInstance(actions) | composer.changedInstance(callbacks);
                        Object onHideInRecentsChange = composer.rememberedValue();
                        if (hideInRecentsChanged || onHideInRecentsChange == emptyToken) {
                            onHideInRecentsChange = new SettingChangeHandler(actions, callbacks, (byte) 5);
                            composer.updateRememberedValue(onHideInRecentsChange);
                        }
                        SettingsComponents.switchRow("Hide the app in screenshots and recent apps", hideInRecents, (Callback) onHideInRecentsChange,
                                "Also hides what you are watching in the app switcher.", false, composer, 6, 16);
                        // Static text only; it does not read or change any setting.
                        SettingsComponents.note("HomeStream Player only connects to the servers you added, and only to their addresses; every other address is blocked. It contains no advertising, no analytics and no Google services, has no account, and nothing is backed up to the cloud. Media is played through a small player server inside the app on 127.0.0.1 that only this app can use.",
                                composer, 0);
                        SettingsComponents.sectionTitle("Appearance", null, composer, 6);
                        OptionList themeOptions = Themes.ENTRIES;
                        Themes theme = ((SettingsState) settings.getValue()).theme;
                        Object themeLabelValue = composer.rememberedValue();
                        if (themeLabelValue == emptyToken) {
                            themeLabelValue = new EnumLabels((byte) 29);
                            composer.updateRememberedValue(themeLabelValue);
                        }
                        Callback themeLabel = (Callback) themeLabelValue;
                        boolean themeChanged = composer.changedInstance(actions) | composer.changedInstance(callbacks);
                        Object onThemeChange = composer.rememberedValue();
                        if (themeChanged || onThemeChange == emptyToken) {
                            onThemeChange = new SettingChangeHandler(actions, callbacks, (byte) 6);
                            composer.updateRememberedValue(onThemeChange);
                        }
                        SettingsComponents.choiceRow("Theme", themeOptions, theme, themeLabel, (Callback) onThemeChange, composer, 3078);
                        // The wallpaper-color switch appears only when the helper reports support,
                        // with the same empty-group else path as picture-in-picture.
                        if (helper.supportsDynamicColors) {
                            composer.startReplaceGroup(389888267);
                            boolean dynamicColors = ((SettingsState) settings.getValue()).dynamicColors;
                            boolean dynamicColorsChanged = composer.changedInstance(actions) | composer.changedInstance(callbacks);
                            Object onDynamicColorsChange = composer.rememberedValue();
                            if (dynamicColorsChanged || onDynamicColorsChange == emptyToken) {
                                onDynamicColorsChange = new SettingChangeHandler(actions, callbacks, (byte) 7);
                                composer.updateRememberedValue(onDynamicColorsChange);
                            }
                            SettingsComponents.switchRow("Colors from the wallpaper", dynamicColors, (Callback) onDynamicColorsChange, null, false, composer, 6, 24);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(390023768);
                            composer.endGroup(false);
                        }
                        SettingsComponents.sectionTitle("Help and data", null, composer, 6);
                        // Help and data handlers compare no inputs, so each is built on the first
                        // pass and keeps the cell it captured then.
                        Object onHelpClick = composer.rememberedValue();
                        if (onHelpClick == emptyToken) {
                            onHelpClick = new StateClickHandler(serverState, (byte) 21);
                            composer.updateRememberedValue(onHelpClick);
                        }
                        Modifier helpModifier = Cards.clickable(base, false, null, null, (Function) onHelpClick, 15);
                        Surfaces.listItem(Cards.HELP_HEADLINE, helpModifier, Cards.HELP_SUPPORTING, Cards.HELP_TRAILING, null, null, composer, 27654, 484);
                        Object onDataClick = composer.rememberedValue();
                        if (onDataClick == emptyToken) {
                            // The data entry handler captures the address cell field, with its own
                            // variant byte.
                            onDataClick = new StateClickHandler(addressState, (byte) 22);
                            composer.updateRememberedValue(onDataClick);
                        }
                        Modifier dataModifier = Cards.clickable(base, false, null, null, (Function) onDataClick, 15);
                        Surfaces.listItem(Cards.DATA_HEADLINE, dataModifier, Cards.DATA_SUPPORTING, Cards.DATA_TRAILING, null, null, composer, 27654, 484);
                        SettingsComponents.note("HomeStream Player 1.0 \u00b7 Android", composer, 0);
                        // The two calls close the inner column and then the outer column nodes, in
                        // the reverse of the order they were opened.
                        composer.endGroup(true);
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // Kind 2: owner is an optional item reference, item is the target cell for the
                    // last entry, and scope is only checked for null.
                    ItemRef ref = (ItemRef) owner;
                    StateCell target = (StateCell) item;
                    ScreenState menuScope = (ScreenState) scope;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    menuScope.getClass();
                    // The menu body uses a different mask: it runs unless bit 16 is set and bit 1
                    // is clear. For example, flags 16 give 16 & 0x11 = 16, so it may skip, while
                    // flags 17 give 17, so it runs.
                    if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        // The entries are drawn only while the Boolean in serverState is false;
                        // true leaves only an empty group.
                        if (!(Boolean) serverState.getValue()) {
                            composer.startReplaceGroup(1381737447);
                            Object onFirstClick = composer.rememberedValue();
                            if (onFirstClick == emptyToken) {
                                // First entry's action acts on the gating cell, with variant 5; it
                                // has no inputs, so it is built once.
                                onFirstClick = new StateMenuAction(serverState, (byte) 5);
                                composer.updateRememberedValue(onFirstClick);
                            }
                            Dialogs.menuItem((Function) onFirstClick, null, false, null, null, MenuTexts.FIRST_LABEL, composer, 1572870, 62);
                            // Null details mean no media. In that case the middle entry is left
                            // out and an empty group stands in for it.
                            ItemDetails details = (ItemDetails) addressState.getValue();
                            MediaItem media;
                            if (details != null) {
                                media = details.media;
                            } else {
                                media = null;
                            }
                            // The item entry needs both an item reference and media.
                            if (ref != null && media != null) {
                                composer.startReplaceGroup(1381941179);
                                ItemDetails currentDetails = (ItemDetails) addressState.getValue();
                                boolean marked;
                                // Details are read again here, and a null value counts as not
                                // marked.
                                if (currentDetails != null && currentDetails.marked) {
                                    marked = true;
                                } else {
                                    marked = false;
                                }
                                SettingsActions actions = this.actions;
                                boolean actionsChanged = composer.changedInstance(actions);
                                SettingsCallbacks callbacks = this.callbacks;
                                // The item handler is rebuilt when actions, callbacks, the media
                                // instance or the marked flag changes, so toggling the mark gives
                                // a fresh handler with the new value.
                                boolean inputsChanged = actionsChanged | composer.changedInstance(callbacks) | composer.changedInstance(media) | composer.changed(marked);
                                Object onItemClick = composer.rememberedValue();
                                if (inputsChanged || onItemClick == emptyToken) {
                                    boolean markedCopy;
                                    // The handler captures the media, the current marked flag and
                                    // the target cell; markedCopy only carries the same value back
                                    // into marked.
                                    onItemClick = new ItemMenuAction(actions, callbacks, media, markedCopy = marked, target);
                                    marked = markedCopy;
                                    composer.updateRememberedValue(onItemClick);
                                }
                                // The label lambda also receives the marked flag, so the entry
                                // text can reflect the current state.
                                Dialogs.menuItem((Function) onItemClick, null, false, null, null, Dialogs.composableLambda(1652031873, new MenuItemLabel((byte) 1, marked), composer), composer,
                                        1572864, 62);
                                composer.endGroup(false);
                            } else {
                                composer.startReplaceGroup(1382327501);
                                composer.endGroup(false);
                            }
                            // Last entry acts on the target cell with variant 6 and is built once,
                            // since it compares no inputs.
                            Object onLastClick = composer.rememberedValue();
                            if (onLastClick == emptyToken) {
                                onLastClick = new StateMenuAction(target, (byte) 6);
                                composer.updateRememberedValue(onLastClick);
                            }
                            Dialogs.menuItem((Function) onLastClick, null, false, null, null, MenuTexts.LAST_LABEL, composer, 1572870, 62);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(1382450509);
                            composer.endGroup(false);
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Creates the menu variant (kind 2). owner may be null; in that case only the first and last
     * entries appear.
     */
    public SettingsContent(ItemRef owner, SettingsActions actions, SettingsCallbacks callbacks, StateCell serverState, StateCell addressState, StateCell item) {
        kind = 2;
        this.owner = owner;
        this.actions = actions;
        this.callbacks = callbacks;
        this.serverState = serverState;
        this.addressState = addressState;
        this.item = item;
    }

    /**
     * Creates the server-editor variant (kind 0). The two cells passed last become item (allowed
     * hosts) and owner (status message).
     */
    public SettingsContent(StateCell serverState, StateCell addressState, StateCell item, SettingsActions actions, SettingsCallbacks callbacks, StateCell owner) {
        kind = 0;
        this.serverState = serverState;
        this.addressState = addressState;
        this.item = item;
        this.actions = actions;
        this.callbacks = callbacks;
        this.owner = owner;
    }
}
