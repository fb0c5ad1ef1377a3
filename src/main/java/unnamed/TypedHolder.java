/*
 * Holds two untyped slots, primary and secondary, whose meaning depends on which constructor built
 * the instance and the type tag it set. Each method casts the slots to the types it expects, so a
 * method only works on an instance made by the matching constructor. The roles include an HTTP
 * client with a host allow-list, per-policy TLS socket factories and certificate pinning,
 * polynomial arithmetic over a Galois field, a timestamp search in a byte stream, wrappers over a
 * media session controller, lazily cached system services, saved-state restore and save, a DRM
 * provisioning queue, emoji span application and single-entry caches of image loads. Some roles
 * share state across calls: openConnection reuses its factory cache and thread-local, and enqueue
 * and failPending share one pending set.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.view.contentcapture.ContentCaptureSession;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One class with many roles, each picked by its constructor. Callers must keep each instance to
 * its own role, because slots are cast without checks and a wrong pairing fails with
 * ClassCastException.
 */
public final class TypedHolder
        implements FormatSupport, BitmapDecoder, SpanCallback, InstantParseResult, Applier, Cancellable, TimestampSearcher {
    /**
     * Tag written by every constructor. Only cancel and toString branch on it; the other methods
     * infer the role from the slot contents.
     */
    public final byte type;
    public Object primary;
    public Object secondary;

    /**
     * Tag 1 with two dispatchers built from tags 6 and 7, held in primary and secondary.
     */
    public static final TypedHolder shared =
            new TypedHolder(new ActionDispatcher((byte) 6), new ActionDispatcher((byte) 7), (byte) 1);

    private final void reset() {
    }

    /**
     * The generic cast is erased at runtime, so any Throwable, checked ones included, passes out
     * without being declared or wrapped. The return type lets callers write throw rethrow(t),
     * which tells the compiler the path ends, though the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public static HttpResult fetchUrl(TypedHolder holder, String address, Set allowedHosts, HttpPolicy policy, String method, Map headers, byte[] body, int connectTimeoutMs, int defaultsMask) {
        try {
            // Worked mask: 4 | 8 = 12 selects HttpPolicy.DEFAULT and "GET" but keeps the caller's
            // headers, body and timeout. Bits 64 and 256 choose between two constants rather than
            // replacing an argument: without them the content type is the XML one and the cap is
            // 4194304 bytes (4 MiB); with them it is JSON and 33554432 bytes (32 MiB).
            HttpPolicy httpPolicy = (defaultsMask & 4) != 0 ? HttpPolicy.DEFAULT : policy;
            String requestMethod = (defaultsMask & 8) != 0 ? "GET" : method;
            Map requestHeaders = (defaultsMask & 16) != 0 ? MapsKt.emptyMap() : headers;
            byte[] requestBody = (defaultsMask & 32) != 0 ? null : body;
            String contentType = (defaultsMask & 64) != 0 ? "application/json" : "text/xml; charset=\"utf-8\"";
            int timeoutMs = (defaultsMask & 128) != 0 ? 15000 : connectTimeoutMs;
            int maxResponseBytes = (defaultsMask & 256) != 0 ? 33554432 : 4194304;
            ConnectionResult connectionResult = holder.openConnection(address, allowedHosts, httpPolicy, requestMethod, requestHeaders, requestBody, contentType, timeoutMs);
            HttpURLConnection httpURLConnection = connectionResult.connection;

            try {
                InputStream inputStream = connectionResult.stream;
                byte[] byteArray;
                // A HEAD request, or an error response without a body, gives no stream; this is
                // treated as an empty body, not a failure.
                if (inputStream == null) {
                    byteArray = new byte[0];
                } else {
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                        byte[] buffer = new byte[65536];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read < 0) break;
                            byteArrayOutputStream.write(buffer, 0, read);
                            // The cap is checked after each append, so up to one buffer (65536
                            // bytes) beyond the cap may be held before the throw. A body exactly
                            // at the cap is accepted.
                            if (byteArrayOutputStream.size() > maxResponseBytes) {
                                throw new ServerException("The server sent too much data.", null);
                            }
                        }
                        byteArray = byteArrayOutputStream.toByteArray();
                    } catch (Throwable th) {
                        // closeFinally closes the stream and attaches any close failure to th as
                        // suppressed, so the original error is the one rethrown.
                        CloseableKt.closeFinally(inputStream, th);
                        throw th;
                    }
                    inputStream.close();
                }

                int responseCode = connectionResult.code;
                Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
                LinkedHashMap responseHeaders = new LinkedHashMap();
                for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                    // HttpURLConnection reports the status line under a null key; dropping it
                    // leaves only real header names in the result.
                    if (entry.getKey() != null) {
                        responseHeaders.put(entry.getKey(), entry.getValue());
                    }
                }
                return new HttpResult(responseCode, responseHeaders, byteArray);
            } finally {
                // Runs on success and on every failure after openConnection returns, so the
                // connection is released once the body has been copied into memory.
                httpURLConnection.disconnect();
            }
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves unchanged through rethrow, so callers see the
            // original exception types, such as ServerException or BlockedHostException.
            throw rethrow(thrown);
        }
    }


    public TypedHolder(Object object, byte type) {
        this.type = type;
        switch (type) {
            default:
                this.primary = object;
                return;
        }

    }

    public TypedHolder(Object object, Object object2, byte type) {
        this.type = type;

        switch (type) {
            default:
                this.primary = object;
                this.secondary = object2;
                return;
        }
    }

    /**
     * Roles that need only empty containers. Tags not listed leave both slots null.
     */
    public TypedHolder(byte type) {
        this.type = type;

        switch (type) {
            case 7:
                this.primary = new HashSet();
                return;
            case 10:
                this.primary = new ArrayList();
                // Tag 10 starts with room for five weights, all NaN. Slots that addItem grows
                // later are zero-filled by Arrays.copyOf, not NaN.
                float[] weights = new float[5];
                for (int i = 0; i < 5; i++) {
                    weights[i] = Float.NaN;
                }
                this.secondary = weights;
                return;
            case 14:
                // Tag 14 is the HTTP role: openConnection keeps its socket factory cache in the
                // map and a per-thread certificate slot in the ThreadLocal.
                this.primary = new ConcurrentHashMap();
                this.secondary = new ThreadLocal();
                return;
            case 18:
                ValueConverter converter = Helpers.floatConverter;
                Float f = 0f;
                // Starts an animation state at 0f with both time fields at Long.MIN_VALUE and not
                // running. changeVolume and clearListener replace it later.
                this.secondary = new AnimState(converter, f, (AnimVector) converter.toVector.invoke(f), Long.MIN_VALUE, Long.MIN_VALUE, false);
                return;
            case 24:
                // Tag 24 backs notifyListeners, which removes a key from secondary and then prunes
                // primary with it.
                this.primary = new ScopeMap();
                this.secondary = new ScopeMap();
                return;
            case 28:

                this.primary = new LinkedHashMap();
                this.secondary = new LinkedHashMap();
                return;
            default:
                return;
        }
    }

    public TypedHolder(StateRegistry registry) {
        this.type = (byte) 29;
        this.primary = registry;
        // The adapter is built from the same registry, so both slots refer to one registry;
        // performRestore and saveState use primary.
        this.secondary = new RegistryAdapter(registry, (byte) 27);
    }

    public TypedHolder(CancelTarget target) {
        this.type = (byte) 25;
        this.primary = target;
        // Flag starts at 0; cancel flips it to 1 so the target is cancelled at most once.
        this.secondary = new AtomicFlag(0);
    }

    public TypedHolder(GaloisField field, int[] coefficients) {
        this.type = (byte) 13;
        // Failures.illegalArgument is expected to throw; the throw null after it only ends the
        // path for the compiler.
        if (coefficients.length == 0) {
            Failures.illegalArgument();
            throw null;
        }
        this.primary = field;
        int length = coefficients.length;

        // Coefficients are ordered from highest degree down. An array of length 1, or one with a
        // nonzero leading value, is already in normal form and kept as is, not copied.
        if (length <= 1 || coefficients[0] != 0) {
            this.secondary = coefficients;

            return;
        }

        // Drop leading zero coefficients.
        int i = 1;
        // Example: [0, 0, 3, 1] stops at i = 2 and keeps [3, 1], degree 1. [0, 0, 0] runs to i ==
        // length and becomes the single zero [0], which is what isZero expects.
        while (i < length && coefficients[i] == 0) {
            i++;
        }

        if (i == length) {
            this.secondary = new int[]{0};
            return;
        }

        int i2 = length - i;

        int[] trimmed = new int[i2];
        this.secondary = trimmed;
        System.arraycopy(coefficients, i, trimmed, 0, i2);
    }

    public TypedHolder(View view) {
        this.type = (byte) 0;
        this.primary = view;

        HandlerContext handlerContext = new HandlerContext(this, (byte) 18);

        // LazyThreadSafetyMode.NONE adds no locking, so getInputMethodManager must not race on
        // first use across threads.
        this.secondary = Support.lazy(LazyThreadSafetyMode.NONE, handlerContext);
    }

    public TypedHolder(Context context, byte type) {
        this.type = type;

        // Tag 8 keeps the context itself plus a decoder factory for createRenderers. Every other
        // tag keeps only the application context, with null passed through, so the holder does not
        // keep a shorter-lived context such as an activity.
        switch (type) {
            case 8:
                this.primary = context;
                this.secondary = new DecoderFactory(context, false);
                return;
            default:
                this.primary = context == null ? null : context.getApplicationContext();
                return;
        }
    }

    public TypedHolder(TimeAdjuster adjuster) {
        this.type = (byte) 27;
        this.primary = adjuster;
        // The buffer is reused by seekToTimeUs for each search and emptied by writeHeader.
        this.secondary = new PacketBuffer();
    }

    public TypedHolder(ContentCaptureSession contentCaptureSession, View view) {
        this.type = (byte) 5;
        this.secondary = contentCaptureSession;
        this.primary = view;
    }

    public TypedHolder(Context context, MediaToken token) {
        this.type = (byte) 20;
        this.secondary = Collections.synchronizedSet(new HashSet());

        // API 29 and above get the Q-specific controller implementation. Methods here still cast
        // primary to MediaControllerImpl, so that type must cover both cases.
        if (Build.VERSION.SDK_INT >= 29) {
            this.primary = new MediaControllerImplQ(context, token);
            return;
        }

        this.primary = new MediaControllerImpl(context, token);
    }

    public TypedHolder(ValueSource source) {
        this.type = (byte) 9;
        this.secondary = source;
    }

    public TypedHolder(ItemCollection items, int[] values) {
        this.type = (byte) 23;
        // Stores a frozen copy, so later changes to the caller's collection are not seen here.
        this.primary = FrozenList.copyOf(items);
        this.secondary = values;
    }

    @Override
    public Object getText() {
        // Null until applySpan has run at least once for a span that is not skipped.
        return (EmojiSpannable) this.primary;
    }

    @Override
    public AppliedResult apply() {
        return ((ResultFunction) this.primary).compute(this.secondary);
    }

    @Override
    public SearchResult seekToTimeUs(MediaInput input, long mediaStartTimeUs) {
        long inputPosition = input.getPosition();
        long limit = input.getLength();
        // Looks at most 20000 bytes ahead, fewer near the end of the input. For example, 5000
        // bytes left gives a 5000-byte window. peekFully reads without moving the input position,
        // so every returned offset is measured from inputPosition.
        int bytesToSearch = (int) Math.min(20000L, limit - inputPosition);
        PacketBuffer packet = (PacketBuffer) this.secondary;
        packet.reset(bytesToSearch);
        input.peekFully(packet.data, 0, bytesToSearch);
        int bytesBeforeLastNextScrValue = -1;
        int bytesBeforeNextScrValue = -1;
        // The value -9223372036854775807L serves as "no timestamp yet" for both results and
        // readScrValue's return.
        long durationUsAtNextScrValue = -9223372036854775807L;
        while (packet.bytesLeft() >= 4) {
            byte[] data = packet.data;
            // Scans forward one byte at a time until four bytes read as the value 442, which marks
            // where the code expects a pack and its timestamp.
            if (Bytes.readIntAt(packet.position, data) != 442) {
                packet.skipBytes(1);
                continue;
            }
            packet.skipBytes(4);
            long currentScrValue = ScrReader.readScrValue(packet);
            if (currentScrValue != -9223372036854775807L) {
                long currentDurationUs = ((TimeAdjuster) this.primary).adjustTimestamp(currentScrValue);
                if (currentDurationUs > mediaStartTimeUs) {
                    // If the very first timestamp in the window is already past the target, the
                    // target lies before this window (result type -1 with that time). Otherwise it
                    // returns type 0 at the offset just after the previous timestamp, the last one
                    // not past the target.
                    return durationUsAtNextScrValue == -9223372036854775807L ? new SearchResult(-1, currentDurationUs, inputPosition) : new SearchResult(0, -9223372036854775807L, inputPosition + bytesBeforeNextScrValue);
                }
                durationUsAtNextScrValue = currentDurationUs;
                bytesBeforeNextScrValue = packet.position;
                // Stops early when the target is under 100000 microseconds past this timestamp.
                // Example: target 5000000, timestamp 4950000 gives 5050000 > 5000000, so position
                // bytesBeforeNextScrValue is returned at once.
                if (100000L + durationUsAtNextScrValue > mediaStartTimeUs) {
                    return new SearchResult(0, -9223372036854775807L, inputPosition + bytesBeforeNextScrValue);
                }
            }

            // Setting the position to the limit leaves zero bytes, which ends the outer while
            // loop. A header cut off by the window's end therefore ends the scan instead of being
            // misread.
            int syncBytePosition = packet.limit;
            skipPackHeader:
            {
                if (packet.bytesLeft() < 10) {
                    packet.setPosition(syncBytePosition);
                } else {
                    packet.skipBytes(9);
                    // Only the low three bits count, so 0 to 7 bytes are skipped.
                    int pesHeaderStuffingBytes = packet.readUnsignedByte() & 7;
                    if (packet.bytesLeft() < pesHeaderStuffingBytes) {
                        packet.setPosition(syncBytePosition);
                    } else {
                        packet.skipBytes(pesHeaderStuffingBytes);
                        if (packet.bytesLeft() < 4) {
                            packet.setPosition(syncBytePosition);
                        } else {

                            byte[] headerData = packet.data;
                            int startCode = Bytes.readIntAt(packet.position, headerData);
                            // A 443 code right after the header carries a two-byte length and is
                            // skipped whole. If it is longer than the bytes left, the scan ends.
                            if (startCode == 443) {
                                packet.skipBytes(4);
                                int systemHeaderLength = packet.readUnsignedShort();
                                if (packet.bytesLeft() < systemHeaderLength) {
                                    packet.setPosition(syncBytePosition);
                                    break skipPackHeader;
                                }
                                packet.skipBytes(systemHeaderLength);
                            }

                            // Skip the PES packets that follow the pack header.
                            while (packet.bytesLeft() >= 4) {
                                byte[] packetData = packet.data;
                                int nextStartCode = Bytes.readIntAt(packet.position, packetData);

                                // Stops at the next 442, at 441, or at any four bytes whose first
                                // three are not 00 00 01, i.e. the value shifted right by 8 is not
                                // 1.
                                if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode >>> 8 != 1) {
                                    break;
                                }
                                packet.skipBytes(4);

                                if (packet.bytesLeft() < 2) {
                                    packet.setPosition(syncBytePosition);
                                    break;
                                }
                                int pesPacketLength = packet.readUnsignedShort();
                                // Clamped to the limit so a length running past the window leaves
                                // the position at the end instead of beyond it.
                                packet.setPosition(Math.min(packet.limit, packet.position + pesPacketLength));
                            }
                        }
                    }
                }
            }
            // Records where parsing of this pack ended. If no timestamp passes the target, the -2
            // result points here, after the last pack seen.
            bytesBeforeLastNextScrValue = packet.position;
        }
        // Type -2 means every timestamp in the window was at or before the target, and gives the
        // last one so the caller can search further on. NOT_FOUND means no timestamp was decoded.
        return durationUsAtNextScrValue != -9223372036854775807L ? new SearchResult(-2, durationUsAtNextScrValue, inputPosition + bytesBeforeLastNextScrValue) : SearchResult.NOT_FOUND;
    }

    @Override
    public ResultFuture parseBytes(byte[] bytes) {
        // One-entry cache: only the most recent request and its future are kept.
        TripleHolder cached = (TripleHolder) this.secondary;
        if (cached != null) {
            byte[] cachedBytes = (byte[]) cached.first;
            // Arrays.equals compares contents, so a different array with the same bytes reuses the
            // earlier future instead of decoding again.
            if (cachedBytes != null && Arrays.equals(cachedBytes, bytes)) {
                ResultFuture result = (ResultFuture) ((TripleHolder) this.secondary).third;
                Helpers.checkNotNull(result);

                return result;
            }
        }

        ResultFuture loadTask = ((ImageLoader) this.primary).decode(bytes);

        // Replaces the previous entry, so alternating between two inputs decodes each time.
        this.secondary = new TripleHolder(bytes, loadTask);

        return loadTask;
    }

    @Override
    public void cancel() {

        switch (this.type) {
            case 16:
                break;
            default:
                // compareAndSet lets only the first caller, even among threads, run the target's
                // cancel; later calls do nothing. Tag 16 ignores cancel entirely.
                if (((AtomicFlag) this.secondary).compareAndSet(0, 1)) {
                    ((CancelTarget) this.primary).cancel();
                }
                break;
        }
    }

    @Override
    public boolean applySpan(CharSequence charSeq, int start, int end, EmojiInfo emojiInfo) {
        // Emojis with flag bit 4 get no span, but returning true keeps processing the rest of the
        // text.
        if ((emojiInfo.flags & 4) > 0) {
            return true;
        }

        if ((EmojiSpannable) this.primary == null) {
            // Created once per holder. An existing Spannable is used directly, so spans land on
            // the caller's object; other text is copied into a SpannableString.
            this.primary = new EmojiSpannable(charSeq instanceof Spannable ? (Spannable) charSeq : new SpannableString(charSeq));
        }

        ((SpanFactory) this.secondary).getClass();

        GlyphSpan glyphSpan = new GlyphSpan(emojiInfo);
        ((EmojiSpannable) this.primary).setSpan(glyphSpan, start, end, 33);

        return true;
    }

    public TypedHolder addPolynomial(TypedHolder other) {
        GaloisField field = (GaloisField) this.primary;
        // Coefficients from different fields cannot be combined; only matching fields get past
        // this check.
        if (!field.equals((GaloisField) other.primary)) {
            Errors.illegalArgument("GenericGFPolys do not have same GenericGF field");
            return null;
        }

        if (this.isZero()) {
            return other;
        }

        if (other.isZero()) {
            return this;
        }

        int[] coefficients = (int[]) this.secondary;
        int[] other1 = (int[]) other.secondary;

        // Puts the longer array in coefficients. Equal lengths also swap, which changes nothing
        // because XOR is symmetric.
        if (coefficients.length <= other1.length) {
            int[] swapTemp = coefficients;
            coefficients = other1;
            other1 = swapTemp;
        }
        int[] sumDiff = new int[coefficients.length];
        int lengthDiff = coefficients.length - other1.length;

        // The higher-degree terms exist only in the longer polynomial and are copied unchanged.
        System.arraycopy(coefficients, 0, sumDiff, 0, lengthDiff);

        // Addition in GF(2^n) is XOR.
        int i = lengthDiff;
        while (true) {
            int length = coefficients.length;
            if (i >= length) {
                break;
            }

            // Example: [1, 2, 3] + [5, 6] gives lengthDiff 1 and [1, 2^5, 3^6] = [1, 7, 5].
            sumDiff[i] = other1[i - lengthDiff] ^ coefficients[i];
            i++;

        }

        // The constructor trims any leading zeros the XOR made. For example, [3, 1] + [3, 1] = [0,
        // 0] becomes [0], so isZero stays correct.
        return new TypedHolder(field, sumDiff);
    }

    public boolean isZero() {
        // Only the first element is checked. This relies on the constructor's rule that a nonzero
        // polynomial never starts with 0.
        return ((int[]) this.secondary)[0] == 0;
    }

    public TypedHolder multiply(int scalar) {
        int[] coefficients = (int[]) this.secondary;
        GaloisField field = (GaloisField) this.primary;
        if (scalar == 0) {
            // field.zero is shared; scalar 1 returns this without copying. Any other scalar
            // multiplies each coefficient in the field and returns a new polynomial.
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int length = coefficients.length;
        int[] product = new int[length];
        for (int i = 0; i < length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new TypedHolder(field, product);
    }

    public void removeQueueItem(ItemDescription description) {
        String str = "android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION";
        MediaControllerImpl controllerImpl = (MediaControllerImpl) this.primary;
        // Bit 4 of the session flags gates queue changes; a session without it rejects the request
        // before any command is built.
        if ((controllerImpl.controller.getFlags() & 4) == 0L) {
            throw new UnsupportedOperationException("This session doesn't support queue management operations");
        }

        Bundle removeQueueItemBundle = new Bundle();
        // The description is converted to the support library's MediaDescriptionCompat parcelable
        // under the argument key the receiving session reads.
        removeQueueItemBundle.putParcelable(str, Support.toParcelable(description, MediaDescriptionCompat.CREATOR));

        // The command is sent without a result receiver, so success or failure is not reported
        // back.
        controllerImpl.controller.sendCommand("android.support.v4.media.session.command.REMOVE_QUEUE_ITEM", removeQueueItemBundle, null);
    }

    public ResultFuture loadUri(Uri uri) {
        TripleHolder cached = (TripleHolder) this.secondary;
        if (cached != null) {
            Uri cachedUri = (Uri) cached.second;
            // Same one-entry cache as parseBytes, keyed by the Uri's equals instead of byte
            // contents.
            if (cachedUri != null && cachedUri.equals(uri)) {
                ResultFuture result = (ResultFuture) ((TripleHolder) this.secondary).third;
                Helpers.checkNotNull(result);
                return result;
            }
        }

        ImageLoader glideTask = (ImageLoader) this.primary;

        // The load runs on the loader's executor; the future is cached at once, so a repeat call
        // during loading gets the same future.
        ResultFuture loadTask = glideTask.executor.submit(new UriLoadTask(glideTask, uri));

        this.secondary = new TripleHolder(uri, loadTask);

        return loadTask;
    }

    public void clearListener() {
        CancellableTask player = (CancellableTask) this.primary;

        // Stops any animation job already started by changeVolume before resetting the state to
        // 0f, so an old job cannot write over the reset.
        if (player != null) {
            player.cancel(null);
        }

        this.secondary = new AnimState(Helpers.floatConverter, Float.valueOf(0f), null, 60);
    }

    public void changeVolume(float f, ScreenDensity density, TaskScope scope) {
        // Deltas up to one density-independent pixel, converted to pixels, are ignored. At density
        // 2.75, for example, f = 2.0 does nothing and f = 3.0 animates.
        float threshold = density.toPx(1f);
        if (f <= threshold) {
            return;
        }

        StateSnapshot entityShare = SnapshotSupport.current();
        SnapshotObserver observer = null;
        if (entityShare != null) {
            observer = entityShare.getReadObserver();
        }

        // Reads animation state inside the current snapshot. The finally block restores the
        // previous snapshot and read observer even if a step throws.
        StateSnapshot snapshot = SnapshotSupport.makeCurrent(entityShare);
        try {
            float currentValue = ((Number) ((AnimState) this.secondary).valueState.getValue()).floatValue();
            CancellableTask job = (CancellableTask) this.primary;

            if (job != null) {
                job.cancel(null);
            }

            AnimState state = (AnimState) this.secondary;

            // A running animation continues from its live value shifted by -f. An idle one starts
            // fresh at -f, so repeated calls add up rather than jump.
            if (state.running) {
                this.secondary = AnimStates.copy(state, currentValue - f, 0f, 30);
            } else {
                this.secondary = new AnimState(Helpers.floatConverter, Float.valueOf(-f), null, 60);
            }

            // The launched job is kept in primary so the next call or clearListener can cancel it.
            this.primary = TaskKit.launch(scope, null, new ScrollDeltaAnimation(this, null, (byte) 4), 3);

        } finally {
            SnapshotSupport.restore(entityShare, snapshot, observer);
        }
    }

    @Override
    public String toString() {

        switch (this.type) {
            case 13:
                String result;
                if (this.isZero()) {
                    result = "0";
                } else {
                    // The capacity hint of eight characters per degree only sizes the buffer.
                    StringBuilder result2 = new StringBuilder(getDegree() * 8);
                    // Prints from the highest degree down and skips zero terms. A coefficient of 1
                    // is left out except on the constant term, and each shown coefficient is
                    // written as a power of the generator taken from the field's log table.
                    for (int degree = this.getDegree(); degree >= 0; degree--) {
                        int coefficient = this.getCoefficient(degree);

                        if (coefficient != 0) {
                            if (coefficient < 0) {
                                if (degree == this.getDegree()) {
                                    result2.append("-");
                                } else {
                                    result2.append(" - ");
                                }
                                coefficient = -coefficient;
                            } else if (result2.length() > 0) {
                                result2.append(" + ");
                            }

                            if (degree == 0 || coefficient != 1) {
                                GaloisField field = (GaloisField) this.primary;
                                if (coefficient == 0) {
                                    field.getClass();
                                    Failures.illegalArgument();

                                    return null;
                                }

                                int log = field.logTable[coefficient];

                                if (log == 0) {
                                    result2.append('1');
                                } else if (log == 1) {
                                    result2.append('a');
                                } else {
                                    result2.append("a^");
                                    result2.append(log);
                                }
                            }

                            // Degree 1 prints as x and higher degrees as x^d. For example, a
                            // degree-2 polynomial with coefficient 1 and a constant whose log is 3
                            // prints "x^2 + a^3".
                            if (degree != 0) {
                                if (degree == 1) {
                                    result2.append('x');
                                } else {
                                    result2.append("x^");
                                    result2.append(degree);
                                }
                            }
                        }
                    }
                    result = result2.toString();

                }
                return result;
            default:
                return super.toString();
        }
    }

    public IndexRange toRange() {
        Matcher matcher = (Matcher) this.primary;
        // Uses the matcher's last match. If it has not matched, start and end throw
        // IllegalStateException.
        return Ranges.until(matcher.start(), matcher.end());
    }

    public MediaRenderer[] createRenderers(Handler handler, PlayerListener videoListener, PlayerListener audioListener, PlayerListener textListener, PlayerListener metadataListener) {
        ArrayList arrayList = new ArrayList();

        Context context = (Context) this.primary;

        VideoRendererBuilder builder = new VideoRendererBuilder(context);
        DecoderFactory decoderFactory = (DecoderFactory) this.secondary;

        builder.codecSelector = decoderFactory;

        // The video renderer may take up to 5000 ms to join playback and reports after 50 dropped
        // frames, with events going to handler and videoListener.
        builder.joiningTimeMs = 5000;
        builder.eventHandler = handler;
        builder.eventListener = videoListener;
        builder.maxDroppedFrames = 50;

        Helpers.checkState(!builder.buildCalled);

        Handler handler2 = builder.eventHandler;

        // Handler and listener must be both set or both null. The audio, text and metadata
        // renderers below call handler.getLooper(), so handler must be non-null here anyway.
        Helpers.checkState(((handler2 == null && builder.eventListener == null) || (handler2 != null && builder.eventListener != null)));

        builder.buildCalled = true;

        arrayList.add(new CodecVideoRenderer(builder));

        AudioSinkBuilder builder2 = new AudioSinkBuilder(context);

        Helpers.checkState(!builder2.buildCalled);

        builder2.buildCalled = true;
        // Fills in defaults only where the builder has no value: an empty processing chain and a
        // tag-6 holder for the application context.
        if (builder2.processorChain == null) {
            builder2.processorChain = new TripleHolder(new AudioStage[0]);
        }
        if (builder2.offloadSupport == null) {
            builder2.offloadSupport = new TypedHolder(context, (byte) 6);
        }

        arrayList.add(new CodecAudioRenderer(context, decoderFactory, handler, audioListener, new AudioSinkImpl(builder2)));

        arrayList.add(new SubtitleRenderer(textListener, handler.getLooper()));

        arrayList.add(new MetaRenderer(metadataListener, handler.getLooper()));

        arrayList.add(new MetaRenderer(metadataListener, handler.getLooper()));

        arrayList.add(new MotionRenderer());

        DecoderFactory decoderFactory2 = new DecoderFactory(context, false);

        arrayList.add(new PictureRenderer(decoderFactory2));

        // Array order is video, audio, subtitle, two metadata renderers, motion, then picture. The
        // picture renderer gets its own new decoder factory instead of the shared one.
        return (MediaRenderer[]) arrayList.toArray(new MediaRenderer[0]);
    }

    public int evaluate(int a) {
        int[] coefficients = (int[]) this.secondary;

        switch (a) {
            case 0:
                // At 0 the value is the constant term, the last array element.
                return this.getCoefficient(0);
            case 1:
                // At 1 the value is the XOR of all coefficients.
                int result = 0;
                for (int coefficient : coefficients) {
                    GaloisField field = GaloisField.DEFAULT_FIELD;
                    result ^= coefficient;
                }
                return result;
            default:
                // Horner's rule with field multiply and XOR as addition. Example: [3, 1] at a
                // gives multiply(a, 3) ^ 1.
                int result2 = coefficients[0];

                for (int j = 1; j < coefficients.length; j++) {
                    result2 = ((GaloisField) this.primary).multiply(a, result2) ^ coefficients[j];
                }

                return result2;
        }
    }

    @Override
    public void writeHeader() {
        PacketBuffer packet = (PacketBuffer) this.secondary;
        byte[] empty = MediaUtils.EMPTY_BYTES;

        // Empties the search buffer by giving it a zero-length array, so the next seekToTimeUs
        // starts with nothing left from the last window.
        packet.replaceData(empty.length, empty);
    }

    public ClipboardManager getClipboardManager() {
        ClipboardManager manager;
        // Fetched once and cached in secondary. getClass() throws NullPointerException if the
        // service is unavailable, so null is never cached.
        if ((manager = (ClipboardManager) this.secondary) == null) {
            Object systemService = ((Context) this.primary).getSystemService("clipboard");
            systemService.getClass();
            manager = (ClipboardManager) systemService;

            this.secondary = manager;
        }

        return manager;
    }

    // Follows at most six redirects and checks every host against the allowed ones.
    public ConnectionResult openConnection(String urlString, Set allowedHosts, HttpPolicy httpPolicy, String method, Map headers, byte[] body, String contentType, int connectTimeoutMs) throws ProtocolException,
            URISyntaxException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            CertificateException, ServerException, UntrustedCertificateException, BlockedHostException {
        // This thread's certificate slot, shared with the handshake-failure branch below.
        ThreadLocal seenCertificate = (ThreadLocal) this.secondary;
        // Each getClass() call here is only a null check on an argument.
        urlString.getClass();
        allowedHosts.getClass();

        byte[] pinnedCertificate = httpPolicy.pinnedCertificate;
        method.getClass();

        String str = urlString;
        int i = 0;
        // Each pass makes one request, so at most six requests are made. A redirect on the sixth
        // reaches the Too many redirects error below.
        while (i < 6) {
            URL url;
            try {
                url = new URI(str).toURL();
            } catch (Exception e) {
                throw new ServerException("Not a valid address: ".concat(str), null);
            }

            if (!Intrinsics.areEqual(url.getProtocol(), "http")
                    && !Intrinsics.areEqual(url.getProtocol(), "https")) {
                throw new ServerException("Only http and https addresses are supported.", null);
            }

            String hostName = url.getHost();
            hostName.getClass();

            // Lowercased with Locale.ROOT so the comparison is not affected by the device locale.
            // Brackets are stripped because getHost returns an IPv6 literal like "[::1]", while
            // the allow-list and the loopback names use the bare form.
            String lowerHost = hostName.toLowerCase(Locale.ROOT);
            lowerHost.getClass();

            String host = StringsKt.removeSurrounding(lowerHost, "[", "]");

            // Loopback names always pass. Because this check runs on every hop, a redirect to a
            // host outside the set is blocked, not followed.
            if (!allowedHosts.contains(host) && !Intrinsics.areEqual(host, "127.0.0.1") && !Intrinsics.areEqual(host, "::1") && !Intrinsics.areEqual(host, "localhost")) {
                String message = "Blocked: " + host + " is not an address of this server. Only the servers you added are contacted.";

                throw new BlockedHostException(message);
            }

            HttpURLConnection httpURLConnection;
            try {
                URLConnection openConnection = url.openConnection();
                openConnection.getClass();

                httpURLConnection = (HttpURLConnection) openConnection;
            } catch (IOException e2) {
                throw new ServerException("Cannot open " + str + ": " + e2.getMessage(), e2);
            }

            // Redirects are handled by this loop instead of automatically, so each new host goes
            // through the allow-list check.
            httpURLConnection.setInstanceFollowRedirects(false);

            httpURLConnection.setUseCaches(false);

            httpURLConnection.setConnectTimeout(connectTimeoutMs);
            // Read timeout is at least 30000 ms. A 15000 ms connect timeout gives 30000; a 45000
            // ms one gives 45000.
            httpURLConnection.setReadTimeout(Math.max(connectTimeoutMs, 30000));

            httpURLConnection.setRequestMethod(method);

            httpURLConnection.setRequestProperty("User-Agent", "HomeStreamPlayer/1.0 (Android)");

            // Asks for no compression, so the bytes read are the body as sent.
            httpURLConnection.setRequestProperty("Accept-Encoding", "identity");

            Iterator it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();

                // Caller headers are set after the defaults, so a caller header with the same name
                // replaces the User-Agent or Accept-Encoding set above.
                httpURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }

            // Cleared before each request so that a certificate left by an earlier request on this
            // thread is not reported in this request's handshake error.
            seenCertificate.set(null);

            if (httpURLConnection instanceof HttpsURLConnection) {

                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpURLConnection;
                ConcurrentHashMap socketFactories = (ConcurrentHashMap) this.primary;

                // One socket factory per policy, kept for the holder's lifetime and shared across
                // threads.
                Object socketFactoryEntry = socketFactories.get(httpPolicy);

                if (socketFactoryEntry == null) {
                    SSLContext sslContext = SSLContext.getInstance("TLS");

                    TrustManagerFactory trustManagerFactory =
                            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

                    // A null KeyStore makes the factory use the platform's default trusted
                    // certificates.
                    trustManagerFactory.init((KeyStore) null);

                    TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                    trustManagers.getClass();

                    int index = 0;
                    while (true) {
                        // Uses the first X509TrustManager the platform returns. If there is none,
                        // the request fails with NoSuchElementException.
                        if (index >= trustManagers.length) {
                            throw new NoSuchElementException("Array contains no element matching the predicate.");
                        }
                        TrustManager trustManager = trustManagers[index];

                        if (trustManager instanceof X509TrustManager) {

                            X509TrustManager x509TrustManager = (X509TrustManager) trustManager;
                            X509Certificate x509Certificate = null;

                            if (pinnedCertificate != null) {
                                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

                                Certificate generateCertificate =
                                        certificateFactory.generateCertificate(new ByteArrayInputStream(pinnedCertificate));
                                generateCertificate.getClass();
                                x509Certificate = (X509Certificate) generateCertificate;
                            }
                            sslContext.init(null,
                                    new TrustManager[]{new PinnedTrustManager(this, x509Certificate, httpPolicy, x509TrustManager)}, null);

                            SSLSocketFactory socketFactory = sslContext.getSocketFactory();

                            // putIfAbsent lets concurrent threads that built factories for the
                            // same policy settle on the one stored first.
                            Object previous = socketFactories.putIfAbsent(httpPolicy, socketFactory);

                            socketFactoryEntry = previous == null ? socketFactory : previous;
                            break;
                        }
                        index++;
                    }
                }
                socketFactoryEntry.getClass();

                httpsURLConnection.setSSLSocketFactory((SSLSocketFactory) socketFactoryEntry);

                // Only connections with a pinned certificate or an accepted fingerprint get the
                // custom hostname verifier; others keep the default.
                if (pinnedCertificate != null || httpPolicy.acceptedFingerprint != null) {
                    httpsURLConnection.setHostnameVerifier(new PinnedHostnameVerifier());
                }

            }

            try {
                if (body != null) {

                    httpURLConnection.setDoOutput(true);

                    httpURLConnection.setRequestProperty("Content-Type", contentType);
                    // Fixed-length streaming sends the body without buffering it all and sets
                    // Content-Length. Content-Type is sent only when there is a body.
                    httpURLConnection.setFixedLengthStreamingMode(body.length);

                    OutputStream outputStream = httpURLConnection.getOutputStream();

                    try {
                        outputStream.write(body);
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(outputStream, th2);
                        throw th2;
                    }
                    CloseableKt.closeFinally(outputStream, null);
                }

                // getResponseCode performs the request, so connection, TLS and timeout errors come
                // out here and go to the catch blocks below.
                int responseCode = httpURLConnection.getResponseCode();

                // 304 Not Modified is not a redirect and is returned like any other response.
                if (300 <= responseCode && responseCode < 400 && responseCode != 304) {
                    String rawLocation = httpURLConnection.getHeaderField("Location");
                    if (rawLocation == null) {
                        // A redirect without a Location header is returned to the caller as is,
                        // with no body stream.
                        return new ConnectionResult(httpURLConnection, responseCode, null);
                    }

                    httpURLConnection.disconnect();

                    URI resolvedLocation =
                            new URI(str).resolve(rawLocation);

                    String resolvedUrl = resolvedLocation.toString();

                    resolvedUrl.getClass();

                    str = resolvedUrl;
                    i++;
                    continue;
                }

                // HEAD has no body to read. For 400 and above the error stream is used, since
                // getInputStream would throw there.
                InputStream inputStream = !method.equals("HEAD") ? (responseCode >= 400 ? httpURLConnection.getErrorStream() : httpURLConnection.getInputStream()) : null;

                return new ConnectionResult(httpURLConnection, responseCode, inputStream);
            } catch (SSLHandshakeException th) {

                httpURLConnection.disconnect();

                X509Certificate x509Certificate2 = (X509Certificate) seenCertificate.get();

                if (x509Certificate2 == null) {

                    throw new ServerException("Connection to " + url.getHost() + " failed: " +
                            (th.getMessage() == null ? ClassNames.of(th.getClass()).simpleName() : th.getMessage()), th);
                }

                // With no pinned certificate, the server's certificate is passed up with its
                // SHA-256 and subject name, so the caller can decide whether to accept it. With a
                // pinned one, a failed handshake means the server presented a different
                // certificate.
                if (pinnedCertificate == null) {

                    String sha256 = CertificateUtils.sha256(x509Certificate2);
                    String name = x509Certificate2.getSubjectX500Principal().getName();
                    name.getClass();

                    throw new UntrustedCertificateException(sha256, name);

                }

                throw new ServerException("The server's certificate is not from your HomeStream server. Pair again with a new QR code if the server was reinstalled.", th);
            } catch (UnknownHostException th) {

                httpURLConnection.disconnect();

                throw new ServerException("The address " + url.getHost() + " was not found. Check the network or the server address.", th);
            } catch (SocketTimeoutException th) {
                httpURLConnection.disconnect();

                throw new ServerException("The server " + url.getHost() + " does not answer. Is it switched on, and is this device on the same network (or VPN)?", th);
            } catch (ConnectException th) {

                httpURLConnection.disconnect();

                // getPort returns -1 when the address has no port, so the scheme's default port is
                // shown instead.
                throw new ServerException("Cannot connect to " + url.getHost() + ":" + (url.getPort() > 0 ? url.getPort() : url.getDefaultPort()) + ". Is the server running, and is this device on the same network (or VPN)?", th);
            } catch (IOException th) {
                httpURLConnection.disconnect();

                throw new ServerException("Connection to " + url.getHost() + " failed: " +
                        (th.getMessage() == null ? ClassNames.of(th.getClass()).simpleName() : th.getMessage()), th);
            }
        }
        throw new ServerException("Too many redirects.", null);
    }

    public PlaybackDetails getPlaybackInfo() {
        MediaControllerImpl entry = (MediaControllerImpl) this.primary;

        MediaController.PlaybackInfo playbackInfo = entry.controller.getPlaybackInfo();

        // Returns null when the controller has no playback info.
        if (playbackInfo != null) {

            int playbackType = playbackInfo.getPlaybackType();
            AudioAttributes audioAttributes = playbackInfo.getAudioAttributes();

            AudioAttributesBuilder builder = new AudioAttributesBuilder();

            builder.attributes = audioAttributes;
            AudioAttributesWrapper audioAttributesCompat = new AudioAttributesWrapper(builder);
            int volumeControl = playbackInfo.getVolumeControl();
            int maxVolume = playbackInfo.getMaxVolume();
            int currentVolume = playbackInfo.getCurrentVolume();

            PlaybackDetails playbackInfoCompat = new PlaybackDetails(playbackType, audioAttributesCompat, volumeControl, maxVolume, currentVolume);

            return playbackInfoCompat;
        }
        return null;


    }

    @Override
    public boolean supportsFormat(TrackFormat format) {
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    public void performRestore(Bundle bundle) {
        StateRegistry registry = (StateRegistry) this.primary;

        LifecycleHost owner = (StateRegistryOwner) registry.owner;


        if (!registry.attached)
            registry.attach();


        // Restore is only allowed while the owner is below STARTED, and only once; a second call
        // throws.
        if (owner.getLifecycle().currentState.compareTo(LifecycleState.STARTED) < 0) {

            if (!registry.restored) {

                // Only the nested bundle under this key is kept. With a null bundle or a missing
                // key, restoredState is set to null.
                if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {

                    registry.restoredState = Bundles.requireBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);

                } else {

                    registry.restoredState = null;
                }


                registry.restored = true;
                return;
            }
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // Expected to throw, naming the owner's current state.
        Failures.illegalState(owner.getLifecycle().currentState, "performRestore cannot be called when owner is ");
    }

    public void saveState(Bundle state) {
        StateRegistry savedStateRegistry = (StateRegistry) this.primary;

        Bundle bundle = BundleBuilder.bundleOf(Arrays.copyOf(new ValuePair[0], 0));

        Bundle bundle2 = (Bundle) savedStateRegistry.restoredState;

        // Restored state that no provider has consumed is written back first, so it survives
        // another save. Provider output for the same key replaces it.
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }

        // Providers are iterated under the registry's lock, so the map does not change during the
        // save.
        synchronized ((SnapshotSupport) savedStateRegistry.lock) {


            Iterator iterator = savedStateRegistry.providers.entrySet().iterator();

            while (iterator.hasNext()) {

                Map.Entry entry = (Map.Entry) iterator.next();

                String key = (String) entry.getKey();

                Bundle saved = ((StateProvider) entry.getValue()).saveState();
                key.getClass();

                bundle.putBundle(key, saved);
            }

        }
        // Nothing is written when there is nothing to save, leaving the key absent from state.
        if (!bundle.isEmpty()) {
            state.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
        }
    }

    public void enqueue(DrmSession task) {

        ((HashSet) this.primary).add(task);
        // Only one session provisions at a time. Later ones wait in the set until failPending
        // fails them along with the rest.
        if ((DrmSession) this.secondary != null) {
            return;
        }

        this.secondary = task;
        ProvisioningRequest request = task.mediaDrm.getProvisionRequest();
        task.provisionRequest = request;
        Handler handler = task.requestHandler;

        String str = MediaUtils.TAG;
        request.getClass();
        handler.getClass();


        // Message 1 carries a new load id from the shared counter and the request time. The
        // handler thread performs the request.
        handler.obtainMessage(1, new DrmRequestTask(LoadIds.idSource.getAndIncrement(), true, SystemClock.elapsedRealtime(), request)).sendToTarget();

    }

    public void failPending(Exception exc, boolean fromProvisioning) {
        // Clearing the current session first lets a later enqueue start a fresh provisioning.
        this.secondary = null;
        HashSet hashSet = (HashSet) this.primary;
        // Iterating a copy lets the set be cleared first. A session enqueued from an onError
        // callback lands in the emptied set and is not failed in this pass.
        FrozenList pending = FrozenList.copyOf(hashSet);

        hashSet.clear();
        FrozenListIterator iterator = pending.listIterator(0);
        while (iterator.hasNext()) {
            DrmSession session = (DrmSession) iterator.next();
            session.getClass();
            // Error code 1 marks a failure that came from provisioning; 3 covers other causes.
            session.onError(exc, fromProvisioning ? 1 : 3);
        }
    }

    public int getCoefficient(int i) {
        int[] coefficients = (int[]) this.secondary;

        // The array runs from highest degree down, so degree i is counted from the end. For [3,
        // 1], degree 0 gives 1 and degree 1 gives 3. A degree above getDegree throws
        // ArrayIndexOutOfBoundsException.
        return coefficients[coefficients.length - 1 - i];
    }

    public int getDegree() {
        return ((int[]) this.secondary).length - 1;
    }

    public InputMethodManager getInputMethodManager() {

        return (InputMethodManager) ((LazyValue) this.secondary).getValue();


    }

    public void notifyViewVisibilityChanged2(View view, int visibility, boolean z) {
        // Does nothing below API 27; otherwise the autofill manager is fetched, and cached, on
        // first call.
        if (Build.VERSION.SDK_INT >= 27) {
            getAutofillManager().notifyViewVisibilityChanged(view, visibility, z);
        }
    }

    public void notifyListeners(ScopeKey key) {
        ScopeMap scopeMap = (ScopeMap) this.primary;

        // secondary maps a key to one value or a ScopeSet of values. Each removed value is then
        // pruned from primary with a filter built from the same key.
        Object removed = ((ScopeMap) this.secondary).remove(key);

        if (removed != null) {
            if (removed instanceof ScopeSet) {
                ScopeSet scopeSet = (ScopeSet) removed;
                Object[] elements = scopeSet.elements;
                int size = scopeSet.size;

                // Only the first size slots hold elements; the array may be longer.
                for (int i = 0; i < size; i++) {
                    Object element = elements[i];
                    element.getClass();
                    ScopeMaps.removeIf(scopeMap, (ScopeEntry) element, new KeyFilter(key, (byte) 7));
                }
            } else {
                ScopeMaps.removeIf(scopeMap, (ScopeEntry) removed, new KeyFilter(key, (byte) 7));
            }
        }
    }

    public void addItem(Object obj, float weight) {

        ArrayList arrayList = (ArrayList) this.primary;

        arrayList.add(obj);
        // Grows to two more than the new count, leaving spare slots. Example: a sixth item finds
        // length 5 < 6 and copies to length 8, then stores its weight at index 5.
        if (((float[]) this.secondary).length < arrayList.size()) {
            this.secondary = Arrays.copyOf((float[]) this.secondary, arrayList.size() + 2);
        }

        ((float[]) this.secondary)[arrayList.size() - 1] = weight;
    }

    public AutofillId createAutofillId(long id) {
        // Needs API 29 for content capture; earlier levels get null.
        if (Build.VERSION.SDK_INT >= 29) {
            return ContentCaptureHelper.newAutofillId(
                    (ContentCaptureSession) this.secondary,
                    ((View) this.primary).getAutofillId(),
                    id
            );
        }
        return null;
    }

    public AutofillManager getAutofillManager() {
        AutofillManager autofillManager;

        // Looked up once and cached in secondary. A missing service throws instead of caching
        // null.
        if ((autofillManager = (AutofillManager) this.secondary) == null) {

            AutofillManager systemService = ((Context) this.primary).getSystemService(AutofillManager.class);

            if (systemService != null) {
                autofillManager = systemService;

                this.secondary = autofillManager;
            } else {
                throw new IllegalStateException("Could not locate AutofillManager from context");
            }

        }

        return autofillManager;
    }

    @Override
    public InstantValue toInstant() {
        // Always throws: primary is the error text, and secondary is the input, cut to 64
        // characters for the message.
        throw new InstantParseException((String) this.primary + " when parsing an Instant from \"" + TaskKit.truncate((String) this.secondary, 64) + '"');
    }

    public void addQueueItemAt(ItemDescription description, int i) {
        String str = "android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION";
        MediaControllerImpl controllerImpl = (MediaControllerImpl) this.primary;

        // Same queue-management check as removeQueueItem.
        if ((controllerImpl.controller.getFlags() & 4) == 0L) {
            throw new UnsupportedOperationException("This session doesn't support queue management operations");
        }

        Bundle addQueueItemAtBundle = new Bundle();
        addQueueItemAtBundle.putParcelable(str, Support.toParcelable(description, MediaDescriptionCompat.CREATOR));
        // The target index travels with the description in the same bundle.
        addQueueItemAtBundle.putInt("android.support.v4.media.session.command.ARGUMENT_INDEX", i);

        controllerImpl.controller.sendCommand("android.support.v4.media.session.command.ADD_QUEUE_ITEM_AT", addQueueItemAtBundle, null);
    }

    public TransportControlsImpl getTransportControls() {
        MediaControllerImpl entry = (MediaControllerImpl) this.primary;

        MediaController.TransportControls controls = entry.controller.getTransportControls();

        // API 29 and above get the Q wrapper over the same framework controls.
        if (Build.VERSION.SDK_INT >= 29) {

            return new TransportControlsImplQ(controls);

        }

        return new TransportControlsImpl(controls);


    }

    public PlaybackStateInfo getPlaybackState() {
        MediaControllerImpl entry = (MediaControllerImpl) this.primary;


        // The extra binder, when present, is asked first.
        SessionBinder binder = entry.extraBinder.get();

        if (binder != null) {
            try {

                PlaybackStateInfo stateInfo = binder.getPlaybackState();

                return stateInfo;
            } catch (RemoteException | SecurityException e) {
                Log.e("MediaControllerCompat", "Dead object in getPlaybackState.", e);
            }
        }

        PlaybackState playbackState = entry.controller.getPlaybackState();

        if (playbackState != null) {

            PlaybackStateInfo playbackStateCompat = PlaybackStateInfo.fromPlaybackState(playbackState);

            return playbackStateCompat;
        }

        // Null when neither source has a playback state.
        return null;
    }
}
