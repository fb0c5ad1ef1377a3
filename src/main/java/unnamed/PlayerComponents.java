/*
 * Gathers unrelated shared routines under one class whose byte kind selects how equivalent and
 * toString behave; the static fields are preset instances of those kinds. The Player and the
 * AppContainer are process-wide objects, built lazily through double-checked locking on volatile
 * static fields. createPlayerServices builds the container from storage files, a QR helper, the
 * player, a loopback media proxy and a coroutine scope. The render methods share one pattern: pack
 * change fields per parameter, run or skip the body through composer.Q, rebuild values read by
 * composer.L when inputs changed, and hand the current scope a restart object. The remaining
 * members resolve window sizes, a keystore AES key, metadata decoders by MIME type and a theme
 * colour scheme.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.Display;
import android.view.WindowManager;

import app.homestream.player.MainActivity;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class
        PlayerComponents implements i30,
        u43,
        v83,
        au3,
        MetadataDecoderFactory,
        sr0 {
    /**
     * Selects the behaviour of equivalent and toString. 4 is never equal, 11 compares by identity,
     * and every other value goes to Intrinsics.areEqual. 16 differs from the default only in its toString name.
     */
    public final byte kind;

    /**
     * Written only by getPlayerServices. It is volatile so that the unlocked first read sees a
     * container fully built by another thread.
     */
    public static volatile AppContainer cachedPlayerServices;

    /**
     * Holds the Player made by getOrCreatePlayer. It is read without a lock on the fast path,
     * which is why it is volatile.
     */
    public static volatile Player cachedPlayer;

    /**
     * Set by createPlayerServices to the QR helper it builds; each call replaces the previous
     * value.
     */
    public static QrScanHelper cachedQrScanHelper;

    public static final PlayerComponents KIND_0
            = new PlayerComponents((byte)0
    );

    public static final PlayerComponents KIND_1
            = new PlayerComponents((byte)1
    );

    public static final PlayerComponents KIND_2
            = new PlayerComponents((byte)2
    );

    public static final PlayerComponents KIND_3
            = new PlayerComponents((byte)3
    );

    public static final PlayerComponents NEVER_EQUAL
            = new PlayerComponents((byte)4
    );

    public static final PlayerComponents KIND_5
            = new PlayerComponents((byte)5
    );

    public static final PlayerComponents KIND_6
            = new PlayerComponents((byte)6
    );

    public static final PlayerComponents KIND_7
            = new PlayerComponents((byte)7
    );

    public static final PlayerComponents KIND_8
            = new PlayerComponents((byte)8
    );

    public static final PlayerComponents KIND_9
            = new PlayerComponents((byte)9
    );

    public static final PlayerComponents KIND_10
            = new PlayerComponents((byte)10
    );

    public static final PlayerComponents REFERENTIAL_EQUALITY
            = new PlayerComponents((byte)11
    );

    public static final PlayerComponents KIND_12
            = new PlayerComponents((byte)12
    );

    public static final PlayerComponents KIND_13
            = new PlayerComponents((byte)13
    );

    public static final PlayerComponents KIND_14
            = new PlayerComponents((byte)14
    );

    public static final ku2 ALT_KIND_0
            = new ku2((byte)0
    );

    public static final ku2 ALT_KIND_1
            = new ku2((byte)1
    );

    public static final ku2 ALT_KIND_2
            = new ku2((byte)2
    );

    public static final ku2 ALT_KIND_3
            = new ku2((byte)3
    );

    public static final PlayerComponents STRUCTURAL_EQUALITY
            = new PlayerComponents((byte)16
    );

    public static final PlayerComponents KIND_17
            = new PlayerComponents((byte)17
    );

    public static final iu1 EXTRA_KIND_20
            = new iu1((byte)20
    );

    public static final iu1 EXTRA_KIND_21
            = new iu1((byte)21
    );

    public static final PlayerComponents KIND_19
            = new PlayerComponents((byte)19
    );

    public static final PlayerComponents KIND_20
            = new PlayerComponents((byte)20
    );

    public static final vk3 INSTANCE_21
            = new vk3();

    public static final PlayerComponents KIND_22
            = new PlayerComponents((byte)22
    );

    public static final bu3 INSTANCE_23
            = new bu3();

    public PlayerComponents(byte kind) {
        this.kind = kind;
    }

    /**
     * Returns theme.o0, building or refreshing it first. The theme is the a field of what
     * composer.j(vm1.a) returns, so the scheme is cached on that object and shared by every caller
     * that reads the same theme.
     */
    public static uc3 resolveColorScheme(Composer composer) {
        zv theme = ((tm1)
                composer.j(vm1.a)
        ).a;

        uc3 colors = theme.o0;
        // Each branch opens with composer.Y using its own key and closes with composer.q(false),
        // so both paths make one matching pair of calls even when there is nothing to do.
        if (colors == null) {
            composer.Y(390452338);
            composer.q(false);

            colors = null;
        } else {
            ff3 stored = colors.k;

            composer.Y(390452339);
            ff3 current = (ff3) composer.j(gf3.a);
            // The scheme is rebuilt only when its cached k value differs from the one
            // composer.j(gf3.a) gives now. All 42 long values are copied unchanged; only the
            // eleventh constructor argument, the k slot, gets the new value.
            if (!Intrinsics.areEqual(stored, current)) {
                long color1 = colors.a, color2 = colors.b, color3 = colors.c,
                        color4 = colors.d, color5 = colors.e, color6 = colors.f,
                        color7 = colors.g, color8 = colors.h, color9 = colors.i,
                        color10 = colors.j, color11 = colors.l, color12 = colors.m,
                        color13 = colors.n, color14 = colors.o, color15 = colors.p,
                        color16 = colors.q, color17 = colors.r, color18 = colors.s,
                        color19 = colors.t, color20 = colors.u, color21 = colors.v,
                        color22 = colors.w, color23 = colors.x, color24 = colors.y,
                        color25 = colors.z, color26 = colors.A, color27 = colors.B,
                        color28 = colors.C, color29 = colors.D, color30 = colors.E,
                        color31 = colors.F, color32 = colors.G, color33 = colors.H,
                        color34 = colors.I, color35 = colors.J, color36 = colors.K,
                        color37 = colors.L, color38 = colors.M, color39 = colors.N,
                        color40 = colors.O, color41 = colors.P, color42 = colors.Q;

                // A null current value keeps the stored one, so null is never written into the
                // rebuilt scheme.
                ff3 resolvedTypography = current == null ? stored : current;

                // Stored back on the theme. When current is non-null, the next call finds the two
                // values equal and skips the rebuild.
                colors = theme.o0 = new uc3(
                        color1, color2, color3, color4, color5, color6,
                        color7, color8, color9, color10,

                        resolvedTypography,

                        color11, color12, color13, color14, color15, color16,
                        color17, color18, color19, color20, color21, color22,
                        color23, color24, color25, color26, color27, color28,
                        color29, color30, color31, color32, color33, color34,
                        color35, color36, color37, color38, color39, color40,
                        color41, color42
                );
            }

            composer.q(false);
        }

        // colors is null here only when theme.o0 was null on entry, because the refresh branch
        // always ends with a new uc3.
        boolean bNull = colors == null;

        if (bNull) {
            composer.Y(-1788321191);

            aw styleA;
            long defaultValue;

            aw styleB;
            aw styleC;
            aw styleD;

            // Each slot is bw.d(theme, token) for a bt1 token. Four are wrapped in tv.b with 0.38f
            // from the first group and one uses 0.12f; four consecutive slots take tv.f, and the
            // eleventh takes the current composer.j(gf3.a) value. The locals styleA to styleD let
            // one token feed several slots; for example bt1.c0 fills every slot built from styleB.
            uc3 fallbackColors = new uc3(
                    bw.d(theme, bt1.V),
                    bw.d(theme, bt1.b0),
                    tv.b(0.38f, bw.d(theme, styleA = bt1.I)),
                    bw.d(theme, bt1.P),
                    defaultValue = tv.f,
                    defaultValue,
                    defaultValue,
                    defaultValue,
                    bw.d(theme, bt1.G),
                    bw.d(theme, bt1.O),
                    (ff3) composer.j(gf3.a),
                    bw.d(theme, bt1.Y),
                    bw.d(theme, bt1.h0),
                    tv.b(0.12f, bw.d(theme, bt1.L)),
                    bw.d(theme, bt1.S),
                    bw.d(theme, bt1.X),
                    bw.d(theme, bt1.g0),
                    tv.b(0.38f, bw.d(theme, bt1.K)),
                    bw.d(theme, bt1.R),
                    bw.d(theme, bt1.a0),
                    bw.d(theme, bt1.j0),
                    tv.b(0.38f, bw.d(theme, bt1.N)),
                    bw.d(theme, bt1.U),
                    bw.d(theme, bt1.W),
                    bw.d(theme, bt1.f0),
                    tv.b(0.38f, bw.d(theme, bt1.J)),
                    bw.d(theme, bt1.Q),
                    bw.d(theme, styleB = bt1.c0),
                    bw.d(theme, styleB),
                    tv.b(0.38f, bw.d(theme, styleA)),
                    bw.d(theme, styleB),
                    bw.d(theme, bt1.Z),
                    bw.d(theme, bt1.i0),
                    tv.b(0.38f, bw.d(theme, bt1.M)),
                    bw.d(theme, bt1.T),
                    bw.d(theme, styleC = bt1.d0),
                    bw.d(theme, styleC),
                    tv.b(0.38f, bw.d(theme, styleC)),
                    bw.d(theme, styleC),
                    bw.d(theme, styleD = bt1.e0),
                    bw.d(theme, styleD),
                    tv.b(0.38f, bw.d(theme, styleD)),
                    bw.d(theme, styleD)
            );
            // Cached on the theme, so later calls take the existing-scheme path and rebuild only
            // when the k value changes.
            colors = theme.o0 = fallbackColors;

            composer.q(false);
        } else {
            composer.Y(-1788515437);
            composer.q(false);

        }
        return colors;
    }

    /**
     * Returns the AES key kept in the Android keystore under a fixed alias, creating it on first
     * use. load(null) is required before a KeyStore instance can be read; the Android keystore
     * takes no stream or password.
     */
    public static SecretKey getOrCreateSecretKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);

        KeyStore.Entry entry =
                ks.getEntry("homestream_player_secrets_v1", null);

        KeyStore.SecretKeyEntry existing = null;
        // An entry of another type under the alias counts as absent, and a new key is generated
        // under the same alias.
        if (entry instanceof KeyStore.SecretKeyEntry) {
            existing = (KeyStore.SecretKeyEntry) entry;
        }

        if (existing != null) {
            SecretKey key = existing.getSecretKey();
            // getClass() throws NullPointerException on a null key, so this method never returns
            // null.
            key.getClass();
            return key;
        }

        KeyGenerator generator = KeyGenerator.
                getInstance(
                        KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore"
                );

        // The key is 256-bit AES for encryption and decryption, restricted to GCM with no padding.
        // A cipher that asks for another mode or padding is refused by the keystore.
        generator.init(
                new KeyGenParameterSpec.Builder(
                        "homestream_player_secrets_v1",
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(256)
                        .build()
        );

        SecretKey key = generator.generateKey();

        key.getClass();

        return key;
    }

    /**
     * Pairs the Rect from gn.a().c(activity), wrapped in fn, with the float provider.e gives for
     * the same activity. hn.a.getClass() throws NullPointerException first if that field is null.
     */
    @Override
    public wt3 computeActivityWindowSize(Activity activity, oa0 provider) {
        hn.a.getClass();

        Rect rect = gn.a().c(activity);

        fn bounds = new fn(rect);

        float density = provider.e(activity);

        return new wt3(bounds, density);
    }

    @Override
    public void clearItems(u83 arg) {
        arg.clear();
    }

    /**
     * Ignores its argument and returns 0L for every input.
     */
    @Override
    public long convertFloatToLong(float arg) {
        return 0L;
    }

    @Override
    public float getZeroFloat() {
        return 0f;
    }

    /**
     * Both arguments are ignored and the result is always 0.
     */
    @Override
    public float computeFloat(float f, float g) {
        return 0;
    }

    /**
     * Activities go through computeActivityWindowSize. InputMethodService and Application contexts
     * get the real size of the default display with origin 0,0. Anything else throws IllegalArgumentException.
     */
    @Override
    public wt3 computeWindowSize(Context context, oa0 provider) {
        // Unwrap to the nearest Activity or InputMethodService; fall back to the given context otherwise
        Context target = context;
        // Trace: a ContextThemeWrapper around an Activity steps to its base, sees the Activity on
        // the next pass and stops. An Application is a ContextWrapper but neither stop type, so
        // the loop steps to its base. If that base is not a ContextWrapper, target is reset to the
        // Application itself, which then takes the Application branch below.
        while (true) {
            if (!(target instanceof ContextWrapper)) {
                target = context;
                break;
            }
            if (target instanceof Activity || target instanceof InputMethodService) {
                break;
            }
            ContextWrapper wrapper = (ContextWrapper) target;
            // A wrapper with a null base ends the walk on that wrapper. It then fails both type
            // checks below unless it is itself an Application.
            if (wrapper.getBaseContext() == null) {
                break;
            }
            target = wrapper.getBaseContext();
            target.getClass();
        }

        if (target instanceof Activity) {
            return computeActivityWindowSize((Activity) target, provider);
        }

        if (target instanceof InputMethodService || target instanceof Application) {
            // The WindowManager comes from the original context, not from the unwrapped target.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getClass();
            Display display = wm.getDefaultDisplay();
            display.getClass();

            Point outSize = new android.graphics.Point();
            // getRealSize gives the full display size in pixels, system decorations included, so
            // the bounds start at 0,0 and cover the whole display.
            display.getRealSize(outSize);
            android.graphics.Rect r = new android.graphics.Rect(0, 0, outSize.x, outSize.y);

            return new wt3(r, provider.e(context));
        }
        throw new IllegalArgumentException("Must provide a UiContext or Application Context");
    }

    /**
     * Packs one change field per parameter into changedFlags, runs or skips the body through
     * composer.Q, and always ends by giving any current scope a RenderContentRestart. defaultsMask
     * bits 8, 64 and 128 mark modifier, elevation and alpha as defaulted, to EmptyModifier, 2f and
     * 1f.
     */
    public void renderContent(
            boolean extra, l51 source, Modifier modifier,
            uc3 colors, oz2 shape,
            float elevation, float alpha, Composer composer, int stamp, int defaultsMask
    ) {
        composer.Z(1035477640);

        // Each field takes the larger value when the composer check returns true: extra 4 or 2,
        // the constant false 32 or 16, source 256 or 128. stamp is ORed in first, and these three
        // fields are set whatever stamp already holds.
        int changedFlags = stamp | (composer.g(extra) ? 4 : 2)
                | (composer.g(false) ? 32 : 16)
                | (composer.f(source) ? 256 : 128);

        boolean bitMaskA = (defaultsMask & 8) != 0;

        // A defaulted modifier gets 3072, which fills both bits of its field. Otherwise the
        // modifier is checked only when stamp left its field empty.
        if (bitMaskA) {
            changedFlags |= 3072;
        } else if ((stamp & 3072) == 0) {
            changedFlags |= composer.f(modifier) ? 2048 : 1024;
        }

        changedFlags |= (composer.f(colors) ? 16384 : 8192)
                | (composer.f(shape) ? 131072 : 65536);

        // Elevation and alpha are checked only when stamp leaves their fields empty. Because of
        // the short-circuit, a defaulted one always gets the lower value and composer.c is never
        // called for it.
        if ((stamp & 1572864) == 0) {
            boolean useElevationBit = (defaultsMask & 64) == 0 && composer.c(elevation);
            changedFlags |= useElevationBit ? 1048576 : 524288;
        }

        if ((stamp & 12582912) == 0) {
            boolean useAlphaBit = (defaultsMask & 128) == 0 && composer.c(alpha);
            changedFlags |= useAlphaBit ? 8388608 : 4194304;
        }

        boolean shouldRender = composer.Q(changedFlags & 1,
                (0x2492493 & changedFlags) != 38347922);

        if (shouldRender) {
            composer.V();

            // Defaults are applied when stamp bit 1 is clear or composer.y() returns true.
            // Otherwise composer.T() is called, the caller's values are kept, and only the
            // defaulted fields are cleared.
            if ((stamp & 1) == 0 || composer.y()) {
                if (bitMaskA) {
                    modifier = EmptyModifier.INSTANCE;
                }

                boolean bitMaskB = (defaultsMask & 64) != 0;
                if (bitMaskB) {
                    // -3670017 is the complement of 3670016, the elevation field, so its change
                    // bits are dropped once elevation takes the default. 0xfe3fffff likewise
                    // clears the alpha field, 29360128.
                    changedFlags &= -3670017;
                    elevation = 2f;
                }

                boolean bitMaskC = (defaultsMask & 128) != 0;
                if (bitMaskC) {
                    changedFlags &= 0xfe3fffff;
                    alpha = 1f;
                }
            } else {
                composer.T();

                boolean bitMaskB = (defaultsMask & 64) != 0;
                if (bitMaskB) {
                    changedFlags &= -3670017;
                }

                boolean bitMaskC = (defaultsMask & 128) != 0;
                if (bitMaskC) {
                    changedFlags &= 0xfe3fffff;
                }
            }

            composer.r();

            // The source field reads 256 only when composer.f(source) returned true above. In that
            // case, or when composer.L() gives kz.a, a new u02 wraps source and is passed to
            // composer.h0.
            boolean sourceChanged = (changedFlags & 896) == 256;
            Object sourceValue = composer.L();
            wf empty = kz.a;

            if (sourceChanged || sourceValue == empty) {
                sourceValue = new u02(source);
                composer.h0(sourceValue);
            }

            u02 holder = (u02) sourceValue;
            t53 fastEffects = om0.M(zx1.FastEffects, composer);

            // A parameter counts as changed when its field equals the higher value, or when the
            // masked field XOR the pattern exceeds the threshold and a fresh check returns true.
            // For shape that means the field is 131072, or (field ^ 196608) > 131072 with
            // composer.f(shape) true. The z82 is rebuilt if any of shape, colors, extra, the
            // constant false, alpha, fastEffects or elevation changed.
            boolean changedA = ((458752 & changedFlags ^ 196608) > 131072
                    && composer.f(shape)) || (changedFlags & 196608) == 131072;

            boolean changedB =
                    ((57344 & changedFlags ^ 24576) > 16384
                            && composer.f(colors)) || (changedFlags & 24576) == 16384;

            changedA |= (changedFlags & 14) == 4 | (changedFlags & 112) == 32;

            changedB |= changedA | ((29360128 & changedFlags ^ 12582912) > 8388608
                    && composer.c(alpha)) || (changedFlags & 12582912) == 8388608;

            changedB |= composer.h(fastEffects);

            changedB |= ((3670016 & changedFlags ^ 1572864) > 1048576
                    && composer.c(elevation)) || (changedFlags & 1572864) == 1048576;

            Object effectValue = composer.L();
            if (changedB || effectValue == empty) {
                effectValue = new z82(shape, colors, extra, alpha, fastEffects, elevation);
                composer.h0(effectValue);
            }

            w73 effect = (w73) effectValue;

            Modifier finalModifier = modifier;
            // When the effect is v73.a, the modifier is used as it is. Otherwise a z73 pairing
            // holder with the effect is appended, followed by a83.a, in that order.
            if (effect != v73.a) {
                finalModifier = finalModifier.
                        then(new z73(holder, effect)).then(a83.a);
            }

            mn.a(finalModifier, composer, 0);
        } else {
            composer.T();
        }

        // The restart captures the current locals. A defaulted modifier, elevation or alpha is
        // therefore passed back as its default value, together with the original stamp and
        // defaultsMask.
        ol2 scope = composer.s();
        if (scope != null) {
            scope.d = new RenderContentRestart(
                    this, extra, source, modifier, colors,
                    shape, elevation, alpha, stamp, defaultsMask
            );
        }
    }

    @Override
    public float scaleFloatByLong(float g, long l) {
        return 0;
    }

    @Override
    public float interpolateFloat(float f, float g, long l) {
        return 0;
    }

    /**
     * Follows renderContent's pattern. flags holds fields for the first ten parameters, with the
     * constant false in the seventh, and each is computed only when the matching field of level is
     * empty. extraFlags is always computed: two of its fields test null, and 0xd80000 and 0x10000
     * are always set. contentPadding and content get no field.
     */
    public void renderItem(
            String fallbackText, Function2 headline,
            boolean outlined, boolean extra, TextTransform visualTransformation, l51 source,
            Function2 overline, Function2 supportingText, Function2 leadingIcon,
            Function2 trailingIcon, Function2 trailingIconTint, uc3 colors,
            w92 contentPadding, ComposableLambdaImpl content, Composer composer, int level
    ) {
        composer.Z(-1732281618);
        int flags;
        if ((level & 6) == 0)
            flags = (!composer.f(fallbackText) ? 2 : 4) | level;
        else
            flags = level;
        if ((level & 48) == 0)
            flags |= !composer.h(headline) ? 16 : 32;
        if ((level & 384) == 0)
            flags |= !composer.g(outlined) ? 128 : 256;
        if ((level & 3072) == 0)
            flags |= !composer.g(extra) ? 1024 : 2048;
        if ((level & 24576) == 0)
            flags |= !composer.f(visualTransformation) ? 8192 : 16384;
        if ((196608 & level) == 0)
            flags |= !composer.f(source) ? 65536 : 131072;
        if ((1572864 & level) == 0)
            flags |= !composer.g(false) ? 524288 : 1048576;
        if ((12582912 & level) == 0)
            flags |= !composer.h(overline) ? 4194304 : 8388608;
        if ((100663296 & level) == 0)
            flags |= !composer.h(supportingText) ? 33554432 : 67108864;
        if ((0x30000000 & level) == 0)
            flags |= !composer.h(leadingIcon) ? 268435456 : 0x20000000;
        int extraFlags = 0xd80000 | (!composer.h(trailingIcon) ? 2 : 4)
                | (!composer.h(null) ? 16 : 32)
                | (!composer.h(null) ? 128 : 256)
                | (!composer.h(trailingIconTint) ? 1024 : 2048)
                | (!composer.f(colors) ? 8192 : 16384)
                | 0x10000;

        w92 resultPadding;
        if (composer.Q(flags & 1, (0x12492493 & flags) != 306783378 || (0x492493 & extraFlags) != 4793490)) {
            composer.V();
            int adjustedFlags;
            // When level bit 1 is set and composer.y() is false, the given contentPadding is kept,
            // even if it is null. Otherwise a null padding becomes 16f on every side. Both paths
            // clear 0x70000 in extraFlags, the field that holds the constant 0x10000.
            if ((1 & level) != 0 && !composer.y()) {
                composer.T();
                adjustedFlags = extraFlags & -458753;
                resultPadding = contentPadding;
            } else {
                float left = 16f, top = 16f, right = 16f, bottom = 16f;
                resultPadding = contentPadding != null ? contentPadding : new y92(left, top, right, bottom);
                adjustedFlags = extraFlags & -458753;
            }
            composer.r();
            // The transformed text is recomputed only when fallbackText (slot 0 reads 4) or
            // visualTransformation (slot 4 reads 0x4000) changed, or when nothing is cached yet.
            boolean textChanged = (flags & 14) == 4, transformationChanged = (0xe000 & flags) == 0x4000;
            Object cached = composer.L();
            if (textChanged || transformationChanged || cached == kz.a) {
                cached = visualTransformation.visualTransform(new AnnotatedText(fallbackText));
                composer.h0(cached);
            }
            // headlineText is the transformed string, not fallbackText itself.
            String headlineText = ((TransformedTextResult) cached).text.text;
            hd3 decorationState = new hd3();
            ComposableLambdaImpl overlineContent;
            // Both branches make one composer.Y and composer.q(false) pair with distinct keys.
            // Only a non-null overline produces content for mk0.g.
            if (overline == null) {
                composer.Y(1927010204);
                composer.q(false);
                overlineContent = null;
            } else {
                composer.Y(1927010205);
                overlineContent = is.C(-1819131923, new bp(overline, (byte) 4), composer);
                composer.q(false);
            }
            // The two int arguments of mk0.g are put together from fields of flags and
            // adjustedFlags, moved by these shifts and masks, plus the constant 0x180000. The
            // shifts depend on where each field sits, so changing the order of parameters here or
            // in the flag building above means redoing them.
            int shiftedFlags = flags >> 12;
            int shiftedExtra = adjustedFlags << 18;
            mk0.g(
                    headlineText,
                    headline,
                    decorationState,
                    overlineContent,
                    supportingText,
                    leadingIcon,
                    trailingIcon,
                    trailingIconTint,
                    extra,
                    outlined,
                    source,
                    resultPadding,
                    colors,
                    content,
                    composer,
                    flags & 0x70 | shiftedFlags & 0xe000 | shiftedFlags & 0x70000 | shiftedExtra & 0x380000 | shiftedExtra & 0x1c00000 | shiftedExtra & 0xe000000 | shiftedExtra & 0x70000000,
                    shiftedFlags & 0x380 | (flags >> 9 & 0xe | flags >> 3 & 0x70) | flags >> 6 & 0x1c00 | adjustedFlags << 3 & 0x70000 | 0x180000
            );
        } else {
            composer.T();
            resultPadding = contentPadding;
        }
        // The restart gets resultPadding, so after a default a later rerun passes the 16f padding
        // instead of null.
        ol2 scope = composer.s();
        if (scope != null) {
            scope.d = new RenderItemRestart(
                    this, fallbackText, headline,
                    outlined, extra, visualTransformation,
                    source, overline, supportingText,
                    leadingIcon, trailingIcon, trailingIconTint,
                    colors, resultPadding,
                    content, level
            );
        }
    }

    /**
     * Applies aq.z with a dc3 around the drawable to u13.g(EmptyModifier.INSTANCE, h20.e). The dc3
     * is rebuilt only when composer.h(drawable) is true or the slot holds kz.a. A skipped run
     * still registers the restart.
     */
    public void renderDrawable(Drawable drawable, Composer composer, int level) {
        composer.Z(257732500);
        int flags = (!composer.h(drawable) ? 2 : 4) | level;
        if (composer.Q(1 & flags, (flags & 3) != 2)) {
            Modifier modifier = u13.g(EmptyModifier.INSTANCE, h20.e);
            boolean changed = composer.h(drawable);
            Object cached = composer.L();
            if (changed || cached == kz.a) {
                cached = new dc3(drawable, (byte) 0);
                composer.h0(cached);
            }
            mn.a(aq.z(modifier, (Function1) cached), composer, 0);
        } else
            composer.T();
        ol2 scope = composer.s();
        if (scope != null)
            scope.d = new RenderDrawableRestart(this, drawable, level, (byte) 6);
    }

    @Override
    public boolean neverEqual(Object a, Object b) {
        // Returns false for every pair, even when a == b.
        return false;
    }

    /**
     * Builds the player services graph. All files sit under the no-backup directory, which Android
     * excludes from automatic backup. holder is shared by the QR helper, the service factory and the
     * media proxy. Any failure is rethrown unchecked.
     */
    public AppContainer createPlayerServices(Context context) {
        try {
            File dir = context.getNoBackupFilesDir();
            File playerDir = new File(dir, "player");
            // mkdirs returns false and changes nothing when the directory already exists.
            playerDir.mkdirs();

            File settingsFile = new File(playerDir, "settings.json");
            AppState settingsStore = new AppState(settingsFile, (byte) 1);

            TypedHolder holder = new TypedHolder((byte) 14);
            QrScanHelper qrScanHelper = new QrScanHelper(context, holder);
            // The static field is set before the player is obtained, and each call to this method
            // overwrites it.
            cachedQrScanHelper = qrScanHelper;

            Player player = getOrCreatePlayer(context);

            // The hook is assigned before the background-playback task is passed to dispatch.
            player.platformHook = new PlatformHook(qrScanHelper, (byte) 0);

            // The background-playback setting is read once, at construction. A later settings change does
            // not reach the player through this call.
            boolean backgroundPlayback = ((SettingsState)
                    settingsStore.store.settings.getValue()).backgroundPlayback;

            player.dispatch(
                    new BackgroundPlaybackTask(
                            player, backgroundPlayback, (byte)3
                    )
            );

            File serversFile = new File(playerDir, "servers.json");
            // ServerStore gets a fresh kind-29 PlayerComponents, which takes the default branch of
            // equivalent and toString. Its password flag wraps the same settingsStore.
            ServerStore serverStore = new ServerStore(serversFile, new PlayerComponents((byte)29), new RememberPasswordsFlag(settingsStore, (byte)28));

            File userDataFile = new File(playerDir, "userdata.json");
            AppState userDataStore = new AppState(userDataFile, (byte) 0);

            DeviceAdapter deviceAdapter = new DeviceAdapter(qrScanHelper, (byte) 0);
            ServiceFactory serviceFactory = new ServiceFactory(holder, deviceAdapter, (byte) 9);
            MediaProxy mediaProxy = new MediaProxy();

            // Every mediaProxy field is assigned before the accept thread starts, and Thread.start
            // makes those writes visible to the new thread.
            mediaProxy.client = holder;

            mediaProxy.entries
                    = new ConcurrentHashMap<>();

            mediaProxy.random = new SecureRandom();

            mediaProxy.workers = Executors.
                    newCachedThreadPool(
                            new ProxyThreadFactory(
                                    (byte)0
                            )
                    );

            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            ServerSocket serverSocket = new ServerSocket(0, 50, loopback);
            mediaProxy.serverSocket = serverSocket;
            ProxyAcceptLoop acceptRunnable = new ProxyAcceptLoop(mediaProxy, (byte) 17);
            Thread acceptThread = new Thread(acceptRunnable, "media-proxy-accept");
            // As a daemon thread, the accept loop does not by itself keep the runtime from
            // exiting.
            acceptThread.setDaemon(true);
            acceptThread.start();

            CompletableJob job = SupervisorKt.SupervisorJob(null);

            // Under the SupervisorJob, a failing child coroutine cancels neither the scope nor its
            // siblings. The main immediate dispatcher runs work at once when the caller is already
            // on the main thread.
            CoroutineScope serviceScope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain().getImmediate()));

            return new AppContainer(
                    serverStore,
                    settingsStore,
                    userDataStore,
                    serviceFactory,
                    mediaProxy,
                    player,
                    qrScanHelper,
                    serviceScope
            );
        } catch (Throwable thrown) {
            // rethrow never returns. The throw lets this path end without a return value, and the
            // caught Throwable, checked or not, reaches the caller as the same object, not
            // wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * The MIME types handled here must stay in sync with isMetadataMimeType. A null or other type
     * throws IllegalArgumentException.
     */
    public rh0 createDecoder(TrackFormat format) {
        String mime = format.sampleMimeType;
        // A switch on a null String throws NullPointerException, so null skips the switch and ends
        // at the IllegalArgumentException.
        if (mime != null) {
            switch (mime) {
                case "application/x-emsg":
                    // emsg and DVB AIT both get a ye, told apart by the byte 1 or 0.
                    return new ye(
                            (byte)1
                    );
                case "application/id3":
                    return new p01(null);
                case "application/x-icy":
                    return new k01();
                case "application/vnd.dvb.ait":
                    return new ye(
                            (byte)0
                    );
                case "application/x-scte35":
                    return new o53();
            }
        }
        throw new IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + mime);
    }

    /**
     * Returns the process-wide Player and creates it on the first call.
     */
    public Player getOrCreatePlayer(Context context) {
        Player instance = cachedPlayer;
        if (instance == null) {
            // The volatile field makes this a double check. Once set, no lock is taken, and the
            // second read inside the lock keeps two threads from both creating a player.
            synchronized (this) {
                instance = cachedPlayer;
                if (instance == null) {
                    // The application context is stored, not the given one, so an Activity passed
                    // in is not kept by the cached player.
                    cachedPlayer = new Player(
                            Objects.requireNonNull(
                                    context.getApplicationContext()
                            )
                    );

                    // Returns the new player directly instead of reading the volatile field again.
                    return cachedPlayer;
                }
            }
        }
        return instance;
    }

    public boolean equivalent(Object a, Object b) {
        switch (kind) {
            case 4:
                return false;
            case 11:
                return a == b;
            default:
                return Intrinsics.areEqual(a, b);
        }
    }

    /**
     * Caches the container in the static field and builds it through KIND_9 under the same
     * double-checked pattern as getOrCreatePlayer. The build, including the socket and thread
     * start, runs while the lock is held. If it throws, the field stays null and the next call
     * tries again.
     */
    public AppContainer getPlayerServices(
            MainActivity activity
    ) {
        AppContainer instance
                = cachedPlayerServices;
        if (instance == null) {
            synchronized (this) {
                instance = cachedPlayerServices;
                if (instance == null) {
                    Context appContext
                            = activity.
                            getApplicationContext();

                    // getClass() throws NullPointerException if the application context is null.
                    appContext.getClass();

                    return cachedPlayerServices
                            = KIND_9.
                            createPlayerServices(
                                    appContext
                            );
                }
            }
        }
        return instance;
    }

    public boolean isMetadataMimeType(TrackFormat format) {
        String mimeType
                = format.sampleMimeType;
        // Accepts the same five types createDecoder handles. A null type matches none and yields
        // false, because equals is called on each literal.
        return "application/id3"
                .equals(
                        mimeType
                ) || "application/x-emsg"
                .equals(
                        mimeType
                ) || "application/x-scte35"
                .equals(
                        mimeType
                ) || "application/x-icy"
                .equals(
                        mimeType
                ) || "application/vnd.dvb.ait"
                .equals(
                        mimeType
                );
    }

    @Override
    public String toString() {
        // Kinds other than 4, 11 and 16 fall back to Object's class-name-and-hash text.
        switch (kind) {
            case 4:
                return "NeverEqualPolicy";
            case 11:
                return "ReferentialEqualityPolicy";
            case 16:
                return "StructuralEqualityPolicy";
            default:
                return super.toString();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast does no check at run
        // time, so the original throwable passes through unchanged.
        throw (T) thrown;
    }
}
