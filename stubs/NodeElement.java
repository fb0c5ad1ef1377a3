/*
 * equals and hashCode are not abstract here.
 */
package unnamed;

/** Stands in for Compose ModifierNodeElement: a modifier that creates and updates its node. */
public abstract class NodeElement extends ModifierBase {
    public abstract ElementNode create();
    public abstract void update(ElementNode node);
}
