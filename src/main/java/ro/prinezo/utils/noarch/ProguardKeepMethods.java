package ro.prinezo.utils.noarch;

/** Marker: the methods of an implementing class keep their names (they are called by name or by reflection). */
public interface ProguardKeepMethods {
}
