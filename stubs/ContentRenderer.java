package unnamed;

/** A composable tab renderer: (label, selected, filter, content, onClick, Composer, changed). */
public interface ContentRenderer {
    Object render(Object label, Boolean selected, Object filter, Object content, Object click, Composer composer, Integer flags);
}
