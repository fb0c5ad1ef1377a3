/*
 * Empty decoders that decode nothing; p01 ignores its frame predicate.
 */
package unnamed;

/**
 * Stand-ins for Media3's metadata decoders (no Media3 here): ye kind 1 = event messages, kind 0 =
 * application information tables; p01 = ID3; k01 = ICY; o53 = SCTE-35 splice information. The stand-in player
 * reads no in-stream metadata, so they only carry their kind.
 */
final class MetadataDecoders {
    private MetadataDecoders() {
    }
}

final class ye extends rh0 {
    final byte kind;

    ye(byte kind) {
        this.kind = kind;
    }
}

final class p01 extends rh0 {
    p01(Object framePredicate) {
    }
}

final class k01 extends rh0 {
}

final class o53 extends rh0 {
}
