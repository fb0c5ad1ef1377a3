package unnamed;

// Stand-ins for the Media3 and Guava names of InstanceProvider, OffloadCapsBuilder and LoudnessHelper.

/** Guava Supplier. */
interface q93 extends com.google.common.base.Supplier<Object> {
}

/** Media3 ExtractorsFactory. */
interface f70 {
}

/** Media3 ProgressiveMediaSource.Factory: a data-source factory and an extractors factory. */
final class fk2 {
    public final DataSourceFactory dataSourceFactory;
    public final f70 extractorsFactory;

    fk2(DataSourceFactory dataSourceFactory, f70 extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }
}

/** Media3 DefaultMediaSourceFactory.newInstance: builds a media-source factory class from its data-source factory. */
final class c80 {
    private c80() {
    }

    public static Object e(Class factoryClass, DataSourceFactory dataSourceFactory) {
        try {
            return factoryClass.getConstructor(DataSourceFactory.class).newInstance(dataSourceFactory);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/** Media3 AudioOffloadSupport: what the builder found. */
final class xh {
    public final boolean isFormatSupported;
    public final boolean isGaplessSupported;
    public final boolean isSpeedChangeSupported;

    xh(OffloadCapsBuilder builder) {
        this.isFormatSupported = builder.formatSupported;
        this.isGaplessSupported = builder.gaplessSupported;
        this.isSpeedChangeSupported = builder.speedChangeSupported;
    }
}

/** Media3 Assertions: the builder's failed check (it throws, as AudioOffloadSupport.Builder.build does). */
final class v1 {
    private v1() {
    }

    /**
     * Throws on every call, while Media3's Assertions.checkState throws only when its condition is
     * false.
     */
    public static void k(String message) {
        throw new IllegalStateException(message);
    }
}

/** Media3's listener for android.media.LoudnessCodecController updates. */
interface ll1 extends android.media.LoudnessCodecController.OnLoudnessCodecUpdateListener {
}
