/*
 * Supplies the bodies of small composable blocks for player, settings and form screens, each
 * instance wrapping one MutableState and reading it in the way its caseIndex fixes. invoke
 * receives the composer and a changed-flags int, runs its branch's content only when composer.Q
 * returns true, and otherwise calls composer.T. Objects that must persist between runs, such as
 * the Function0 and Function1 values handed to widgets, are kept by reading composer.L and storing
 * a new object with composer.h0 only when the kz.a marker comes back. Case 1 nests a new case 2
 * instance over the same state, and cases 7 and 16 build vector icons once and keep them in static
 * fields.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable lambda bodies, selected by caseIndex.
public final class PlayerControlsSlot implements Function2 {
    /**
     * Picks the branch of invoke. Any value above 17 falls through to the default play or pause
     * branch.
     */
    public final byte caseIndex;
    /**
     * The type of the held value depends on caseIndex: Function2 for 0 and 6; Boolean for 1, 2, 9
     * and 10 (case 1 because its nested block is case 2); String for 4; ItemSummary for 13;
     * ServerKind for 14; PlayerState for 5, 7, 8, 11, 12, 15, 16, 17 and the default. A mismatched
     * value throws ClassCastException when it is read.
     */
    public final MutableState state;

    public PlayerControlsSlot(MutableState state, byte caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte caseIndex = this.caseIndex;
        // The base modifier that cases 0, 6, 12 and the default build on.
        Modifier modifier = EmptyModifier.INSTANCE;
        // Marker compared with the result of composer.L to tell whether a remembered object still
        // has to be created.
        wf empty = kz.a;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        // Always false, so the second argument to composer.Q is just whether (flags & 3) differs
        // from 2. Flags 2 pass 0 and false; flags 3 pass 1 and true.
        boolean fallback = false;
        switch (caseIndex) {
            case 0:
                {
                    State cell = state;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    // Every branch gates its body this same way. When composer.Q returns false,
                    // composer.T is called and nothing else is emitted for that run.
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        Object rememberedValue = composer.L();
                        // The EmptySemantics object is created on the first run and the same
                        // instance is reused afterwards, so bw2.a always receives an identical
                        // Function1.
                        if (rememberedValue == empty) {
                            rememberedValue = new EmptySemantics((byte) 12);
                            composer.h0(rememberedValue);
                        }
                        // The content inside is whatever Function2 the state holds at this moment,
                        // so replacing the state's value swaps the content on the next run.
                        na2.e(bw2.a(modifier, false, (Function1) rememberedValue), (Function2) cell.getValue(), composer, 0);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        Object rememberedValue = composer.L();
                        if (rememberedValue == empty) {
                            // The action captures only the state cell, not its value. Building it
                            // once is therefore enough, even when the value inside the cell
                            // changes later.
                            rememberedValue = new StateCellAction(state, (byte) 11);
                            composer.h0(rememberedValue);
                        }
                        // The inner content is a new case 2 instance over this same state, wrapped
                        // by is.C under a fixed key. Its label therefore follows the same Boolean
                        // that this block's action receives.
                        is.f((Function0) rememberedValue, null, false, null, null, is.C(-1982099265, new PlayerControlsSlot(state, (byte) 2), composer), composer, 1572870, 62);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 2:
                {
                    State cell = state;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        // True gives the label Hide password and false gives Show password. The
                        // mm0.s icon is the same in both cases.
                        i01.a(mm0.s(), ((Boolean) cell.getValue()).booleanValue() ? "Hide password" : "Show password", null, 0L, composer, 0, 12);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        Object rememberedValue = composer.L();
                        if (rememberedValue == empty) {
                            // As in case 1, the action captures only the state cell, so it is
                            // created on the first run and reused from then on.
                            rememberedValue = new StateCellAction(state, (byte) 16);
                            composer.h0(rememberedValue);
                        }
                        // The card receives the remembered action and the fixed z51.c content.
                        // Only the action depends on this instance's state.
                        UiUtils.SettingsCard((Function0) rememberedValue, null, false, null, null, null, z51.c, composer, 805306374, 510);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 4:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        // The extra block is emitted only for non-empty text. An empty string
                        // opens and closes a group under the other key and emits nothing else.
                        if (((String) state.getValue()).length() > 0) {
                            // Each branch opens with its own key in composer.Y, and both are
                            // closed by the composer.q(false) after the if, so the calls stay
                            // paired whichever branch runs.
                            composer.Y(-272368229);
                            boolean changedState = composer.f(state);
                            Object rememberedValue = composer.L();
                            // Unlike the cached actions in other cases, this one is rebuilt on the
                            // first run and also whenever composer.f returns true for the state.
                            if (changedState || rememberedValue == empty) {
                                rememberedValue = new StateCellAction(state, (byte) 27);
                                composer.h0(rememberedValue);
                            }
                            // The action goes to is.f with the fixed bt1.n content.
                            is.f((Function0) rememberedValue, null, false, null, null, bt1.n, composer, 1572864, 62);
                        } else {
                            composer.Y(146617517);
                        }
                        composer.q(false);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 5:
                {
                    State cell = state;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        // Icon and label both follow isPlaying: playing shows the mm0.u icon with
                        // Pause, otherwise the ih0.K icon with Play. No modifier and a zero tint
                        // are passed.
                        i01.a(((PlayerState) cell.getValue()).isPlaying ? mm0.u() : ih0.K(), ((PlayerState) cell.getValue()).isPlaying ? "Pause" : "Play", null, 0L, composer, 0, 12);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 6:
                {
                    State cell = state;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        Object rememberedValue = composer.L();
                        if (rememberedValue == empty) {
                            // The ActionDispatcher is created once and handed to bw2.a to build
                            // this block's modifier.
                            rememberedValue = new ActionDispatcher((byte) 9);
                            composer.h0(rememberedValue);
                        }
                        Modifier withModifier = bw2.a(modifier, false, (Function1) rememberedValue);
                        // The steps from here must keep their order. The measure policy,
                        // composition context, hash and resolved modifier are gathered first;
                        // composer.b0 starts the node; the node is created or reused; the four
                        // values are set through ih0.b0; the state's Function2 fills it; and only
                        // then does composer.q(true) close it.
                        gn1 measurePolicy = mn.c(i3.l, false);
                        // The long composer.T is reduced with Long.hashCode, then boxed further
                        // down as the value stored under i3.K.
                        int hash = Long.hashCode(composer.T);
                        fc2 compositionContext = composer.l();
                        Modifier resolved = UiUtils.applyModifierWithGroup(composer, withModifier);
                        DefaultParams.DEFAULT.getClass();
                        composer.b0();
                        // composer.S decides between composer.k with rb1.b0 and composer.k0.
                        // Exactly one of them runs before the values are set.
                        if (composer.S) {
                            composer.k(rb1.b0);
                        } else {
                            composer.k0();
                        }
                        ih0.b0(i3.J, composer, measurePolicy);
                        ih0.b0(i3.I, composer, compositionContext);
                        Integer boxedHash = hash;
                        ih0.b0(i3.K, composer, boxedHash);
                        // ih0.Y runs between setting the hash and setting the modifier. This
                        // placement keeps the same order of calls on every run.
                        ih0.Y(composer);
                        ih0.b0(i3.H, composer, resolved);
                        ((Function2) cell.getValue()).invoke(composer, 0);
                        composer.q(true);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 7:
                {
                    State cell = state;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        VectorIcon icon;
                        // Repeat one shows the RepeatOne vector and any other mode shows the
                        // Repeat vector. Each is built the first time it is needed and kept in a
                        // static field, so later runs only read the field.
                        if (((PlayerState) cell.getValue()).repeatMode == RepeatMode.ONE) {
                            icon = rh0.n;
                            if (icon == null) {
                                // The RepeatOne path repeats the two subpaths of the Repeat path
                                // below and adds a third closed subpath before the vector is
                                // built.
                                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.RepeatOne", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                                SolidBrush brush = new SolidBrush(tv.b);
                                cb2 path = new cb2((byte) 0);
                                path.o(7.0F, 7.0F);
                                path.l(10.0F);
                                path.s(3.0F);
                                path.n(4.0F, -4.0F);
                                path.n(-4.0F, -4.0F);
                                path.s(3.0F);
                                path.m(5.0F, 5.0F);
                                path.s(6.0F);
                                path.l(2.0F);
                                path.m(7.0F, 7.0F);
                                path.g();
                                path.o(17.0F, 17.0F);
                                path.m(7.0F, 17.0F);
                                path.s(-3.0F);
                                path.n(-4.0F, 4.0F);
                                path.n(4.0F, 4.0F);
                                path.s(-3.0F);
                                path.l(12.0F);
                                path.s(-6.0F);
                                path.l(-2.0F);
                                path.s(4.0F);
                                path.g();
                                path.o(13.0F, 15.0F);
                                path.m(13.0F, 9.0F);
                                path.l(-1.0F);
                                path.n(-2.0F, 1.0F);
                                path.s(1.0F);
                                path.l(1.5F);
                                path.s(4.0F);
                                path.m(13.0F, 15.0F);
                                path.g();
                                ImageVectorBuilder.addPath(builder, path.a, brush);
                                icon = builder.build();
                                // Caching in rh0.n means this building code runs only while that
                                // field is still null.
                                rh0.n = icon;
                            }
                        } else {
                            icon = ih0.d;
                            if (icon == null) {
                                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Repeat", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                                SolidBrush brush = new SolidBrush(tv.b);
                                cb2 path = new cb2((byte) 0);
                                path.o(7.0F, 7.0F);
                                path.l(10.0F);
                                path.s(3.0F);
                                path.n(4.0F, -4.0F);
                                path.n(-4.0F, -4.0F);
                                path.s(3.0F);
                                path.m(5.0F, 5.0F);
                                path.s(6.0F);
                                path.l(2.0F);
                                path.m(7.0F, 7.0F);
                                path.g();
                                path.o(17.0F, 17.0F);
                                path.m(7.0F, 17.0F);
                                path.s(-3.0F);
                                path.n(-4.0F, 4.0F);
                                path.n(4.0F, 4.0F);
                                path.s(-3.0F);
                                path.l(12.0F);
                                path.s(-6.0F);
                                path.l(-2.0F);
                                path.s(4.0F);
                                path.g();
                                ImageVectorBuilder.addPath(builder, path.a, brush);
                                icon = ih0.d = builder.build();
                            }
                        }
                        // The content description is the mode's own label, so it changes whenever
                        // the mode changes.
                        String label = ((PlayerState) cell.getValue()).repeatMode.label;
                        long tint;
                        // Any mode other than OFF reads its tint through composer.j(vm1.a), and
                        // OFF reads it through composer.j(u10.a). Each branch opens a group with
                        // its own key, and both share the composer.q(false) that follows.
                        if (((PlayerState) cell.getValue()).repeatMode != RepeatMode.OFF) {
                            composer.Y(-876533332);
                            tint = ((tm1) composer.j(vm1.a)).a.a;
                        } else {
                            composer.Y(-876532340);
                            tint = ((tv) composer.j(u10.a)).a;
                        }
                        composer.q(false);
                        i01.a(icon, label, null, tint, composer, 0, 4);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 8:
                {
                    State cell = state;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        // Shows only the speed as Speeds.format renders it. Case 17 uses the same
                        // text after a Speed prefix.
                        qe3.b(Speeds.format(((PlayerState) cell.getValue()).playbackSpeed), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 9:
                {
                    State cell = state;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        // True shows Favourite and false shows Add favourite.
                        qe3.b(((Boolean) cell.getValue()).booleanValue() ? "Favourite" : "Add favourite", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 10:
                {
                    State cell = state;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        // True picks the th0.s icon and false picks rh0.v. A null content
                        // description is passed in both cases.
                        i01.a(((Boolean) cell.getValue()).booleanValue() ? th0.s() : rh0.v(), null, null, 0L, composer, 48, 12);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 11:
                {
                    State cell = state;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        // The icon is the same whether shuffle is on or off. Only the tint chosen
                        // below reflects the shuffled flag.
                        VectorIcon icon = om0.y();
                        long tint;
                        // Same tint choice as the repeat button: composer.j(vm1.a) when shuffled,
                        // composer.j(u10.a) otherwise, each under its own group key.
                        if (((PlayerState) cell.getValue()).shuffled) {
                            composer.Y(-666134041);
                            tint = ((tm1) composer.j(vm1.a)).a.a;
                        } else {
                            composer.Y(-666133049);
                            tint = ((tv) composer.j(u10.a)).a;
                        }
                        composer.q(false);
                        i01.a(icon, "Shuffle", null, tint, composer, 48, 4);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 12:
                {
                    State cell = state;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        // Same icon and label choice as case 5, but u13.g(modifier, 36.0F) is
                        // passed as the modifier.
                        i01.a(((PlayerState) cell.getValue()).isPlaying ? mm0.u() : ih0.K(), ((PlayerState) cell.getValue()).isPlaying ? "Pause" : "Play", u13.g(modifier, 36.0F), 0L, composer, 384, 8);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 13:
                {
                    State cell = state;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        ItemSummary item = (ItemSummary) cell.getValue();
                        String title;
                        // Falls back to Playlist when no item is held or its title is null.
                        if (item == null || (title = item.title) == null) {
                            title = "Playlist";
                        }
                        qe3.b(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 14:
                {
                    State cell = state;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        ServerKind server = (ServerKind) cell.getValue();
                        // A known server kind names itself in the text. For example, a title of
                        // Home gives Add Home server, and a null value gives Add server.
                        qe3.b(server != null ? "Add " + server.title + " server" : "Add server", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 15:
                {
                    State cell = state;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        VectorIcon icon = UiUtils.bedtimeIcon();
                        long tint;
                        // The tint from composer.j(vm1.a) is used when a sleep timer end time is
                        // set or stop after current is on. tv.c is used only when both are off.
                        // Here composer.q(false) runs inside each branch, still paired with that
                        // branch's composer.Y.
                        if (((PlayerState) cell.getValue()).sleepTimerEndMs == null && !((PlayerState) cell.getValue()).stopAfterCurrent) {
                            composer.Y(-495209605);
                            composer.q(false);
                            tint = tv.c;
                        } else {
                            composer.Y(-495210211);
                            tint = ((tm1) composer.j(vm1.a)).a.a;
                            composer.q(false);
                        }
                        i01.a(icon, "Sleep timer", null, tint, composer, 48, 4);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 16:
                {
                    State cell = state;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        // The Subtitles vector is built only while mk0.f is null, then stored
                        // there for every later run.
                        VectorIcon icon = mk0.f;
                        if (icon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Subtitles", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            SolidBrush brush = new SolidBrush(tv.b);
                            cb2 path = new cb2((byte) 0);
                            path.o(20.0F, 4.0F);
                            path.m(4.0F, 4.0F);
                            path.i(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            path.s(12.0F);
                            path.i(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                            path.l(16.0F);
                            path.i(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                            path.m(22.0F, 6.0F);
                            path.i(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                            path.g();
                            path.o(4.0F, 12.0F);
                            path.l(4.0F);
                            path.s(2.0F);
                            path.m(4.0F, 14.0F);
                            path.s(-2.0F);
                            path.g();
                            path.o(14.0F, 18.0F);
                            path.m(4.0F, 18.0F);
                            path.s(-2.0F);
                            path.l(10.0F);
                            path.s(2.0F);
                            path.g();
                            path.o(20.0F, 18.0F);
                            path.l(-4.0F);
                            path.s(-2.0F);
                            path.l(4.0F);
                            path.s(2.0F);
                            path.g();
                            path.o(20.0F, 14.0F);
                            path.m(10.0F, 14.0F);
                            path.s(-2.0F);
                            path.l(10.0F);
                            path.s(2.0F);
                            path.g();
                            ImageVectorBuilder.addPath(builder, path.a, brush);
                            icon = builder.build();
                            mk0.f = icon;
                        }
                        long tint;
                        // Any non-null subtitleIndex gives the composer.j(vm1.a) tint, and only
                        // null gives tv.c.
                        if (((PlayerState) cell.getValue()).subtitleIndex != null) {
                            composer.Y(640733499);
                            tint = ((tm1) composer.j(vm1.a)).a.a;
                            composer.q(false);
                        } else {
                            composer.Y(640734105);
                            composer.q(false);
                            tint = tv.c;
                        }
                        i01.a(icon, "Subtitles", null, tint, composer, 48, 4);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 17:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        // The description is Speed followed by the same formatted text that case 8
                        // shows, drawn with the mw0.w icon and tint tv.c.
                        i01.a(mm0.w(), "Speed ".concat(Speeds.format(((PlayerState) state.getValue()).playbackSpeed)), null, tv.c, composer, 3072, 4);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.Q(flags & 1, (flags & 3) != 2 ? true : fallback)) {
                        // Same play or pause choice as cases 5 and 12, here with u13.g(modifier,
                        // 56.0F) and tint tv.c.
                        VectorIcon icon = ((PlayerState) state.getValue()).isPlaying ? mm0.u() : ih0.K();
                        String label = ((PlayerState) state.getValue()).isPlaying ? "Pause" : "Play";
                        long tint = tv.c;
                        i01.a(icon, label, u13.g(modifier, 56.0F), tint, composer, 3456, 0);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
        }
    }
}
