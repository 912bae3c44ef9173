/*
 * Shows a client's addresses as a single-column table inside a titled panel, with a button to add
 * a new address and a mouse listener on the table. Rows come from two vectors: those loaded for
 * the client and those added since. configureTable merges the rows not marked hidden into
 * allVisible, which loadRows hands to the base list panel, and then refreshes. loadFromClient
 * resets both sources before rebuilding, and filterAddresses searches both.
 */
package ro.ixsanix.utils.address;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.AddressRow;
import unnamed.AddressCellValueGetter;
import unnamed.AddAddressAction;
import unnamed.AddressRowPopupListener;
import unnamed.AddressFilter;
import unnamed.AddressEntry;
import unnamed.ListTableModel;
import unnamed.AddressLoader;

public class AddressesPanelMultiLineReadOnly extends AbstractListPanel
{
	/**
	 * Replaced, not cleared, by loadFromClient, and left empty when no client is given.
	 */
	Vector<AddressRow> fromDB = new Vector<>();

	public Vector<AddressRow> added = new Vector<>();
	public Vector<AddressRow> allVisible = new Vector<>();

	/**
	 * Visible order is loaded rows first, then added ones: loaded [A, hidden B] and added [C] give
	 * [A, C].
	 */
	public final void configureTable()
	{
		allVisible.clear();

		for (AddressRow addressEntry : this.fromDB)
			if (!addressEntry.hidden)
				allVisible.add(addressEntry);

		for (AddressRow addressEntry : this.added)
			if (!addressEntry.hidden)
				allVisible.add(addressEntry);

		this.refresh();
	}

	@Override
	public final ListTableModel createTableModel()
	{
		this.tm = new ListTableModel(new String[] { "Adrese - dublu click pentru modificare" },
		                                     new Class[]{ String.class },
		                                     new AddressCellValueGetter());

		return this.tm;
	}

	@Override
	public final JPanel createBottomPanel()
	{
		JPanel panel = new JPanel(new MigLayout("", "grow"));

		JButton addButton = new JButton("Adresa noua");
		addButton.addActionListener(new AddAddressAction(this));
		panel.add(addButton, "grow,wrap");

		return panel;
	}

	@Override
	public final Vector loadRows()
	{
		// Hands back the allVisible vector itself, not a copy.
		return allVisible;
	}

	@Override
	public void doStuff()
	{
		this.setBorder(new TitledBorder("Adrese"));

		// The mouse listener is attached after initialize, to whatever table that call leaves in
		// this.table.
		initialize();

		this.table.addMouseListener(new AddressRowPopupListener(this,
		                                                        this));
	}

	public final void loadFromClient(Client client)
	{
		fromDB = new Vector<>();
		added = new Vector<>();

		if (client != null)
			fromDB = AddressLoader.loadAddresses(client);

		configureTable();
	}

	public final List<AddressEntry> filterAddresses(AddressFilter addressFilter)
	{
		// Unlike allVisible, this also checks hidden rows. Matches come back with loaded rows
		// first, then added ones, each in list order.
		List<AddressEntry> filteredAddressEntries = new ArrayList<>();

		collectMatching(addressFilter, fromDB, filteredAddressEntries);
		collectMatching(addressFilter, added, filteredAddressEntries);

		return filteredAddressEntries;
	}

	private static void collectMatching(AddressFilter addressFilter, List<AddressRow> list, List<AddressEntry> resultList)
	{
		list.forEach(
			addressEntry->
		{
			if(addressFilter.matches(addressEntry))
				resultList.add(addressEntry);
		});
	}

	public static void rebuildVisible(AddressesPanelMultiLineReadOnly addressesPanel)
	{
		addressesPanel.configureTable();
	}

	public static JTable getTable(AddressesPanelMultiLineReadOnly addressesPanelMultiLineReadOnly)
	{
		return addressesPanelMultiLineReadOnly.table;
	}
}
