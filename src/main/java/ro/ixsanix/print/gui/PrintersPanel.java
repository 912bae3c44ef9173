/*
 * Builds a Swing panel for editing which printers serve which print cases, shown as a checkbox
 * table with one column per printer. Each row is an option item paired with a location filter, a
 * "Note-" row per location filter, or a printer record. `rebuild` reads the printers and settings
 * from the `PrintManager` singleton, fills the row vector and then recreates every component.
 * Above the table, a combo box per printer picks its type. The static accessors and `refresh` take
 * a panel instance, so outside code can reach its printer list and manager and rebuild it.
 */
package ro.ixsanix.print.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import unnamed.BasePanel;
import unnamed.LocationFilter;
import unnamed.Dialogs;
import unnamed.ListTableModel;
import unnamed.DialogTypes;
import unnamed.OptionItem;
import unnamed.PrinterRecord;
import unnamed.PrintManager;
import unnamed.PrinterEntry;
import unnamed.PrinterRow;
import unnamed.RowFactory;
import unnamed.SaveAction;
import unnamed.ResetAction;
import unnamed.PrinterTypeListener;

public class PrintersPanel extends BasePanel
{
  private PrintManager logic;
  private JTable tabel;
  private JButton salveazaButton;
  private JButton resetButton;
  /**
   * Replaced on each rebuild by the manager's printer vector. Index k here, index k in each row's
   * arrays and table column k+1 all refer to the same printer.
   */
  private Vector<PrinterEntry> currentPrinters = new Vector<>();

  /**
   * Holds the table rows, cleared and refilled on each rebuild, in three groups:
   * option-by-location rows, then one row per location, then one row per printer record.
   */
  private Vector data = new Vector();
  private ListTableModel model;

  @Override
  public void doStuff()
  {
                  
  }

  private void rebuild()
  {
    // Any printers found by discovery are shown in a warning dialog before the printer list is
    // read, so the new ones already have columns.
    Vector descoperiti = PrintManager.getInstance().discoverPrinters();
    if (descoperiti.size() > 0)
      Dialogs.show(this, descoperiti, DialogTypes.atentie);

    currentPrinters = PrintManager.getInstance().printers;
    data.clear();

    /**
     * filturl activ
     * tipuri de notite active
     * tipurile de inregistrari
     */

    Vector lf = logic.printerSelector.getLocationFilters();
    // afisare pentru fiecare tip de notita
    Vector ots = logic.printerSettings.getOptionItems();
    // The nested loops give one row per option item and filter pair, so 2 option items and 3
    // filters give 6 rows, labelled like "label-name".
    for (int i = 0; i < ots.size(); i++)
    {
      OptionItem otc = (OptionItem) ots.elementAt(i);
      // fiecare filtru
      for (int j = 0; j < lf.size(); j++)
      {
        LocationFilter lff = (LocationFilter) lf.elementAt(j);
        // Sized by the printer count so that values and printers line up with the printer columns.
        PrinterRow optionCategoryRecord = new PrinterRow(currentPrinters.size());
        optionCategoryRecord.label = otc.label + "-" + lff.name;
        for (int k = 0; k < currentPrinters.size(); k++)
        {
          PrinterEntry pe = currentPrinters.elementAt(k);
          boolean rel = pe.isEnabledFor(otc.id, lff.id);
          optionCategoryRecord.values[k] = rel;
          optionCategoryRecord.printers[k] = pe;
        }
        // These ids record what the row stands for. The location-only rows below set only
        // locationId, and the record rows set only recordKey.
        optionCategoryRecord.locationId = lff.id;
        optionCategoryRecord.typeId = otc.id;
        data.add(optionCategoryRecord);
      }
    }
    // pentru toate notitele pe toate filtrele
    for (int i = 0; i < lf.size(); i++)
    {
      LocationFilter lff = (LocationFilter) lf.elementAt(i);
      PrinterRow nr = new PrinterRow(currentPrinters.size());
      nr.label = "Note-" + lff.name;
      // pentru toate celulele
      for (int j = 0; j < currentPrinters.size(); j++)
      {
        PrinterEntry pe = currentPrinters.elementAt(j);
        // Unlike the rows above, this checks the location alone, with no option id.
        boolean val = pe.isEnabledAt(lff.id);
        nr.values[j] = val;
        nr.printers[j] = pe;
      }
      nr.locationId = lff.id;
      data.add(nr);
    }

    // printer tables
    Vector prt = logic.getPrinterList();
    for (int i = 0; i < prt.size(); i++)
    {
      PrinterRow dr = new PrinterRow(currentPrinters.size());
      PrinterRecord record = (PrinterRecord) prt.elementAt(i);
      dr.label = record.label;
      for (int j = 0; j < currentPrinters.size(); j++)
      {
        PrinterEntry pe = currentPrinters.elementAt(j);
        boolean supports = pe.supportsRecord(record.key);
        dr.values[j] = supports;
        dr.printers[j] = pe;
      }
      dr.recordKey = record.key;
      data.add(dr);
    }

    // A new model and table are made on every rebuild, so unsaved checkbox changes are dropped.
    // The first column holds labels and the rest hold one printer each.
    model = new ListTableModel(getPrinterNames(), getColumnClasses(), new RowFactory());
    tabel = new JTable(model);
    tabel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // special aici daca se neglijeaza schimbarea, valorile se pierd
    tabel.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    String saveStr = DialogTypes.salveaza;
    String resetStr = "Valori initiale";

    salveazaButton = new JButton(saveStr);
    salveazaButton.addActionListener(new SaveAction(this));
    resetButton = new JButton(resetStr);
    resetButton.addActionListener(new ResetAction(this));
    // Clears the components of any earlier rebuild so they do not pile up in the panel.
    removeAll();
    setLayout(new GridBagLayout());
    // The outer grid stacks the title at gridy 0, the type panel at 1, the table at 2 and the
    // buttons at 3. Only the table row has weighty 1, so it takes the extra height.
    GridBagConstraints gc0 = new GridBagConstraints();
    gc0.fill = GridBagConstraints.BOTH;
    gc0.anchor = GridBagConstraints.CENTER;
    gc0.weightx = 0.5;
    gc0.gridx = 0;
    gc0.anchor = GridBagConstraints.NORTH;
    gc0.gridy = 0;
    gc0.insets = new Insets(2, 2, 2, 2);
    String title = "Configurare imprimanta";
    GridBagConstraints gc = new GridBagConstraints();
    gc.anchor = GridBagConstraints.CENTER;
    gc.fill = GridBagConstraints.NONE;
    gc.insets = new Insets(5, 5, 5, 5);
    gc.gridx = 0;
    gc.gridy = 0;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.add(new JLabel(title), gc);
    add(panel, gc0);
    gc0.gridy++;
    gc0.weighty = 0.0;
    add(createPrinterTypePanel(currentPrinters), gc0);
    gc0.gridy++;
    gc0.anchor = GridBagConstraints.CENTER;
    gc0.weighty = 1;
    gc0.insets = new Insets(2, 2, 2, 2);
    panel = new JPanel(new GridBagLayout());
    GridBagConstraints gc1 = new GridBagConstraints();
    gc1.anchor = GridBagConstraints.CENTER;
    gc1.fill = GridBagConstraints.NONE;
    gc1.insets = new Insets(5, 5, 0, 0);
    gc1.gridx = 0;
    gc1.gridy = 0;
    gc1.weightx = 1;
    gc1.weighty = 1;
    gc1.anchor = GridBagConstraints.CENTER;
    gc1.fill = GridBagConstraints.BOTH;
    panel.add(new JScrollPane(tabel), gc1);
    panel.setBorder(new TitledBorder("Imprimante"));
    add(panel, gc0);
    gc0.anchor = GridBagConstraints.SOUTH;
    gc0.gridy++;
    gc0.weighty = 0.0;
    gc0.insets = new Insets(2, 2, 2, 2);
    panel = new JPanel(new GridBagLayout());
    gc1 = new GridBagConstraints();
    gc1.fill = GridBagConstraints.BOTH;
    gc1.insets = new Insets(5, 10, 5, 10);
    gc1.gridx = 0;
    gc1.gridy = 0;
    gc1.anchor = GridBagConstraints.CENTER;
    panel.add(salveazaButton, gc1);
    gc1.gridx++;
    gc1.anchor = GridBagConstraints.CENTER;
    panel.add(resetButton, gc1);
    panel.setBorder(new TitledBorder(DialogTypes.actiuni));
    add(panel, gc0);
    // The rows are handed to the model only after the table and layout are built.
    model.setData(data);
  }

  /**
   * Header names for the table. The first header is empty for the label column, so 3 printers give
   * 4 names.
   */
  private String[] getPrinterNames()
  {
    String[] result = new String[currentPrinters.size() + 1];
    result[0] = "";
    for (int i = 0; i < currentPrinters.size(); i++)
    {
      result[1 + i] = currentPrinters.elementAt(i).name;
    }
    return result;
  }

  /**
   * Boolean column classes make JTable draw and edit the printer cells as checkboxes, while the
   * first column holds the String labels.
   */
  private Class[] getColumnClasses()
  {
    Class[] result = new Class[currentPrinters.size() + 1];
    result[0] = String.class;
    for (int i = 1; i < result.length; i++)
      result[i] = Boolean.class;
    return result;
  }

  /**
   * Lays out one grid row per printer, with its name in column 0 and a type combo box in column 1.
   */
  private static JPanel createPrinterTypePanel(Vector printers)
  {
    JPanel result = new JPanel(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    gc.weightx = 1;
    gc.weighty = 0.0;
    gc.gridheight = 1;
    gc.gridwidth = 1;
    gc.fill = GridBagConstraints.NONE;
    gc.anchor = GridBagConstraints.CENTER;
    gc.insets = new Insets(2, 0, 2, 0);
    gc.gridx = 0;
    gc.gridy = 0;
    for (int i = 0; i < printers.size(); i++)
    {
      PrinterEntry pe = (PrinterEntry) printers.elementAt(i);
      JLabel label = new JLabel(pe.name);
      result.add(label, gc);
      gc.gridx++;
      JComboBox ptt = new JComboBox();
      ptt.addItem("AsciiPrinter");
      ptt.addItem("SlipPrinter");
      ptt.addItem("LaserPrinter");
      ptt.addItem("InkjetPrinter");
      ptt.addItem("star.TSP600");
      ptt.addItem("star.SP212");
      ptt.addItem("epson.TMU220");
      ptt.addItem("epson.ChineseTMU220");
      ptt.addItem("epson.NewTMU220");
      ptt.addItem("epson.TMT70");
      ptt.addItem("PdfPrinter");
      ptt.addItem("NewAsciiPrinter");
      ptt.addItem("GuiAsciiPrinter");
      ptt.addItem("GenericLabelPrinter");
      ptt.addItem("datecs.EP50");
      ptt.addItem("datecs.LP50");
      ptt.addItem("DirectNewAsciiPrinter");
      ptt.addItem("FiscalWire");
      // If className is not in the list, the non-editable combo box keeps its first item,
      // "AsciiPrinter", selected.
      ptt.setSelectedItem(pe.className);
      result.add(ptt, gc);
      // The listener is added after the initial selection, so setting the stored type does not
      // fire it.
      ptt.addActionListener(new PrinterTypeListener(ptt, pe));
      gc.gridy++;
      gc.gridx = 0;
    }
    result.setBorder(new TitledBorder("Tip imprimanta"));
    return result;
  }

  /**
   * `logic` must be set first, because `rebuild` reads its printer selector and settings.
   */
  public PrintersPanel()
  {
    logic = PrintManager.getInstance();
    rebuild();
  }
  
  /**
   * Returns the same vector the panel uses, which is replaced on the next rebuild.
   */
  public static Vector getCurrentPrinters(PrintersPanel printersPanel)
  {
    return printersPanel.currentPrinters;
  }

  public static PrintManager getLogic(PrintersPanel printersPanel)
  {
    return printersPanel.logic;
  }

  /**
   * Rebuilds the whole panel, discarding any edits that have not been saved, and lays it out and
   * draws it again.
   */
  public static void refresh(PrintersPanel printersPanel)
  {
    printersPanel.rebuild();
    // A revalidate is needed because `rebuild` removed and re-added all children. Without it the
    // new components would not be laid out.
    printersPanel.revalidate();
    printersPanel.repaint();
  }
 
}
