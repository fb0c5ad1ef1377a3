package unnamed;

/** Stands in for Media3 DataSource.Factory (method-less: the app's at1 implements it). */
public interface t40 {
}
