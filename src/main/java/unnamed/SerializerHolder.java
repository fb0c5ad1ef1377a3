package unnamed;

public final class SerializerHolder {
    public final z91 serializer() {
        return d81.a;
    }
}
