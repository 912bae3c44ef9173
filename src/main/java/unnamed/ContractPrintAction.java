/*
 * Prints a storage contract for the fisa open in an EditFisaPanel. Values from the fisa, its item
 * table and the client record go into a Hashtable under the placeholder keys of an ODT template in
 * the conf folder. PrintManager fills that template into a copy in the temp directory, and the
 * copy is sent to the printer configured as printer_items_reports. The fisa moves to
 * CONTRACT_PRINTED only when printing reports success, so a failed print leaves its state
 * unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Formatters;

public final class ContractPrintAction implements ActionListener {
  private EditFisaPanel editPanel;

  public ContractPrintAction(final EditFisaPanel editFisaPanel) {
    editPanel = editFisaPanel;
  }

  @Override
  public final void actionPerformed(final ActionEvent actionEvent) {
    TyreDataService dataService = TyreDataService.getInstance();
    // Values are read straight from the loaded fisa, so a fisa must be present when this action
    // runs.
    int clientId = EditFisaPanel.getFisa(editPanel).clientId;
    int number = EditFisaPanel.getFisa(editPanel).number;
    Timestamp date = EditFisaPanel.getFisa(editPanel).date;
    Vector items = EditFisaPanel.getItemsModel(editPanel).data;
    String plateNumber = EditFisaPanel.getFisa(editPanel).plateNumber;
    int mileage = EditFisaPanel.getFisa(editPanel).mileage;
    double price = EditFisaPanel.getPrice(editPanel);
    Timestamp dueDate = EditFisaPanel.getFisa(editPanel).dueDate;
    double discount = EditFisaPanel.getDiscount(editPanel);
    double amountDue = EditFisaPanel.getAmountDue(editPanel);
    String notes = "";
    String templatePath = FileUtils.getCurrentDir() + File.separator + "conf" + File.separator + "template_contract_depozitare.odt";
    String outputPath = FileUtils.getTempDir() + File.separator + "contract_depozitare.odt";
    Hashtable hashtable = new Hashtable();
    hashtable.put("nr", Integer.valueOf(number));
    hashtable.put("data", Formatters.DATE_FORMAT_RO.format(date));
    hashtable.put("termen", Formatters.DATE_FORMAT_RO.format(dueDate));
    hashtable.put("nrAuto", plateNumber);
    hashtable.put("nrKm", Integer.valueOf(mileage));
    hashtable.put("pret", AppInfo.format(price));
    // The advance is always printed as zero and the notes placeholder is always an empty string,
    // whatever the fisa holds.
    hashtable.put("avans", AppInfo.format(0.0));
    hashtable.put("discount", AppInfo.format(discount));
    hashtable.put("dePlata", AppInfo.format(amountDue));
    Client client = ProductRegistry.getInstance().getClient(clientId);
    hashtable.put("cumparator", client.toString());
    // A person gets the literal label CNP in the j slot and the CNP from the linked ID card, or an
    // empty cui when no card is found; every other client is cast to a legal entity and supplies
    // its own registration number and CUI.
    if (client instanceof ClientPersFizica) {
      ClientPersFizica clientPersFizica = (ClientPersFizica)client;
      hashtable.put("j", "CNP");
      int idBuletin = clientPersFizica.getIdBuletin();
      BiCi biCi;
      if ((biCi = ProductRegistry.getInstance().getIdCard(idBuletin)) != null) {
        hashtable.put("cui", biCi.getCnp());
      }
      else {
        hashtable.put("cui", "");
      }
      hashtable.put("sediu", clientPersFizica.getAddress1());
      hashtable.put("telefon", clientPersFizica.getTelefoane(","));
    }
    else {
      ClientPersJuridica clientPersJuridica = (ClientPersJuridica)client;
      hashtable.put("j", clientPersJuridica.getJ());
      hashtable.put("cui", clientPersJuridica.getCui());
      hashtable.put("sediu", clientPersJuridica.getAddress1());
      hashtable.put("telefon", clientPersJuridica.getTelefoane(","));
    }
    StringBuffer sb = new StringBuffer();
    for (int index = 0; index < items.size(); ++index) {
      TyreItem item = (TyreItem)items.elementAt(index);
      // An item whose model code is no longer known prints with blank model details, as the fisa's
      // table shows it.
      TyreModel model = dataService.findModel(item.modelCode);
      if (model == null) {
        model = new TyreModel();
        model.brand = model.name = model.loadIndex = model.speedIndex = "";
      }
      // index + 1 is added as integers before the string is joined, so the first item starts with
      // "1: " and not "01: ".
      sb.append(index + 1 + ": ");
      sb.append(model.brand + " ");
      sb.append(model.name + " ");
      sb.append(AppInfo.format(item.width));
      sb.append('/');
      sb.append(AppInfo.format(item.height));
      sb.append('/');
      sb.append(AppInfo.format(item.diameter) + "; ");
      sb.append("Indici: " + model.loadIndex + "/" + model.speedIndex + "; ");
      sb.append("DOT: " + item.dot + "; ");
      sb.append("Uzura: " + AppInfo.format(item.wear) + "; ");
      sb.append("Observatii: " + item.notes + "; ");
      // Each item ends with its rim details or the text Fara janta, then a newline, so the
      // anvelope placeholder receives one line per tyre.
      if (item.hasRim) {
        sb.append("Detalii Janta: " + item.rimDetails);
      }
      else {
        sb.append("Fara janta");
      }
      sb.append("\n");
    }
    hashtable.put("anvelope", sb.toString());
    hashtable.put("observatii", notes);
    // The path returned here, not templatePath, is what gets printed.
    String filledDocument = PrintManager.getInstance().fillTemplate(templatePath, hashtable, outputPath);
    if (PrintManager.getInstance().printOpenOffice(filledDocument, "printer_items_reports")) {
      EditFisaPanel.changeState(editPanel, FisaState.CONTRACT_PRINTED);
    }
  }
}
