package ro.prinezo.utils.noarch;

/** Marker: instances of an implementing class are written to and read from XML exports. */
public interface ExportedByXml {
}
