package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.RemoteException;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

// Stand-ins for the Media3 pieces bundled in TypedHolder (types 4, 6, 7, 8, 20, 27) and the media-source files. The project
// carries no Media3: each class below holds what it is given and does the small job of the Media3 class named in
// its comment.

/** Media3 Renderer capability check (accept everything, always ready). */
interface FormatSupport {
    boolean supportsFormat(TrackFormat format);

    boolean isReady();
}

/** Media3 Format: sampleMimeType is the sample MIME type. */
class TrackFormat {
    public final String sampleMimeType;

    public TrackFormat(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}

/** Media3 BitmapLoader (decodeBitmap, as the one-entry cache of TypedHolder type 4 serves it). */
interface BitmapDecoder {
    ResultFuture parseBytes(byte[] bytes);
}

/** Guava listening executor (the first commit's DelegatingExecutorService) whose submit gives a ResultFuture. */
final class BitmapExecutor {
    private final DelegatingExecutorService delegate = new DelegatingExecutorService(Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "bitmap-loader");
        thread.setDaemon(true);
        return thread;
    }));

    public ResultFuture submit(Callable task) {
        return (ResultFuture) delegate.submitCallable(task);
    }
}

/** Media3 DataSourceBitmapLoader: decodes artwork bytes, or loads a Uri, on its own thread. */
class ImageLoader {
    public final Context context;
    public final BitmapExecutor executor = new BitmapExecutor();

    ImageLoader(Context context) {
        this.context = context;
    }

    public ResultFuture decode(byte[] bytes) {
        return executor.submit(() -> decodeBitmap(bytes));
    }

    /**
     * Decodes at full size with no EXIF rotation and throws a plain IOException, while Media3's
     * BitmapUtil.decode applies the EXIF orientation and fails with a ParserException.
     */
    static Bitmap decodeBitmap(byte[] bytes) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("Could not decode image data");
        }
        return bitmap;
    }
}

/** Media3 DataSourceBitmapLoader's load task for one Uri. */
final class UriLoadTask implements Callable<Object> {
    private final ImageLoader loader;
    private final Uri uri;

    UriLoadTask(ImageLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    @Override
    public Object call() throws IOException {
        // Opens the Uri only through the ContentResolver, so only schemes it serves can load,
        // while Media3 reads it through a DataSource, which also fetches over HTTP.
        try (InputStream in = loader.context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return ImageLoader.decodeBitmap(out.toByteArray());
        }
    }
}

/**
 * Media3 CacheBitmapLoader's cache entry (first = bytes, second = Uri, third = future), and DefaultAudioProcessorChain
 * (the processors in first).
 */
final class TripleHolder {
    public final Object first;
    public final Object second;
    public final Object third;

    TripleHolder(byte[] bytes, ResultFuture future) {
        this.first = bytes;
        this.second = null;
        this.third = future;
    }

    TripleHolder(Uri uri, ResultFuture future) {
        this.first = null;
        this.second = uri;
        this.third = future;
    }

    TripleHolder(AudioStage[] stages) {
        this.first = stages;
        this.second = null;
        this.third = null;
    }
}

/** Media3 AudioProcessor. */
interface AudioStage {
}

/** Media3 Renderer. */
interface MediaRenderer {
}

/** The Media3 renderer event listeners (video, audio, text, metadata). */
interface PlayerListener {
}

/** Media3 DefaultMediaCodecAdapterFactory. */
final class DecoderFactory {
    public final Context context;

    DecoderFactory(Context context, boolean unused) {
        this.context = context;
    }
}

/** Media3 MediaCodecVideoRenderer.Builder (setters inlined into public fields). */
final class VideoRendererBuilder {
    public final Context context;
    public DecoderFactory codecSelector;
    public long joiningTimeMs;
    public Handler eventHandler;
    public PlayerListener eventListener;
    public int maxDroppedFrames;
    public boolean buildCalled;

    VideoRendererBuilder(Context context) {
        this.context = context;
    }
}

/** Media3 MediaCodecVideoRenderer. */
final class CodecVideoRenderer implements MediaRenderer {
    public final VideoRendererBuilder builder;

    CodecVideoRenderer(VideoRendererBuilder builder) {
        this.builder = builder;
    }
}

/** Media3 DefaultAudioSink.Builder. */
final class AudioSinkBuilder {
    public final Context context;
    public boolean buildCalled;
    public Object processorChain;
    public Object offloadSupport;

    AudioSinkBuilder(Context context) {
        this.context = context;
    }
}

/** Media3 DefaultAudioSink. */
final class AudioSinkImpl {
    public final AudioSinkBuilder builder;

    AudioSinkImpl(AudioSinkBuilder builder) {
        this.builder = builder;
    }
}

/** Media3 MediaCodecAudioRenderer. */
final class CodecAudioRenderer implements MediaRenderer {
    public final AudioSinkImpl sink;
    public final Handler handler;
    public final PlayerListener listener;

    /**
     * The context and the decoder factory are not kept here, while Media3's
     * MediaCodecAudioRenderer decodes with them.
     */
    CodecAudioRenderer(Context context, DecoderFactory factory, Handler handler, PlayerListener listener, AudioSinkImpl sink) {
        this.handler = handler;
        this.listener = listener;
        this.sink = sink;
    }
}

/** Media3 TextRenderer. */
final class SubtitleRenderer implements MediaRenderer {
    public final PlayerListener listener;
    public final Looper looper;

    SubtitleRenderer(PlayerListener listener, Looper looper) {
        this.listener = listener;
        this.looper = looper;
    }
}

/** Media3 MetadataRenderer. */
final class MetaRenderer implements MediaRenderer {
    public final PlayerListener listener;
    public final Looper looper;

    MetaRenderer(PlayerListener listener, Looper looper) {
        this.listener = listener;
        this.looper = looper;
    }
}

/** Media3 CameraMotionRenderer. */
final class MotionRenderer implements MediaRenderer {
}

/** Media3 ImageRenderer. */
final class PictureRenderer implements MediaRenderer {
    public final DecoderFactory factory;

    PictureRenderer(DecoderFactory factory) {
        this.factory = factory;
    }
}

/** Media3 BinarySearchSeeker.TimestampSeeker. */
interface TimestampSearcher {
    SearchResult seekToTimeUs(MediaInput input, long targetTimeUs);

    void writeHeader();
}

/** Media3 ExtractorInput. */
interface MediaInput {
    long getPosition();

    long getLength();

    void peekFully(byte[] target, int offset, int length);
}

/** Media3 BinarySearchSeeker.TimestampSearchResult: -1 target before, -2 after, 0 found here, -3 nothing found. */
final class SearchResult {
    public static final SearchResult NOT_FOUND = new SearchResult(-3, -9223372036854775807L, -1L);
    public final int type;
    public final long timeUs;
    public final long bytePosition;

    SearchResult(int type, long timeUs, long bytePosition) {
        this.type = type;
        this.timeUs = timeUs;
        this.bytePosition = bytePosition;
    }
}

/** Media3 TimestampAdjuster: 90 kHz stream time to microseconds, offset so the first sample lands at firstSampleTimestampUs. */
final class TimeAdjuster {
    private final long firstSampleTimestampUs;
    private long offsetUs = Long.MIN_VALUE;

    TimeAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    /**
     * Has no 33-bit wraparound handling and no unset value, while Media3's TimestampAdjuster
     * unwraps PTS rollover and passes C.TIME_UNSET through unchanged.
     */
    public synchronized long adjustTimestamp(long pts90k) {
        long us = pts90k * 1000000L / 90000L;
        if (offsetUs == Long.MIN_VALUE) {
            offsetUs = firstSampleTimestampUs - us;
        }
        return us + offsetUs;
    }
}

/** Media3 ParsableByteArray (data, position and limit as fields). */
final class PacketBuffer {
    public byte[] data = new byte[0];
    public int position;
    public int limit;

    public void reset(int length) {
        if (data.length < length) {
            data = new byte[length];
        }
        position = 0;
        limit = length;
    }

    public void replaceData(int length, byte[] bytes) {
        data = bytes;
        position = 0;
        limit = length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public void setPosition(int newPosition) {
        if (newPosition < 0 || newPosition > limit) {
            throw new IllegalArgumentException("Position " + newPosition + " outside 0.." + limit);
        }
        position = newPosition;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }
}

/** Media3 PsBinarySearchSeeker's big-endian int peek. */
final class Bytes {
    private Bytes() {
    }

    public static int readIntAt(int position, byte[] data) {
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16 | (data[position + 2] & 0xFF) << 8
                | (data[position + 3] & 0xFF);
    }
}

/** Media3 PsDurationReader.readScrValueFromPack: the 33-bit system clock reference after a pack start code. */
final class ScrReader {
    private ScrReader() {
    }

    /** Reads without moving the position; -9223372036854775807 (unset) when too short or the marker bits are wrong. */
    public static long readScrValue(PacketBuffer packet) {
        if (packet.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] b = new byte[9];
        System.arraycopy(packet.data, packet.position, b, 0, 9);
        if ((b[0] & 0xC4) != 0x44 || (b[2] & 0x04) != 0x04 || (b[4] & 0x04) != 0x04 || (b[5] & 0x01) != 0x01
                || (b[8] & 0x03) != 0x03) {
            return -9223372036854775807L;
        }
        return ((b[0] & 0x38L) >> 3) << 30 | (b[0] & 0x03L) << 28 | (b[1] & 0xFFL) << 20 | ((b[2] & 0xF8L) >> 3) << 15
                | (b[2] & 0x03L) << 13 | (b[3] & 0xFFL) << 5 | (b[4] & 0xF8L) >> 3;
    }
}

/** Media3 Util.EMPTY_BYTE_ARRAY and the DefaultDrmSession log tag. */
final class MediaUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final String TAG = "DefaultDrmSession";

    private MediaUtils() {
    }
}

/** Media3 ExoMediaDrm.ProvisionRequest. */
final class ProvisioningRequest {
    public final byte[] data;
    public final String defaultUrl;

    ProvisioningRequest(byte[] data, String defaultUrl) {
        this.data = data;
        this.defaultUrl = defaultUrl;
    }
}

/** Media3 ExoMediaDrm (the provisioning part). */
interface ProvisioningSource {
    ProvisioningRequest getProvisionRequest();
}

/** Media3 DefaultDrmSession: the provisioning fields and its error callback (1 = from the DRM, 3 = provisioning). */
class DrmSession {
    public final ProvisioningSource mediaDrm;
    public final Handler requestHandler;
    public ProvisioningRequest provisionRequest;
    public Exception lastError;
    public int errorSource;

    DrmSession(ProvisioningSource mediaDrm, Handler requestHandler) {
        this.mediaDrm = mediaDrm;
        this.requestHandler = requestHandler;
    }

    /**
     * Only records the error here, while Media3's DefaultDrmSession also moves to its error state
     * and notifies its event listeners.
     */
    public void onError(Exception error, int errorSource) {
        this.lastError = error;
        this.errorSource = errorSource;
    }
}

/** Media3 DefaultDrmSession.RequestTask. */
final class DrmRequestTask {
    public final long taskId;
    public final boolean allowRetry;
    public final long startTimeMs;
    public final Object request;

    DrmRequestTask(long taskId, boolean allowRetry, long startTimeMs, Object request) {
        this.taskId = taskId;
        this.allowRetry = allowRetry;
        this.startTimeMs = startTimeMs;
        this.request = request;
    }
}

/** Media3 LoadEventInfo id source. */
final class LoadIds {
    public static final AtomicLong idSource = new AtomicLong();

    private LoadIds() {
    }
}

/** MediaSessionCompat.Token: the platform session token. */
final class MediaToken {
    public final MediaSession.Token platform;

    MediaToken(MediaSession.Token platform) {
        this.platform = platform;
    }
}

/** The extra binder of a compat media session. */
interface SessionBinder {
    PlaybackStateInfo getPlaybackState() throws RemoteException;
}

/** MediaControllerCompat.MediaControllerImplApi21: the platform controller and the session's extra binder. */
class MediaControllerImpl {
    public final MediaController controller;
    /**
     * Nothing here ever sets the extra binder, while the compat controller requests it from the
     * session after connecting.
     */
    public final AtomicReference<SessionBinder> extraBinder = new AtomicReference<>();

    MediaControllerImpl(Context context, MediaToken token) {
        this.controller = new MediaController(context, token.platform);
    }
}

/** MediaControllerCompat.MediaControllerImplApi29. */
final class MediaControllerImplQ extends MediaControllerImpl {
    MediaControllerImplQ(Context context, MediaToken token) {
        super(context, token);
    }
}

/** PlaybackStateCompat. */
final class PlaybackStateInfo {
    public final int state;
    public final long position;
    public final float speed;
    public final long actions;

    PlaybackStateInfo(int state, long position, float speed, long actions) {
        this.state = state;
        this.position = position;
        this.speed = speed;
        this.actions = actions;
    }

    /**
     * Keeps only the state, position, speed and actions, and a null state throws, while the compat
     * method returns null for null and also copies the buffered position, error message, custom
     * actions and update time.
     */
    public static PlaybackStateInfo fromPlaybackState(PlaybackState state) {
        return new PlaybackStateInfo(state.getState(), state.getPosition(), state.getPlaybackSpeed(), state.getActions());
    }
}

/** AudioAttributesCompat.Builder (attributes set directly). */
final class AudioAttributesBuilder {
    public AudioAttributes attributes;
}

/** AudioAttributesCompat. */
final class AudioAttributesWrapper {
    public final AudioAttributes attributes;

    AudioAttributesWrapper(AudioAttributesBuilder builder) {
        this.attributes = builder.attributes;
    }
}

/** MediaControllerCompat.PlaybackInfo. */
final class PlaybackDetails {
    public final int playbackType;
    public final AudioAttributesWrapper audioAttributes;
    public final int volumeControl;
    public final int maxVolume;
    public final int currentVolume;

    PlaybackDetails(int playbackType, AudioAttributesWrapper audioAttributes, int volumeControl, int maxVolume, int currentVolume) {
        this.playbackType = playbackType;
        this.audioAttributes = audioAttributes;
        this.volumeControl = volumeControl;
        this.maxVolume = maxVolume;
        this.currentVolume = currentVolume;
    }
}

/** MediaControllerCompat.TransportControlsApi21. */
class TransportControlsImpl {
    public final MediaController.TransportControls controls;

    TransportControlsImpl(MediaController.TransportControls controls) {
        this.controls = controls;
    }
}

/** MediaControllerCompat.TransportControlsApi29. */
final class TransportControlsImplQ extends TransportControlsImpl {
    TransportControlsImplQ(MediaController.TransportControls controls) {
        super(controls);
    }
}

/** MediaDescriptionCompat as the queue commands pass it (parcelled into the real class). */
interface ItemDescription extends Parcelable {
}
