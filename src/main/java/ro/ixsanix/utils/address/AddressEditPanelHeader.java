package ro.ixsanix.utils.address;

import java.io.Serializable;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * Layout of an address edit panel: panel-wide constraints plus the ordered field list.
 */
public class AddressEditPanelHeader implements Serializable, ProguardKeepMethods, ProguardKeepNames {

	String layoutConstraints;
	String rowConstraints;
	String columnConstraints;
	/**
	 * Null until populated; callers iterating it should expect that.
	 */
	List<AddressEditPanelField> fields;

	public String getLayoutConstraints() {
		return layoutConstraints;
	}

	public String getRowConstraints() {
		return rowConstraints;
	}

	public String getColumnConstraints() {
		return columnConstraints;
	}

	public List<AddressEditPanelField> getFields() {
		return fields;
	}

}
