package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElement;

/** The generated serializer instance (a): reads and writes JSON trees. */
public final class d81 implements z91 {
    public static final d81 a = new d81();
    private static final KSerializer<JsonElement> TREE = JsonElement.Companion.serializer();

    private d81() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return TREE.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        TREE.serialize(encoder, (JsonElement) value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return TREE.deserialize(decoder);
    }
}
