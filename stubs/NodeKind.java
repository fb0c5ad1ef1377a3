package unnamed;

/** The kind of a serial descriptor (kotlinx.serialization SerialKind). */
public class NodeKind {
    public final String name;

    public NodeKind(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
