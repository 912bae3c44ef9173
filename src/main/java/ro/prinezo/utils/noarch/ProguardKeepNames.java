package ro.prinezo.utils.noarch;

/** Marker: the fields of an implementing class keep their names (they are JSON / database names). */
public interface ProguardKeepNames {
}
