/*
 * Holds four composable content bodies in one class. Each constructor stores seven captured values
 * and a case index, and invoke switches on that index to run one body with its three call
 * arguments: a padding or scope object, a Composer and an int flag word. Case 0 chooses between
 * welcome, error, loading, empty and list views for a server's sections. Case 1 shows a track
 * list, case 2 builds an item's action menu, and case 3 shows a button whose click lambda is built
 * from the captured state. What firstArg to sixthArg and stateHolder hold depends on which
 * constructor set them.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

/**
 * All fields are final and set once by one of the four constructors.
 */
public final class ServerContentLambda implements TriFunction {
    // Selects which composable body this lambda renders.
    public final byte $caseIndex;
    /**
     * The generic slots are untyped so one field layout serves every case. invoke recasts them per
     * case, and the locals assigned before the switch are named after the case-3 layout only.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;
    /**
     * Read directly inside invoke. Case 0 reads the section list from it, while cases 1, 2 and 3
     * pass it into the lambdas they build.
     */
    public final StateCell stateHolder;

    /**
     * Case-3 constructor: serverUrlHolder becomes stateHolder, and the other six values fill the
     * slots the default branch reads.
     */
    public ServerContentLambda(ServerActions actions, AppScope appScope, ClickAction onScanClick, StateCell serverUrlHolder, StateCell errorHolder, StateCell retryHolder, ServerConfig appState) {
        this.$caseIndex = (byte)3;
        this.firstArg = appScope;
        this.stateHolder = serverUrlHolder;
        this.secondArg = errorHolder;
        this.fifthArg = appState;
        this.fourthArg = retryHolder;
        this.thirdArg = actions;
        this.sixthArg = onScanClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Index 3, and any value other than 0, 1 and 2, falls to the default branch.
        byte flags = this.$caseIndex;
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        Unit unit = Unit.INSTANCE;
        // Whenever L returns this sentinel, a branch builds a fresh lambda and passes it to h0
        // instead of reusing what L returned.
        SentinelType sentinel = RememberSentinel.EMPTY;
        Object onClick = this.sixthArg;
        Object actions = this.thirdArg;
        Object retryHolder = this.fourthArg;
        Object appState = this.fifthArg;
        Object errorHolder = this.secondArg;
        Object appScope = this.firstArg;
        switch (flags) {
            case 0: {
                // Case-0 slots: firstArg is the navigator, secondArg the server URL state,
                // fourthArg the error text, fifthArg the retry state, sixthArg the selected
                // server, and stateHolder the section list.
                Navigator nav = (Navigator) appScope;
                ServerActions serverActions = (ServerActions) actions;
                ReadableState serverUrl = (StateCell) errorHolder;
                ReadableState errorText = (StateCell) retryHolder;
                StateCell retryState = (StateCell) appState;
                StateCell selectedServer = (StateCell) onClick;
                InnerPadding box = (InnerPadding) p1;
                Composer composer = (Composer) p2;
                int flags2 = (Integer) p3;
                // getClass on a null padding throws NullPointerException before anything is
                // emitted.
                box.getClass();
                // If the caller left bits 1 and 2 clear, they are filled with 4 or 2 depending on
                // composer.f on the padding.
                if ((flags2 & 6) == 0) {
                    flags2 |= composer.f(box) ? 4 : 2;
                }
                // The second argument is false only when bit 0 is clear and bits 1 and 4 are set;
                // when Q returns false, T is called instead of the body.
                if (composer.Q(flags2 & 1, (flags2 & 0x13) != 18)) {
                    // Read once, so the null test and the empty test below see the same list.
                    List sections = (List) this.stateHolder.getValue();
                    // Conditions are tested in priority order. A missing server URL shows the
                    // welcome message even if an error or sections exist. An error wins over
                    // loading. A null section list means loading, and an empty one shows the
                    // empty-state message.
                    if ((String) serverUrl.getValue() == null) {
                        composer.Y(747773849);
                        Modifier content = ModifierExtensions.padding(modifier, box);
                        boolean navChanged = composer.f(nav);
                        Object remembered = composer.L();
                        // Rebuilt when composer.f(nav) is true or L returns the sentinel, so a
                        // different navigator gets a new NavigateLambda with selector 2.
                        if (navChanged || remembered == sentinel) {
                            NavigateLambda navigateLambda = new NavigateLambda(nav, (byte) 2);
                            composer.h0(navigateLambda);
                            remembered = navigateLambda;
                        }
                        StatusMessages.messageWithAction("Welcome to HomeStream Player", "Add your HomeStream server (scan its QR code), a Jellyfin server, a DLNA media server or an M3U playlist to start.", content, "Add a server", (ClickAction) remembered, composer, 3126, 0);
                        composer.q(false);
                    } else if ((String) errorText.getValue() != null) {
                        composer.Y(747785415);
                        String message = (String) errorText.getValue();
                        Modifier content = ModifierExtensions.padding(modifier, box);
                        Object remembered = composer.L();
                        // Only the sentinel test applies here because retryState is not checked,
                        // so the StateLambda with selector 19 is built once and then reused.
                        if (remembered == sentinel) {
                            StateLambda retryLambda = new StateLambda(retryState, (byte) 19);
                            composer.h0(retryLambda);
                            remembered = retryLambda;
                        }
                        StatusMessages.messageWithAction("Cannot load", message, content, "Try again", (ClickAction) remembered, composer, 27654, 0);
                        composer.q(false);
                    } else if (sections == null) {
                        composer.Y(747789291);
                        StatusMessages.loading(ModifierExtensions.padding(modifier, box), composer, 0);
                        composer.q(false);
                    } else if (sections.isEmpty()) {
                        composer.Y(747791486);
                        Modifier content = ModifierExtensions.padding(modifier, box);
                        Object remembered = composer.L();
                        // Same one-time pattern as the error branch, but with selector 20 on the
                        // same retry state.
                        if (remembered == sentinel) {
                            StateLambda retryLambda2 = new StateLambda(retryState, (byte) 20);
                            composer.h0(retryLambda2);
                            remembered = retryLambda2;
                        }
                        StatusMessages.messageWithAction("Nothing here yet", "This server has no media, or you still need to sign in.", content, "Try again", (ClickAction) remembered, composer, 27702, 0);
                        composer.q(false);
                    } else {
                        composer.Y(747797821);
                        // The list starts from AlignmentCompanion.center rather than the empty
                        // modifier used by the message branches.
                        Modifier content = ModifierExtensions.padding(AlignmentCompanion.center, box);
                        EdgePadding listPadding = ModifierExtensions.paddingValues(0.0f, 0.0f, 16.0f, 7);
                        // Uses | instead of ||, so all three checks run even after one returns
                        // true. Any true result, or the sentinel, rebuilds the ServerListLambda.
                        boolean changed = composer.h(sections) | composer.h(serverActions) | composer.f(nav);
                        Object remembered = composer.L();
                        if (changed || remembered == sentinel) {
                            ServerListLambda listLambda = new ServerListLambda(sections, serverActions, nav, selectedServer);
                            composer.h0(listLambda);
                            remembered = listLambda;
                        }
                        ContentScaffold.lazyList(content, null, listPadding, null, null, null, false, null, (ComposableContent) remembered, composer, 384, 506);
                        composer.q(false);
                    }
                } else {
                    composer.T();
                }
                return unit;
            }
            case 1: {
                // Case-1 slots: firstArg and fourthArg are states, secondArg a click action,
                // thirdArg the actions, fifthArg the list content and sixthArg the scope. All
                // seven, including stateHolder, go to TrackListLambda.
                ReadableState firstState = (ReadableState) appScope;
                ClickAction clickAction = (ClickAction) errorHolder;
                ServerActions serverActions = (ServerActions) actions;
                ReadableState secondState = (ReadableState) retryHolder;
                ComposableContent listContent = (ComposableContent) appState;
                AppScope appScope3 = (AppScope) onClick;
                InnerPadding box2 = (InnerPadding) p1;
                Composer composer2 = (Composer) p2;
                int flags3 = (Integer) p3;
                box2.getClass();
                if ((flags3 & 6) == 0) {
                    flags3 |= composer2.f(box2) ? 4 : 2;
                }
                // Same test as case 0: the second argument is false only when bit 0 is clear and
                // bits 1 and 4 are set.
                if (composer2.Q(flags3 & 1, (flags3 & 0x13) != 18)) {
                    Modifier content = ModifierExtensions.padding(AlignmentCompanion.center, box2);
                    // Differs from case 0's list padding only in the third value, 88 instead of
                    // 16.
                    EdgePadding listPadding = ModifierExtensions.paddingValues(0.0f, 0.0f, 88.0f, 7);
                    // Six checks, all of which run because of |. stateHolder is captured by the
                    // new lambda but not checked, so a different holder alone does not rebuild it.
                    boolean changed = composer2.f(firstState) | composer2.f(clickAction) | composer2.h(serverActions) | composer2.f(secondState) | composer2.f(listContent) | composer2.h(appScope3);
                    Object remembered = composer2.L();
                    if (changed || remembered == sentinel) {
                        TrackListLambda trackListLambda = new TrackListLambda(firstState, clickAction, serverActions, secondState, listContent, appScope3, this.stateHolder);
                        composer2.h0(trackListLambda);
                        remembered = trackListLambda;
                    }
                    ContentScaffold.lazyList(content, null, listPadding, null, null, null, false, null, (ComposableContent) remembered, composer2, 384, 506);
                } else {
                    composer2.T();
                }
                return unit;
            }
            case 2: {
                // Case-2 slots: firstArg is the media item, secondArg the details state, thirdArg
                // the scope, fourthArg the repository, fifthArg the change callback and sixthArg
                // the queue view model. stateHolder goes only to the playlist lambda.
                MediaItem item = (MediaItem) appScope;
                AppScope appScope4 = (AppScope) actions;
                ServerRepository localPlayer = (ServerRepository) retryHolder;
                ClickAction onChanged = (ClickAction) appState;
                PlayerQueueViewModel queue = (PlayerQueueViewModel) onClick;
                StateCell detailsHolder = (StateCell) errorHolder;
                SheetContentScope rowScope = (SheetContentScope) p1;
                Composer composer3 = (Composer) p2;
                int flags4 = (Integer) p3;
                rowScope.getClass();
                // Unlike cases 0 and 1, the flag word is not filled in first. The second argument
                // is false only when bit 0 is clear and bit 4 is set.
                if (composer3.Q(flags4 & 1, (flags4 & 0x11) != 16)) {
                    // A vertically scrolling column whose padding call has 24 as its fourth value;
                    // the scroll state comes from rememberScrollState.
                    Modifier columnModifier = ModifierExtensions.paddingSides(ModifierExtensions.verticalScroll(modifier, ModifierExtensions.rememberScrollState(composer3), true), 0.0f, 0.0f, 0.0f, 24.0f, 7);
                    ColumnPolicy policy = ColumnLayouts.columnMeasurePolicy(UiUtils.top, NodeOps.start, composer3, 0);
                    // The hash is taken from the composer's T field and stored later through
                    // setKeyHash.
                    int keyHash = Long.hashCode(composer3.T);
                    LocalValueMap localMap = composer3.l();
                    Modifier finalModifier = UiUtils.materialize(composer3, columnModifier);
                    DefaultParams.DEFAULT.getClass();
                    // From b0 to the q(true) after the last menu entry, the calls keep a fixed
                    // order. First comes k with LayoutNodes.CONSTRUCTOR when S is true, or k0
                    // otherwise. Then policy, local map, key hash and modifier are set in turn,
                    // with updateKeyHash after the hash. The title and every menu entry are
                    // emitted between b0 and q(true).
                    composer3.b0();
                    if (composer3.S) {
                        composer3.k(LayoutNodes.CONSTRUCTOR);
                    } else {
                        composer3.k0();
                    }
                    ComposeHelpers.set(NodeOps.setMeasurePolicy, composer3, policy);
                    ComposeHelpers.set(NodeOps.setLocalMap, composer3, localMap);
                    Integer keyHashValue = keyHash;
                    ComposeHelpers.set(NodeOps.setKeyHash, composer3, keyHashValue);
                    ComposeHelpers.updateKeyHash(composer3);
                    ComposeHelpers.set(NodeOps.setModifier, composer3, finalModifier);
                    // Fields are copied once, so every label and test below sees the same item
                    // values during this pass.
                    String title = item.title;
                    boolean watched = item.watched;
                    Double position = item.position;
                    boolean favourite = item.favourite;
                    TextStyleSpec titleStyle = ((ThemeValues) composer3.j(ThemeLocals.LOCAL_THEME)).typography.titleStyle;
                    TextViews.text(title, ModifierExtensions.paddingSymmetric(modifier, 24.0f, 8.0f), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer3, 48, 0, 131068);
                    // The play entries appear only when the item is playable or is a container;
                    // otherwise this branch just pairs Y with q(false).
                    if (!item.playable && !item.isContainer()) {
                        composer3.Y(1852800787);
                        composer3.q(false);
                    } else {
                        composer3.Y(1852080037);
                        VectorIcon playIcon = ComposeHelpers.playArrow();
                        // A container gets "Play all"; anything else gets "Play".
                        String message = item.isContainer() ? "Play all" : "Play";
                        // Each playback entry builds a PlaybackLambda with its own selector: 0 for
                        // Play, 1 for Shuffle, 2 for Play next and 3 for Add to queue. Each is
                        // rebuilt when any of its five checks is true or L returns the sentinel.
                        boolean hasItems = composer3.h(appScope4) | composer3.h(localPlayer) | composer3.f(onChanged) | composer3.h(queue) | composer3.h(item);
                        Object remembered = composer3.L();
                        if (hasItems || remembered == sentinel) {
                            PlaybackLambda playbackLambda0 = new PlaybackLambda(queue, item, localPlayer, appScope4, onChanged, (byte) 0);
                            composer3.h0(playbackLambda0);
                            remembered = playbackLambda0;
                        }
                        MenuItemCompose.entry(playIcon, message, (ClickAction) remembered, composer3, 0);
                        // Shuffle is offered only for containers. The else branch calls Y with its
                        // own key, and the q(false) that follows runs on either path.
                        if (item.isContainer()) {
                            composer3.Y(-217345268);
                            VectorIcon shuffleIcon = MediaIcons.shuffle();
                            boolean shuffleChanged = composer3.h(appScope4) | composer3.h(localPlayer) | composer3.f(onChanged) | composer3.h(queue) | composer3.h(item);
                            Object rememberedShuffle = composer3.L();
                            if (shuffleChanged || rememberedShuffle == sentinel) {
                                PlaybackLambda playbackLambda = new PlaybackLambda(queue, item, localPlayer, appScope4, onChanged, (byte) 1);
                                composer3.h0(playbackLambda);
                                rememberedShuffle = playbackLambda;
                            }
                            MenuItemCompose.entry(shuffleIcon, "Shuffle", (ClickAction) rememberedShuffle, composer3, 48);
                        } else {
                            composer3.Y(1852320659);
                        }
                        composer3.q(false);
                        VectorIcon playNextIcon = PlaybackIcons.playNext();
                        boolean hasItems2 = composer3.h(appScope4) | composer3.h(localPlayer) | composer3.f(onChanged) | composer3.h(item) | composer3.h(queue);
                        Object rememberedNext = composer3.L();
                        if (hasItems2 || rememberedNext == sentinel) {
                            PlaybackLambda playbackLambda2 = new PlaybackLambda(queue, item, localPlayer, appScope4, onChanged, (byte) 2);
                            composer3.h0(playbackLambda2);
                            rememberedNext = playbackLambda2;
                        }
                        MenuItemCompose.entry(playNextIcon, "Play next", (ClickAction) rememberedNext, composer3, 48);
                        VectorIcon queueIcon = MediaIcons.queue();
                        boolean hasItems3 = composer3.h(appScope4) | composer3.h(localPlayer) | composer3.f(onChanged) | composer3.h(queue) | composer3.h(item);
                        Object rememberedQueue = composer3.L();
                        if (hasItems3 || rememberedQueue == sentinel) {
                            PlaybackLambda playbackLambda3 = new PlaybackLambda(queue, item, localPlayer, appScope4, onChanged, (byte) 3);
                            composer3.h0(playbackLambda3);
                            rememberedQueue = playbackLambda3;
                        }
                        MenuItemCompose.entry(queueIcon, "Add to queue", (ClickAction) rememberedQueue, composer3, 48);
                        VectorIcon playlistIcon = LibraryIcons.playlistAdd();
                        // The playlist lambda is rebuilt only on the scope, item or repository
                        // checks. It also captures stateHolder and selector 2.
                        boolean playlistChanged = composer3.h(appScope4) | composer3.h(item) | composer3.h(localPlayer);
                        Object rememberedPlaylist = composer3.L();
                        if (playlistChanged || rememberedPlaylist == sentinel) {
                            PlaylistLambda playlistLambda = new PlaylistLambda(appScope4, item, localPlayer, this.stateHolder, (byte) 2);
                            composer3.h0(playlistLambda);
                            rememberedPlaylist = playlistLambda;
                        }
                        MenuItemCompose.entry(playlistIcon, "Add to playlist\u2026", (ClickAction) rememberedPlaylist, composer3, 48);
                        composer3.q(false);
                    }
                    // The favourite flag picks both the icon and the label, while the same
                    // FavouriteLambda with selector 0 handles both directions.
                    VectorIcon favouriteIcon = favourite ? LibraryIcons.favorite() : OutlineIcons.favoriteBorder();
                    String body = favourite ? "Remove from favourites" : "Add to favourites";
                    boolean hasItems4 = composer3.h(appScope4) | composer3.h(localPlayer) | composer3.f(onChanged) | composer3.h(item);
                    Object rememberedFavourite = composer3.L();
                    if (hasItems4 || rememberedFavourite == sentinel) {
                        FavouriteLambda favouriteLambda = new FavouriteLambda(localPlayer, item, appScope4, onChanged, (byte) 0);
                        composer3.h0(favouriteLambda);
                        rememberedFavourite = favouriteLambda;
                    }
                    MenuItemCompose.entry(favouriteIcon, body, (ClickAction) rememberedFavourite, composer3, 0);
                    // A null position counts as 0.0. The replay entry is hidden only when the
                    // position is at most 5.0 and the item is not watched. For example, 3.0
                    // unwatched hides it, 3.0 watched shows "Mark as not watched", and 125.0
                    // unwatched shows "Forget position (" plus formatDuration(125.0) plus ")".
                    if (!((position != null ? position.doubleValue() : 0.0) > 5.0) && !watched) {
                        composer3.Y(1853400947);
                        composer3.q(false);
                    } else {
                        composer3.Y(1853145321);
                        // Builds the replay icon once and caches it.
                        VectorIcon replayIcon = PlaybackIcons.replay;
                        if (replayIcon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Replay", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            SolidBrush brush = new SolidBrush(ColorValues.ICON_FILL);
                            VectorPathBuilder bldr = new VectorPathBuilder((byte) 0);
                            bldr.moveTo(12.0f, 5.0f);
                            bldr.verticalLineTo(1.0f);
                            bldr.lineTo(7.0f, 6.0f);
                            bldr.lineToRelative(5.0f, 5.0f);
                            bldr.verticalLineTo(7.0f);
                            bldr.curveToRelative(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f);
                            bldr.reflectiveCurveToRelative(-2.69f, 6.0f, -6.0f, 6.0f);
                            bldr.reflectiveCurveToRelative(-6.0f, -2.69f, -6.0f, -6.0f);
                            bldr.horizontalLineTo(4.0f);
                            bldr.curveToRelative(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f);
                            bldr.reflectiveCurveToRelative(8.0f, -3.58f, 8.0f, -8.0f);
                            bldr.reflectiveCurveToRelative(-3.58f, -8.0f, -8.0f, -8.0f);
                            bldr.close();
                            ImageVectorBuilder.addPath(builder, bldr.nodes, brush);
                            replayIcon = builder.build();
                            PlaybackIcons.replay = replayIcon;
                        }
                        String replayLabel = watched ? "Mark as not watched"
                                : "Forget position (" + StatusMessages.formatDuration(position != null ? position.doubleValue() : 0.0) + ")";
                        boolean hasItems5 = composer3.h(appScope4) | composer3.h(localPlayer) | composer3.f(onChanged) | composer3.h(item);
                        Object rememberedReplay = composer3.L();
                        if (hasItems5 || rememberedReplay == sentinel) {
                            // Uses selector 1 on FavouriteLambda, compared with 0 for the
                            // favourite entry.
                            FavouriteLambda favouriteLambda2 = new FavouriteLambda(localPlayer, item, appScope4, onChanged, (byte) 1);
                            composer3.h0(favouriteLambda2);
                            rememberedReplay = favouriteLambda2;
                        }
                        MenuItemCompose.entry(replayIcon, replayLabel, (ClickAction) rememberedReplay, composer3, 0);
                        composer3.q(false);
                    }
                    // Details is offered only for items that are not containers.
                    if (!item.isContainer()) {
                        composer3.Y(-217306298);
                        // Builds the info icon once and caches it.
                        VectorIcon infoIcon = ContentScaffold.info;
                        if (infoIcon == null) {
                            ImageVectorBuilder infoBuilder = new ImageVectorBuilder("Filled.Info", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            SolidBrush brush = new SolidBrush(ColorValues.ICON_FILL);
                            VectorPathBuilder bldr2 = new VectorPathBuilder((byte) 0);
                            bldr2.moveTo(12.0f, 2.0f);
                            bldr2.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                            bldr2.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
                            bldr2.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
                            bldr2.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f);
                            bldr2.close();
                            bldr2.moveTo(13.0f, 17.0f);
                            bldr2.horizontalLineToRelative(-2.0f);
                            bldr2.verticalLineToRelative(-6.0f);
                            bldr2.horizontalLineToRelative(2.0f);
                            bldr2.verticalLineToRelative(6.0f);
                            bldr2.close();
                            bldr2.moveTo(13.0f, 9.0f);
                            bldr2.horizontalLineToRelative(-2.0f);
                            bldr2.lineTo(11.0f, 7.0f);
                            bldr2.horizontalLineToRelative(2.0f);
                            bldr2.verticalLineToRelative(2.0f);
                            bldr2.close();
                            ImageVectorBuilder.addPath(infoBuilder, bldr2.nodes, brush);
                            infoIcon = infoBuilder.build();
                            ContentScaffold.info = infoIcon;
                        }
                        Object rememberedDetails = composer3.L();
                        // Built once: detailsHolder is not checked, so the StateLambda with
                        // selector 14 is reused on every later pass.
                        if (rememberedDetails == sentinel) {
                            StateLambda detailsLambda = new StateLambda(detailsHolder, (byte) 14);
                            composer3.h0(detailsLambda);
                            rememberedDetails = detailsLambda;
                        }
                        MenuItemCompose.entry(infoIcon, "Details", (ClickAction) rememberedDetails, composer3, 432);
                    } else {
                        composer3.Y(1853492211);
                    }
                    // Pairs with the Y of whichever details branch ran; the q(true) after it
                    // matches the b0 call at the start of the column.
                    composer3.q(false);
                    composer3.q(true);
                } else {
                    composer3.T();
                }
                return unit;
            }
            default: {
                // The default-branch slots follow the case-3 constructor, where stateHolder is the
                // server URL holder.
                AppScope appScope5 = (AppScope) appScope;
                StateCell errorState = (StateCell) errorHolder;
                ServerConfig serverConfig = (ServerConfig) appState;
                StateCell retryState = (StateCell) retryHolder;
                ServerActions serverActions = (ServerActions) actions;
                ClickAction scanClick = (ClickAction) onClick;
                ActionRowScope column = (ActionRowScope) p1;
                Composer composer4 = (Composer) p2;
                int flags5 = (Integer) p3;
                column.getClass();
                // Same test as case 2: the second argument is false only when bit 0 is clear and
                // bit 4 is set.
                if (composer4.Q(flags5 & 1, (flags5 & 0x11) != 16)) {
                    boolean scopeChanged = composer4.h(appScope5);
                    StateCell serverUrlHolder = this.stateHolder;
                    // Seven checks, all of which run because of |. Any true result, or the
                    // sentinel from L, rebuilds the ScreenLambda from all seven captured values.
                    boolean changed = scopeChanged | composer4.f(serverUrlHolder) | composer4.f(errorState) | composer4.h(serverConfig) | composer4.f(retryState) | composer4.h(serverActions) | composer4.f(scanClick);
                    Object remembered = composer4.L();
                    if (changed || remembered == sentinel) {
                        ScreenLambda screenLambda = new ScreenLambda(serverActions, appScope5, scanClick, serverUrlHolder, errorState, retryState, serverConfig);
                        composer4.h0(screenLambda);
                        remembered = screenLambda;
                    }
                    // The button's content is the shared ComposableLambdas.buttonContent, and its
                    // click action is the remembered ScreenLambda.
                    UiUtils.textButton((ClickAction) remembered, null, false, null, null, null, ComposableLambdas.buttonContent, composer4, 805306368, 510);
                } else {
                    composer4.T();
                }
                return unit;
            }
        }
    }

    /**
     * Case-2 constructor. The slot order differs from the parameter order: for example,
     * detailsHolder goes to secondArg and scope goes to thirdArg.
     */
    public ServerContentLambda(MediaItem item, AppScope scope, ServerRepository localPlayer, ClickAction onChanged, PlayerQueueViewModel queue, StateCell playlistHolder, StateCell detailsHolder) {
        this.$caseIndex = (byte)2;
        this.firstArg = item;
        this.thirdArg = scope;
        this.fourthArg = localPlayer;
        this.fifthArg = onChanged;
        this.sixthArg = queue;
        this.stateHolder = playlistHolder;
        this.secondArg = detailsHolder;
    }

    /**
     * Case-1 constructor: the parameters fill firstArg to sixthArg in order, and the last one
     * becomes stateHolder.
     */
    public ServerContentLambda(StateCell firstState, ClickAction clickAction, ServerActions actions, StateCell secondState, ComposableContent listContent, AppScope appScope, StateCell holder) {
        this.$caseIndex = (byte)1;
        this.firstArg = firstState;
        this.secondArg = clickAction;
        this.thirdArg = actions;
        this.fourthArg = secondState;
        this.fifthArg = listContent;
        this.sixthArg = appScope;
        this.stateHolder = holder;
    }

    /**
     * Case-0 constructor: sectionsHolder becomes stateHolder, and the server URL, error, retry and
     * selection holders fill secondArg, fourthArg, fifthArg and sixthArg.
     */
    public ServerContentLambda(Navigator nav, ServerActions actions, StateCell sectionsHolder, StateCell serverUrlHolder, StateCell errorHolder, StateCell retryHolder, StateCell selectionHolder) {
        this.$caseIndex = (byte)0;
        this.firstArg = nav;
        this.thirdArg = actions;
        this.stateHolder = sectionsHolder;
        this.secondArg = serverUrlHolder;
        this.fourthArg = errorHolder;
        this.fifthArg = retryHolder;
        this.sixthArg = selectionHolder;
    }
}
