package unnamed;

/** A Compose value only passed through by the stand-in (Shape, BorderStroke, InteractionSource, TextSelectionColors, AnimationSpec). */
public class l51 {
}
