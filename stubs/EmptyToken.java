package unnamed;

/** Type of Empty.TOKEN (Compose Composer.Empty, the "nothing remembered yet" marker). */
public interface EmptyToken {
}
