package unnamed;

/** Stands in for Media3 DataSource.Factory (method-less: the app's ServiceFactory implements it). */
public interface DataSourceFactory {
}
