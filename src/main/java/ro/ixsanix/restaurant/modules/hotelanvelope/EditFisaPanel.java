/*
 * Edits one tyre storage fisa in a single Swing form: a header with client, car, due date and
 * price, entry fields for one tyre, the table of tyres, and the state buttons. setMode and open
 * fill or clear the form, and updateState runs after every change to enable only what the fisa's
 * state allows. addItem appends tyres to the table model in memory, and save writes the fisa with
 * the whole tyre list through TyreDataService. changeState saves a temporary fisa first, then
 * stores the new state. The action and listener classes built with this panel reach its private
 * members through the static accessors at the end.
 */
package ro.ixsanix.restaurant.modules.hotelanvelope;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import unnamed.AppInfo;
import unnamed.ClientLookupKeyListener;
import unnamed.ClosePanelAction;
import unnamed.ContractPrintAction;
import unnamed.DepositStatusAction;
import unnamed.DialogTypes;
import unnamed.Dialogs;
import unnamed.FisaState;
import unnamed.FocusRefreshListener;
import unnamed.FullPaymentAction;
import unnamed.FullPaymentConfirmAction;
import unnamed.ListTableModel;
import unnamed.NewItemAction;
import unnamed.PanelMode;
import unnamed.RestitutePrintedAction;
import unnamed.StateSwitchMap;
import unnamed.TyreDataService;
import unnamed.TyreDataService.ClientEntry;
import unnamed.TyreItem;
import unnamed.TyreModel;
import unnamed.TyreRowPopupListener;

/**
 * One tyre storage fisa: client, car, due date, price and the tyres; while it is temporary the
 * tyres can be added, edited and removed, then the state buttons move it through contract,
 * deposit, payment and return.
 */
public class EditFisaPanel extends JPanel {
	/**
	 * The order must match the cases of cell: 0 code, 1 model, 2 size, 3 DOT, 4 wear, 5 rim, and
	 * the default case gives the notes of the seventh column.
	 */
	static final String[] ITEM_COLUMNS = { "Cod", "Model", "Dimensiune", "DOT", "Uzura", "Janta", "Observatii" };

	/** The tyres shown, by row. */
	public static final class ItemsModel extends ListTableModel {
		ItemsModel() {
			// Each row is a TyreItem, turned into text per column by cell.
			super(ITEM_COLUMNS, AppInfo.forColumnCount(ITEM_COLUMNS.length), (row, column) -> cell((TyreItem) row, column));
		}

		public Object getItemAt(int row) {
			return getRow(row);
		}
	}

	/** The clients offered, reloaded when it gains focus. */
	public static final class ClientSuggestions extends JComboBox<ClientEntry> {
		public void refresh() {
			// The selection is read before the list is emptied and set again after the reload, so
			// refreshing on focus keeps the chosen client.
			Object selected = getSelectedItem();
			removeAllItems();
			for (ClientEntry c : TyreDataService.getInstance().getClients())
				addItem(c);
			setSelectedItem(selected);
		}
	}

	private final HotelAnvelopePanel hotelPanel;
	/**
	 * null while nothing is saved, for a new form or when no mode is set; updateState treats a
	 * null fisa as temporary.
	 */
	private Fisa fisa;
	/**
	 * null means the form is inactive: every input and every button, Close included, is disabled.
	 */
	private PanelMode mode;
	final ClientSuggestions clients = new ClientSuggestions();
	final JTextField plateField = new JTextField(10), mileageField = new JTextField(8), dueDateField = new JTextField(10),
			priceField = new JTextField(8), discountField = new JTextField(8);
	final JTextField codeField = new JTextField(8), widthField = new JTextField(5), heightField = new JTextField(5),
			diameterField = new JTextField(5), dotField = new JTextField(6), wearField = new JTextField(5),
			notesField = new JTextField(15), rimField = new JTextField(15);
	final JCheckBox rimBox = new JCheckBox("Janta");
	final JComboBox<TyreModel> modelCombo = new JComboBox<>();
	final JLabel numberLabel = new JLabel(), stateLabel = new JLabel(), amountDueLabel = new JLabel();
	final ItemsModel itemsModel = new ItemsModel();
	final JTable itemsTable = new JTable(itemsModel);
	final JButton newItemButton = new JButton("Anvelopa noua"), addItemButton = new JButton("Adauga anvelopa"),
			saveButton = new JButton(DialogTypes.salveaza), contractButton = new JButton("Tipareste contract"),
			depositButton = new JButton("Depozitata"), fullPaymentButton = new JButton("Platita integral"),
			paymentOnReturnButton = new JButton("Incasare la restituire"), restituteButton = new JButton("Restituire"),
			closeButton = new JButton("Inchide");

	public EditFisaPanel(HotelAnvelopePanel hotelPanel) {
		super(new BorderLayout());
		this.hotelPanel = hotelPanel;
		JPanel head = new JPanel(new GridLayout(0, 4, 4, 2));
		head.add(new JLabel("Fisa nr."));
		head.add(numberLabel);
		head.add(new JLabel("Stare"));
		head.add(stateLabel);
		head.add(new JLabel("Client"));
		head.add(clients);
		head.add(new JLabel("Nr. auto"));
		head.add(plateField);
		head.add(new JLabel("Km"));
		head.add(mileageField);
		head.add(new JLabel("Termen (zz.ll.aaaa)"));
		head.add(dueDateField);
		head.add(new JLabel("Pret"));
		head.add(priceField);
		head.add(new JLabel("Discount"));
		head.add(discountField);
		head.add(new JLabel("De plata"));
		head.add(amountDueLabel);
		// Reloads the client list each time the combo gains focus, so clients added elsewhere
		// appear without reopening the panel.
		clients.addFocusListener(new FocusRefreshListener(this));
		JPanel item = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Strings become labels and the rest are added as components, in this left-to-right order.
		for (Object o : new Object[] { "Cod", codeField, "Model", modelCombo, "Latime", widthField, "Inaltime", heightField, "Diametru",
				diameterField, "DOT", dotField, "Uzura", wearField, "Observatii", notesField, rimBox, rimField, newItemButton, addItemButton })
			item.add(o instanceof String ? new JLabel((String) o) : (JComponent) o);
		codeField.addKeyListener(new ClientLookupKeyListener(this));
		newItemButton.addActionListener(new NewItemAction(this));
		addItemButton.addActionListener(e -> addItem());
		itemsTable.addMouseListener(new TyreRowPopupListener(this));
		JPanel top = new JPanel(new BorderLayout());
		top.add(head, BorderLayout.NORTH);
		top.add(item, BorderLayout.SOUTH);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(itemsTable), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		saveButton.addActionListener(e -> save());
		contractButton.addActionListener(new ContractPrintAction(this));
		depositButton.addActionListener(new DepositStatusAction(this));
		fullPaymentButton.addActionListener(new FullPaymentAction(this));
		paymentOnReturnButton.addActionListener(new FullPaymentConfirmAction(this));
		restituteButton.addActionListener(new RestitutePrintedAction(this));
		closeButton.addActionListener(new ClosePanelAction(this));
		for (JButton b : new JButton[] { saveButton, contractButton, depositButton, fullPaymentButton, paymentOnReturnButton, restituteButton,
				closeButton })
			buttons.add(b);
		add(buttons, BorderLayout.SOUTH);
		// Starts inactive and cleared until setMode or open is called.
		setMode(null);
	}

	private static Object cell(TyreItem i, int column) {
		switch (column) {
		case 0:
			return i.modelCode;
		case 1:
			// The model is looked up by code on every render; an unknown code shows an empty cell.
			TyreModel m = TyreDataService.getInstance().findModel(i.modelCode);
			return m == null ? "" : m.brand + " " + m.name;
		case 2:
			// For example width 205, height 55 and diameter 16 show as 205/55/16, each formatted
			// by AppInfo.format.
			return AppInfo.format(i.width) + "/" + AppInfo.format(i.height) + "/" + AppInfo.format(i.diameter);
		case 3:
			return i.dot;
		case 4:
			return AppInfo.format(i.wear);
		case 5:
			return i.hasRim ? i.rimDetails : "Fara janta";
		default:
			return i.notes;
		}
	}

	/** ADD: a new fisa; EDIT: the fisa opened; null: nothing is edited and the form is cleared. */
	public void setMode(PanelMode mode) {
		this.mode = mode;
		// ADD and null both drop the fisa and clear the header and table; EDIT keeps them because
		// open fills them right after this call.
		if (mode != PanelMode.EDIT) {
			fisa = null;
			for (JTextField f : new JTextField[] { plateField, mileageField, dueDateField, priceField, discountField })
				f.setText("");
			itemsModel.setData(new Vector());
		}
		clearItemFields();
		// The client and model lists are loaded only when a mode is set; no model is preselected,
		// so addItem needs an explicit choice.
		if (mode != null) {
			clients.refresh();
			modelCombo.removeAllItems();
			for (TyreModel m : TyreDataService.getInstance().getModels())
				modelCombo.addItem(m);
			modelCombo.setSelectedItem(null);
		}
		updateState();
	}

	/** Shows a saved fisa for editing. */
	public void open(Fisa f) {
		// setMode runs first so the combos are loaded before the client is selected; it also runs
		// updateState with the old fisa, hence the second updateState at the end.
		setMode(PanelMode.EDIT);
		fisa = f;
		clients.setSelectedItem(new ClientEntry(f.clientId, ""));
		plateField.setText(f.plateNumber);
		mileageField.setText(String.valueOf(f.mileage));
		dueDateField.setText(f.dueDate == null ? "" : Formatters.DATE_FORMAT_RO.format(f.dueDate));
		priceField.setText(AppInfo.format(f.price));
		discountField.setText(AppInfo.format(f.discount));
		itemsModel.setData(TyreDataService.getInstance().getItems(f.id));
		updateState();
	}

	private void clearItemFields() {
		for (JTextField f : new JTextField[] { codeField, widthField, heightField, diameterField, dotField, wearField, notesField, rimField })
			f.setText("");
		rimBox.setSelected(false);
		modelCombo.setSelectedItem(null);
	}

	// enables what the state allows
	private void updateState() {
		FisaState state = fisa == null ? FisaState.TEMPORAR : FisaState.of(fisa.state);
		// Fields stay editable only while the fisa is temporary, so a fisa past that state cannot
		// be changed here.
		boolean editable = mode != null && state == FisaState.TEMPORAR;
		for (JComponent c : new JComponent[] { clients, plateField, mileageField, dueDateField, priceField, discountField, codeField,
				modelCombo, widthField, heightField, diameterField, dotField, wearField, notesField, rimBox, rimField, newItemButton,
				addItemButton, saveButton })
			c.setEnabled(editable);
		// All state buttons are disabled first; the switch below enables only those the current
		// state allows.
		for (JButton b : new JButton[] { contractButton, depositButton, fullPaymentButton, paymentOnReturnButton, restituteButton })
			b.setEnabled(false);
		closeButton.setEnabled(mode != null);
		numberLabel.setText(fisa == null ? (mode == null ? "" : "noua") : String.valueOf(fisa.number));
		stateLabel.setText(mode == null ? "" : state.label);
		// Recomputed from the price and discount text as it stands, even when that text is not yet
		// saved.
		amountDueLabel.setText(AppInfo.format(getAmountDue(this)));
		// An unsaved fisa gets no state buttons; changeState is reached only after a first save.
		if (mode == null || fisa == null)
			return;
		// The switch goes through StateSwitchMap.map by the state's ordinal; the case comments
		// name the states. A fisa in a state with no case here keeps every state button disabled.
		switch (StateSwitchMap.map[state.ordinal()]) {
		case 1: // TEMPORAR
		case 2: // PLATIT_AVANS
			contractButton.setEnabled(true);
			break;
		case 3: // CONTRACT_PRINTED
			contractButton.setEnabled(true);
			depositButton.setEnabled(true);
			fullPaymentButton.setEnabled(true);
			break;
		case 4: // DEPOZITATA
			paymentOnReturnButton.setEnabled(true);
			restituteButton.setEnabled(true);
			break;
		case 5: // PLATITA_INTEGRAL
			restituteButton.setEnabled(true);
			break;
		default:
			break;
		}
	}

	/** Adds the tyre of the entry fields; code, model and size are required. */
	void addItem() {
		String code = codeField.getText().trim();
		TyreModel model = (TyreModel) modelCombo.getSelectedItem();
		// Checks run in order code, model, sizes; the first failure shows its message and nothing
		// is added.
		if (code.isEmpty()) {
			Dialogs.showErrorDialog(this, "Completati codul anvelopei", DialogTypes.nuPotContinua);
			return;
		}
		if (model == null) {
			Dialogs.showErrorDialog(this, "Selectati modelul anvelopei", DialogTypes.nuPotContinua);
			return;
		}
		TyreItem item = new TyreItem();
		try {
			item.width = Double.parseDouble(widthField.getText().trim());
			item.height = Double.parseDouble(heightField.getText().trim());
			item.diameter = Double.parseDouble(diameterField.getText().trim());
			// Width, height and diameter must parse; an empty wear counts as 0. For example 205,
			// 55, 16 and blank wear give a tyre with wear 0.
			item.wear = wearField.getText().trim().isEmpty() ? 0 : Double.parseDouble(wearField.getText().trim());
		} catch (NumberFormatException e) {
			Dialogs.showErrorDialog(this, "Dimensiuni invalide", DialogTypes.nuPotContinua);
			return;
		}
		try {
			// a new code becomes a model like the one chosen
			if (TyreDataService.getInstance().findModel(code) == null)
				TyreDataService.getInstance().addModel(code, model);
		} catch (SQLException e) {
			Logger.logException(this, e);
			Dialogs.showErrorDialog(this, e.getMessage(), DialogTypes.nuPotContinua);
			return;
		}
		item.modelCode = code;
		item.dot = dotField.getText().trim();
		item.notes = notesField.getText().trim();
		item.hasRim = rimBox.isSelected();
		item.rimDetails = rimField.getText().trim();
		// The tyre lives only in the table model until save sends the whole list to saveFisa.
		itemsModel.data.add(item);
		refreshItems(this);
		// The entry fields are emptied for the next tyre.
		clearItemFields();
	}

	/** Saves the form as the fisa (a new one is created temporary); client, car and a tyre are required. */
	boolean save() {
		ClientEntry client = (ClientEntry) clients.getSelectedItem();
		// Client, car number and at least one tyre are required, checked in that order; false
		// tells changeState to stop.
		if (client == null) {
			Dialogs.showErrorDialog(this, "Selectati clientul", DialogTypes.nuPotContinua);
			return false;
		}
		if (plateField.getText().trim().isEmpty()) {
			Dialogs.showErrorDialog(this, "Completati numarul auto", DialogTypes.nuPotContinua);
			return false;
		}
		if (itemsModel.data.isEmpty()) {
			Dialogs.showErrorDialog(this, "Adaugati cel putin o anvelopa", DialogTypes.nuPotContinua);
			return false;
		}
		Fisa f = fisa == null ? new Fisa() : fisa;
		try {
			f.mileage = mileageField.getText().trim().isEmpty() ? 0 : Integer.parseInt(mileageField.getText().trim());
			f.dueDate = dueDateField.getText().trim().isEmpty() ? null
					: new Timestamp(Formatters.DATE_FORMAT_RO.parse(dueDateField.getText().trim()).getTime());
		} catch (NumberFormatException | ParseException e) {
			Dialogs.showErrorDialog(this, "Km sau termen invalid", DialogTypes.nuPotContinua);
			return false;
		}
		// An id of 0 marks a fisa never stored: only then are its date and temporary state set, so
		// a resave keeps both.
		if (f.id == 0) {
			f.date = new Timestamp(System.currentTimeMillis());
			f.state = FisaState.TEMPORAR.state;
		}
		f.clientId = client.id;
		f.clientName = client.name;
		f.plateNumber = plateField.getText().trim();
		// Price and discount never fail: text that does not parse counts as 0.
		f.price = getPrice(this);
		f.discount = getDiscount(this);
		try {
			TyreDataService.getInstance().saveFisa(f, itemsModel.data);
		} catch (SQLException e) {
			Logger.logException(this, e);
			Dialogs.showErrorDialog(this, e.getMessage(), DialogTypes.nuPotContinua);
			return false;
		}
		fisa = f;
		// After a successful save the panel edits the saved fisa, and updateState now enables the
		// state buttons.
		mode = PanelMode.EDIT;
		updateState();
		return true;
	}

	/** Moves the fisa to state; a temporary one is saved first (and nothing changes if it cannot be). */
	public static void changeState(EditFisaPanel panel, FisaState state) {
		// An unsaved or temporary fisa is saved first; if validation or storing fails, the state
		// is left unchanged.
		if ((panel.fisa == null || panel.fisa.state == FisaState.TEMPORAR.state) && !panel.save())
			return;
		try {
			// The state is stored first and copied into the fisa in memory only when storing
			// succeeds, so both stay the same.
			TyreDataService.getInstance().setState(panel.fisa.id, state);
			panel.fisa.state = state.state;
		} catch (SQLException e) {
			Logger.logException(panel, e);
			Dialogs.showErrorDialog(panel, e.getMessage(), DialogTypes.nuPotContinua);
		}
		// Runs after success and after failure alike, so the buttons always reflect the state in
		// memory.
		panel.updateState();
	}

	private static double number(JTextField field) {
		try {
			// Empty or malformed text yields 0 instead of an error.
			return Double.parseDouble(field.getText().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static double getPrice(EditFisaPanel panel) {
		return number(panel.priceField);
	}

	public static double getDiscount(EditFisaPanel panel) {
		return number(panel.discountField);
	}

	public static double getAmountDue(EditFisaPanel panel) {
		// Not limited at zero: price 150 and discount 20 give 130, but a discount of 200 gives
		// -50.
		return getPrice(panel) - getDiscount(panel);
	}

	public static Fisa getFisa(EditFisaPanel panel) {
		// These static accessors give the action and listener classes built with this panel its
		// private members.
		return panel.fisa;
	}

	public static HotelAnvelopePanel getHotelPanel(EditFisaPanel panel) {
		return panel.hotelPanel;
	}

	public static ItemsModel getItemsModel(EditFisaPanel panel) {
		return panel.itemsModel;
	}

	public static JTable getItemsTable(EditFisaPanel panel) {
		return panel.itemsTable;
	}

	public static ClientSuggestions getSuggestionList(EditFisaPanel panel) {
		return panel.clients;
	}

	public static JTextField getCodeField(EditFisaPanel panel) {
		return panel.codeField;
	}

	public static JTextField getWidthField(EditFisaPanel panel) {
		return panel.widthField;
	}

	public static JTextField getHeightField(EditFisaPanel panel) {
		return panel.heightField;
	}

	public static JTextField getDiameterField(EditFisaPanel panel) {
		return panel.diameterField;
	}

	public static JTextField getDotField(EditFisaPanel panel) {
		return panel.dotField;
	}

	public static JTextField getWearField(EditFisaPanel panel) {
		return panel.wearField;
	}

	public static JComboBox getModelCombo(EditFisaPanel panel) {
		return panel.modelCombo;
	}

	/** Puts a tyre back into the entry fields. */
	public static void loadItem(EditFisaPanel panel, TyreItem item) {
		// Puts the tyre's values back into the entry fields without removing it from the table.
		panel.codeField.setText(item.modelCode);
		panel.modelCombo.setSelectedItem(TyreDataService.getInstance().findModel(item.modelCode));
		panel.widthField.setText(AppInfo.format(item.width));
		panel.heightField.setText(AppInfo.format(item.height));
		panel.diameterField.setText(AppInfo.format(item.diameter));
		panel.dotField.setText(item.dot);
		// A wear of 0 shows as formatted text rather than an empty field.
		panel.wearField.setText(AppInfo.format(item.wear));
		panel.notesField.setText(item.notes);
		panel.rimBox.setSelected(item.hasRim);
		panel.rimField.setText(item.rimDetails);
	}

	public static void removeItem(EditFisaPanel panel, int row) {
		// Rows out of range, such as -1 when no row is selected, are ignored; the table is not
		// redrawn here, so callers follow with refreshItems.
		if (row >= 0 && row < panel.itemsModel.data.size())
			panel.itemsModel.data.remove(row);
	}

	public static void refreshItems(EditFisaPanel panel) {
		// The model's data list is changed directly, so the whole table is redrawn from it.
		panel.itemsModel.fireTableDataChanged();
	}
}
