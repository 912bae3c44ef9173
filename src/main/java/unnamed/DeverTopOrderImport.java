/*
 * Imports one external order at a time into the internal order system, inside a single database
 * session that is committed or rolled back and then always released. The constructor reads
 * devertop_orders_import.json from the work directory, looks up the location for each alias key,
 * and starts a DeverTopImportWorker thread with that map. For each order, importOrder resolves the
 * location and operator, replaces any pending order with the same external id, and maps item codes
 * to products, creating missing ones when a type indication is given. It then builds lines with
 * discount and VAT, adds payments from mapPaymentsToTypes, issues invoices through issueInvoice,
 * closes and commits, and calls the configured feedback URL. Orders that fail on products are kept
 * in failedOrders and skipped for the rest of the session.
 */
package unnamed;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.nomenclatura.ProductSyncResourceType;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.devertopimport.DeverTopImportConfigs;
import ro.ixsanix.restaurant.modules.livrariordersimport.CustomerInvoiceDetails;
import ro.ixsanix.restaurant.modules.livrariordersimport.FacturaByOrder;
import ro.ixsanix.restaurant.modules.livrariordersimport.Item;
import ro.ixsanix.restaurant.modules.livrariordersimport.Order;
import ro.ixsanix.restaurant.modules.livrariordersimport.OrderPayment;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportBean;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.ProductTypeIndication;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class DeverTopOrderImport {

  public static synchronized DeverTopOrderImport getInstance() {
    if (instance == null) {
      instance = new DeverTopOrderImport();
    }
    return instance;
  }

  private static DeverTopOrderImport instance;

  DeverTopImportConfigs importConfigs;

  private Map<String, String> failedOrders = new HashMap<String, String>();

  private DeverTopOrderImport() {
    // Raw map from each configured alias key to the location object found by its configured name;
    // it is built before the worker starts and handed to it.
    Map locationsPerAlias = new HashMap();
    try {
      String configPath = XmlLauncher.workDir + File.separator + "devertop_orders_import.json";

      try (FileReader configReader = new FileReader(configPath)) {
        // The date format applies to any dates inside the config file, so they must use this
        // underscore-separated pattern.
        importConfigs = new GsonBuilder().setPrettyPrinting().setDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").create()
            .fromJson(configReader, DeverTopImportConfigs.class);
      }

      for (String tippId : importConfigs.getLocationsPerAlias().keySet()) {
        String locName = importConfigs.getLocationsPerAlias().get(tippId);
        Object l = RestLogic.getInstance().findLocationByName(locName);
        locationsPerAlias.put(tippId, l);
      }

    } catch (IOException e) {
      e.printStackTrace();
      StringUtils.exitApplication();
    }
    Thread worker = new DeverTopImportWorker(this, locationsPerAlias);
    worker.setName("DeverTopImportLogic");
    worker.start();
  }

  /**
   * Used only to run CustomerRefreshTask after issueInvoice saves a new legal client, so the
   * refresh happens off the importing thread.
   */
  private ExecutorService executor = Executors.newCachedThreadPool();

  /**
   * Returns false when the order was failed earlier in this session, the operator cannot be
   * resolved, or a database error occurs. Otherwise it returns whether every item's product code
   * resolved to a product; payment mapping does not change the result.
   */
  final boolean importOrder(String key, Order order, Date dateadded, LocationFilter locationFilter, String prodGroupName,
      String prodUnitName, final String operatorAsFallback, final ProductTypeIndication productTypeIndication) {
    order.setOrigin(key);
    order.setDateadded(dateadded);

    // The external id joins a fixed prefix, the origin key and the order UUID with dashes. It is
    // the key for failedOrders, for the pending-order cleanup and for linkExternalId.
    final String deverProtocolingId = "deverTOP-" + order.getOrigin() + "-" + order.getOrderUUID();
    // A failed order is skipped before any database work, until the process restarts and the map
    // is empty again.
    if (failedOrders.get(deverProtocolingId) != null) {
      Logger.logDebugVerbose(this, "Ignoring in this session due to previous errors, order " + deverProtocolingId);
      return false;
    }
    try {
      Vector<LocationFilter> locs = new Vector<LocationFilter>();
      locs.add(locationFilter);

      final int locationId = RestLogic.getInstance().findLocation(locs).id;
      int operatorId = -1;
      String operatorEmail = order.getOperatorEmail();
      if (operatorEmail != null) {
        Operator operator = OperatorService.getInstance().findByEmail(operatorEmail);
        if (operator != null) {
          operatorId = operator.id;
        }
      }
      // Covers both an order with no operator email and an email that matches no operator. When
      // the fallback email also matches none, false is returned without marking the order failed,
      // so later passes try it again.
      if (operatorId <= 0) {
        Operator fallbackOperator = OperatorService.getInstance().findByEmail(operatorAsFallback);
        if (fallbackOperator == null) {
          Logger.logError(this, "Invalid user and fallback user . Order is ignored until fix and restart .");
          return false;
        }
        operatorId = fallbackOperator.id;
      }

      int orderId = -1;
      // Deletes every pending order already linked to this external id. A re-import therefore
      // replaces an earlier partial attempt instead of duplicating it.
      while ((orderId = RestLogic.getInstance().findPendingOrderId(deverProtocolingId)) > 0) {
        RestLogic.getInstance().deleteOrder(orderId);
      }

      // Written with its full name because the imported Order type is the external order being
      // read.
      ro.ixsanix.utils.Order o =
          RestLogic.getInstance().createOrder(locationId, operatorId, order.isProtocol());
      o.setExternalId(deverProtocolingId);
      RestLogic.getInstance().linkExternalId(o.getId(), deverProtocolingId);
      boolean success = true;
      OrderTotals totals = new OrderTotals();
      Vector<OrderLine> lines = new Vector<OrderLine>();
      // Distinct codes are collected so that all product ids are fetched in one lookup.
      List<String> prodCodes = new ArrayList<String>();
      for (Item it : order.getItems()) {
        String externalProdCod = it.getProduct_code();
        if (!prodCodes.contains(externalProdCod)) {
          prodCodes.add(externalProdCod);
        }
      }
      Map<String, Integer> internalProductIds = ProductSyncService.getInstance().findProductIds(key,
          ProductSyncResourceType.PRODUCT, prodCodes);
      for (Item it : order.getItems()) {
        // After the first unresolved item, the remaining items are not processed.
        if (success) {
          String externalProdCod = it.getProduct_code();
          Double itOriginalPrice = it.getOriginal_price();
          Integer pid = internalProductIds.get(externalProdCod);
          // Auto-creation needs a type indication. The new product takes the original price when
          // given, else the sold price. Its id is linked and stored in the map, so a later item
          // with the same code reuses it.
          if (pid == null && productTypeIndication != null) {
            // unknown product: create it automatically
            String itName = it.getName();
            Double itPrice = itOriginalPrice != null ? itOriginalPrice : it.getPrice();
            Logger.logWarning(this, "Produsul \"" + itName + "\" nu a fost gasit in baza dupa codul \"" + externalProdCod
                + "\" . Introducem produsul automat !! ");
            OnlineShopProductImportBean b = new OnlineShopProductImportBean();
            b.setTypeIndication(productTypeIndication);
            b.setPretVzCuTva(itPrice);
            b.setTitle(itName);
            ArrayList<String> codeList = new ArrayList<String>();
            codeList.add(externalProdCod);
            b.setCodes(codeList);
            b.setCodSync(externalProdCod);
            ArrayList<Integer> createdId = new ArrayList<Integer>();
            RestLogic.getInstance().createProduct(b, 2, prodGroupName, prodUnitName, false, true, false, productTypeIndication, createdId);
            pid = createdId.get(0);
            ProductSyncService.getInstance().linkProduct(key, ProductSyncResourceType.PRODUCT, pid, externalProdCod);
            internalProductIds.put(externalProdCod, pid);
          }
          if (pid == null) {
            Logger.logWarning(this, "Product not found for external code " + externalProdCod + ", product name " + it.getName()
                + " . Ignoring this product. FIX IT !!");
            success = false;
          } else {
            Product product = DataEventHub.getInstance().findProduct(pid);

            Double itPrice = it.getPrice();
            double quantity = it.getQuantity();
            OrderLine line = RestLogic.getInstance().createOrderLine(product, 0.0, quantity, it.getInstructions(), -1, -1, -1,
                -1, -1, System.currentTimeMillis(), itPrice, "", 0);
            // Without an original price from the order, the product's own price is used. For
            // example, original 12.0 and sold 10.0 give a line discount of 2.0.
            if (itOriginalPrice == null) {
              itOriginalPrice = RestLogic.getInstance().findProductPrice(product.getId());
            }
            line.originalPrice = itOriginalPrice;
            line.discount = line.originalPrice - itPrice;
            // get vat from the product's category
            SubcategoryFilter categ = DataEventHub.getInstance().findSubcategory(product.getIdCategorie());
            // The rate is converted to the fraction form that issueInvoice divides by as 1 +
            // vatRate.
            double vatRate = TvaFormatter.toFraction(VatRegistry.getInstance().findVatRate(categ.vatId).rate);
            line.vatRate = vatRate;
            totals.total += itPrice * quantity;
            lines.add(line);
          }
        }
      }
      if (success) {
        // A null map means some payment type could not be resolved. Lines, payments, invoices and
        // closing are then all skipped, and the error text has already been set on the order.
        Map<PaymentFilter, Double> paym = mapPaymentsToTypes(order);
        if (paym != null) {

          for (OrderLine line : lines) {

            // Lines are attached to the created order only here, after every item and payment
            // resolved.
            line.orderId = o.getId();

            RestLogic.getInstance().addLine(line, operatorId, -1);
          }
          // Stays true only if no payment filter has documentDePlata set, no non-aviz invoice is
          // issued and no fiscal receipt info is present. closeOrder receives its negation.
          boolean negestimate = true;
          for (PaymentFilter pf : paym.keySet()) {
            Double val = paym.get(pf);
            if (val != null) {
              double v = val.doubleValue();

              PaymentEntry pe = new PaymentEntry(pf.id, v, pf.ecrMapping, pf.label, "", 0, v);
              RestLogic.getInstance().addPayment(o, pe);
              negestimate = negestimate && !pf.documentDePlata;
            }
          }
          List<FacturaByOrder> assocInvoices = order.getAssociatedInvoices();
          if (assocInvoices != null) {
            for (FacturaByOrder inv : assocInvoices) {
              if (!inv.isAviz()) {
                negestimate = false;
                issueInvoice(inv, o.getId(), dateadded, lines);
              }
            }
          }
          List<?> fiscalRecs = order.getFiscalReceiptInfos();
          if (fiscalRecs != null) {
            // The loop only detects that the list is non-empty.
            for (Object rec : fiscalRecs) {
              negestimate = false;
            }
          }
          // The order is dated with the date passed in, not the time of import.
          RestLogic.getInstance().setOrderTimestamp(o, new Timestamp(dateadded.getTime()), null);
          RestLogic.getInstance().closeOrder(o, !negestimate);
          DbSessionManager.getInstance().commit();
          String orderUUID = order.getOrderUUID();
          // The per-key feedback URL template has its orderid placeholder filled with the order
          // UUID. A reply starting with ok in any letter case is only logged; other replies have
          // no effect.
          String url = AlephFormatter.str(importConfigs.getPushFeedbackUrls().get(key)).arg("orderid", orderUUID).fmt();
          if (Validators.correctString(url)) {
            String ret = IoUtils.trimResponse(url);
            if (ret.toLowerCase().startsWith("ok")) {
              Logger.logDebug(this, "Alias " + key + " Order " + orderUUID + " procesat OK !");
            }
          }
        }
      } else {
        Logger.logError(this, "Order " + deverProtocolingId
            + " will be ignored in this session , fix errors first and then restart ");
        // Recorded so later passes skip this order. The created order and any product created so
        // far are still committed below, and the import is reported as failed.
        failedOrders.put(deverProtocolingId, deverProtocolingId);
      }
      // Runs for both outcomes, so a failed order still keeps the created order and any
      // auto-created products.
      DbSessionManager.getInstance().commit();
      return success;
    } catch (SQLException e) {
      e.printStackTrace();
      try {
        DbSessionManager.getInstance().rollback();
        return false;
      } catch (SQLException e2) {
        e2.printStackTrace();
      }
      return false;
    } finally {
      DbSessionManager.getInstance().release();

    }
  }

  /**
   * Finds or creates the legal client by fiscal id, then issues one invoice for the given order
   * with a line per order line, carrying net, VAT and gross totals.
   */
  private void issueInvoice(FacturaByOrder inv, int orderId, Date datec, Vector<OrderLine> linesv) throws SQLException {
    Vector<Integer> orderIds = new Vector<Integer>();
    orderIds.add(orderId);

    int no = inv.getNumar();
    final Timestamp dt = new Timestamp(datec.getTime());


    double nf = 0;
    int fay = -1;
    double tv = 0;
    double total = 0;

    // The customer invoice details are dereferenced without a check, so each invoice passed in
    // must carry them.
    CustomerInvoiceDetails cid = inv.getCustomerInvoiceDetails();
    String cui = cid.getFiscalId();
    int clientID;

    Vector<ClientPersJuridica> clientsCui = ProductRegistry.getInstance().findLegalClients(cui);
    // When several clients share the fiscal id, the first one returned is used.
    if (clientsCui == null || clientsCui.size() == 0) {
    	
    String address = cid.getFiscalAddress();
    String reg = cid.getRegNo();
    String companyCui = cid.getFiscalId();
    String orgName = cid.getCustomerName();
    String phnumber = cid.getPhone();
    String cname = cid.getCustomerName();
    String oras = cid.getCity();
    String email = cid.getEmail();
    
    ClientPersJuridica pj = new ClientPersJuridica();
    pj.setAlias("");
    pj.setCui(companyCui);
    pj.setJ(reg);
    pj.setAddress1(address);
    pj.setCompanyName(orgName);
    pj.setObservatii("");
    pj.setCodFurnizor("");
    pj.setCodClient("");
    pj.setAnaliticClient("");
    pj.setAnaliticFurnizor("");
    pj.setBank(cid.getBank());
    pj.setBankIban(cid.getIban());
    pj.setCity(oras);
    pj.setCredit(0.0);
    pj.setGarantie(0.0);
    pj.setPersoanaContact("");
    pj.setPunctDeLucru("");
    pj.setLegalReprezentativeId(-1);
    pj.setIdAgent(-1);
    pj.setNrZileScadenta(0);
    pj.setTelefonMobil(phnumber);
    // This second alias call, with the customer name, is the value saved.
    pj.setAlias(cname);
    pj.setEmail(email);
    // Falls back to the first country in the list when none is named Romania.
    Country country = CountryService.getInstance().findByName("Romania");
    if (country == null) {
      country = CountryService.getInstance().getAll().elementAt(0);
    }
    pj.setIdCountry(country.id);
    clientID = ProductRegistry.getInstance().saveLegalClient(pj, "2");
    executor.submit(new CustomerRefreshTask());
    } else {
    	clientID = clientsCui.get(0).getId();
    }
    Vector linesInvoice = new Vector();
    
    for (OrderLine li : linesv) {
      // calculate vat
      double unitPriceNoTva = TvaFormatter.round(li.price / (1 + li.vatRate), 3);
      double totalNoTva = TvaFormatter.round(li.getTotal() / (1 + li.vatRate), 2);
      double tvaLine = li.getTotal() - totalNoTva;

      // The running sums become the invoice's net, VAT and gross totals passed to issue.
      nf += totalNoTva;
      tv += tvaLine;
      total += li.getTotal();

      Object il = InvoiceService.getInstance().createLine(li.codePrefix + li.code, -1, li.unitId, StockDischargeMode.faraDescarcare, li.price,
          unitPriceNoTva, tvaLine, li.flag, InvoiceService.getInstance().taxRates.findRate(li.unitId), li.unit,li.vatRate);
      linesInvoice.add(il);
    }
    // The invoice number is passed both as a number and as text, and the order date is used for
    // both date arguments.
    InvoiceService.getInstance().issue(clientID, nf, tv, total, inv.getSerie(), no, dt,
        linesInvoice, fay, dt, 3, orderIds, String.valueOf(no),"", false, 2, -1, StockLogic.COMANDA_TYPE.EFECTUAT, "");
  }

  /**
   * Returns a map of the remapped payment types and the summed values for each type, or null if a payment type
   * cannot be found. Also sets order.setTipPlataRequestedByPaymentDetailsERROR()
   */
  private Map<PaymentFilter, Double> mapPaymentsToTypes(Order order) throws SQLException {
    // The linked map keeps payment types in first-seen order and sums their amounts. For example,
    // two card payments of 10.25 and 5.5 become one entry of 15.75.
    Map<PaymentFilter, Double> foundPMS = Collections.synchronizedMap(new LinkedHashMap<PaymentFilter, Double>());
    List<OrderPayment> payments = order.getPayments();
    for (OrderPayment p : payments) {
      String paydetails = p.getPaymentType();
      Map<String, String> pdPaytype = importConfigs.getPaymentDetailsToPaymentTypeRemapping();
      if (pdPaytype != null && pdPaytype.size() > 0) {
        String payTypeName = pdPaytype.get(paydetails);
        // With a remapping present, a payment whose type has no entry in it is left out of the
        // result, not reported.
        if (payTypeName != null) {
          PaymentFilter pf = PaymentFilterService.getInstance().findByName(payTypeName);
          if (pf == null) {
            String err = AppInfo.format("Tip de plata {0} negasit / neconfigurat !! Corectati tipurile de plata !", payTypeName);
            order.setTipPlataRequestedByPaymentDetailsERROR(err);
            Logger.logError(this, err);
            return null;
          } else {
            // Each resolved payment clears the error, and a later unresolved one sets it again
            // before returning null.
            order.setTipPlataRequestedByPaymentDetailsERROR(null);
            Double total = foundPMS.get(pf);
            if (total == null) {
              total = 0.0;
            }
            foundPMS.put(pf, TvaFormatter.round(total + p.getValue(), 2));
          }
        }
      } else {
        // Without a remapping, each payment type is looked up by its own name; amounts are summed
        // per type and rounded to 2 decimals as above.
        PaymentFilter pf = PaymentFilterService.getInstance().findByName(paydetails);
        if (pf == null) {
          String err = AppInfo.format("Tip de plata {0} negasit / neconfigurat !! Corectati tipurile de plata !", paydetails);
          order.setTipPlataRequestedByPaymentDetailsERROR(err);
          Logger.logError(this, err);
          return null;
        }
        Double total = foundPMS.get(pf);
        foundPMS.put(pf, TvaFormatter.round((total == null ? 0 : total) + p.getValue(), 2));
      }
    }

    return foundPMS;
  }

}
