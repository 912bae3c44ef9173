package unnamed;

/** Marker for the project's hand-written Gson adapters, which hand a bean to its own toJson/fromJson. */
public interface CustomTypeAdapter {
}
