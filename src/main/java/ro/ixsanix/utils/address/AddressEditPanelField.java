package ro.ixsanix.utils.address;

import java.io.Serializable;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * Per-field settings for one address edit panel; fields have no setters and are package-private,
 * so values arrive by serialization, reflection or same-package code.
 */
public class AddressEditPanelField implements Serializable, ProguardKeepMethods, ProguardKeepNames {

	List<String> enumeratedValues;

	/**
	 * Defaults to empty rather than null so a field with no layout given still yields a usable
	 * constraint string.
	 */
	String layout = "";
	String label;
	boolean mandatory = false;
	boolean visible = true;
	boolean focusable = true;
	boolean focusCycleRoot = false;
	boolean separator = false;
	/**
	 * When false, the field is meant to stay hidden unless it starts with a value; the default
	 * true shows it regardless.
	 */
	boolean visibleIfNoInitialValue = true;

	AddressFieldType field;
	String buttonClassname;
	/**
	 * Fields to refresh when this one changes; may be null if never configured.
	 */
	List<AddressFieldType> updateOtherFields;

	/**
	 * Stays 0 unless configured; the value is only carried here, its meaning is set by the panel
	 * that reads it.
	 */
	int editableClickCount = 0;

	public List<String> getEnumeratedValues() {
		return enumeratedValues;
	}

	public String getLayout() {
		return layout;
	}

	public String getLabel() {
		return label;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public AddressFieldType getField() {
		return field;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isFocusable() {
		return focusable;
	}

	public boolean isFocusCycleRoot() {
		return focusCycleRoot;
	}

	public int getEditableClickCount() {
		return editableClickCount;
	}

	public String getButtonClassname() {
		return buttonClassname;
	}

	public List<AddressFieldType> getUpdateOtherFields() {
		return updateOtherFields;
	}

	public boolean isSeparator() {
		return separator;
	}

	@Override
	public String toString() {
		return "AddressEditPanelField{" +
				"enumeratedValues=" + enumeratedValues +
				", layout='" + layout + '\'' +
				", label='" + label + '\'' +
				", mandatory=" + mandatory +
				", visible=" + visible +
				", focusable=" + focusable +
				", focusCycleRoot=" + focusCycleRoot +
				", separator=" + separator +
				", field=" + field +
				", buttonClassname='" + buttonClassname + '\'' +
				", updateOtherFields=" + updateOtherFields +
				", editableClickCount=" + editableClickCount +
				'}';
	}

	public boolean isVisibleIfNoInitialValue() {
		return visibleIfNoInitialValue;
	}

}
