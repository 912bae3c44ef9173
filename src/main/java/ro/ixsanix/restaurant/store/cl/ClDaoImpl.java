/*
 * Reads and writes the restaurant back-office tables over one shared DbConnection: menus and their
 * options, production (fabricare) records, stock documents, PDA assignments, export mappings and
 * sales, payment and order reports. Most fixed queries are prepared once in
 * buildPreparedStatements, which the constructor calls, and are then reused by the accessor
 * methods. Report queries are instead assembled as SQL text and passed to
 * LoggerFactory$1.executeQuery together with the connection. buildOrderFilter produces the shared
 * "which orders" subquery that salesTotals, orderDurationMillis, queryOrderIds and loadOrderItems
 * embed inside "in ( ... )". Several static helpers take a plain Connection, so callers can run
 * them without an instance.
 */
package ro.ixsanix.restaurant.store.cl;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.TIP_ORDER;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

import unnamed.ProductRegistry;
import unnamed.Operator;
import unnamed.OrderItemReport;
import unnamed.PaymentType;
import unnamed.CriteriaKeys;
import unnamed.ConversionMapping;
import unnamed.LocationFilter;
import unnamed.AppInfo;
import unnamed.DbConnection;
import unnamed.ClDao;
import unnamed.DocumentRecord;
import unnamed.DialogTypes;
import unnamed.PaymentFilter;
import unnamed.TvaFilter;
import unnamed.TvaFormatter;
import unnamed.StringUtils;
import unnamed.CategoryFilter;
import unnamed.SubcategoryFilter;
import unnamed.OptionItem;
import unnamed.OptionRef;
import unnamed.MenuOptionItem;
import unnamed.MenuProductOption;
import unnamed.PaymentSummary;
import unnamed.TableFilter;
import unnamed.ProductionItem;
import unnamed.DailySales;
import unnamed.Menu;
import unnamed.ProductEntry;

/**
 * Implements ClDao with one set of PreparedStatement fields per instance. Each statement object is
 * reused on every call, so the parameters set by one call stay bound until the next call
 * overwrites them, and two callers using the same instance at once would share those bindings.
 * Some statements are public fields and are bound directly by outside code, so their parameter
 * order is part of the contract.
 */
public class ClDaoImpl implements ClDao {
	
	/**
	 * Every statement and every built query in this class runs on this connection. The constructor
	 * sets it before buildPreparedStatements runs, and that method needs it to be present.
	 */
	public DbConnection dbConnection;
	private PreparedStatement selectStockByRecipe;

	public PreparedStatement selectProductByPreparatStock;
	
	public PreparedStatement insertPreparat;
	private PreparedStatement insertFabricare;		
	public PreparedStatement selectFabricareById;
	private PreparedStatement insertFabricareItem;
	private PreparedStatement selectFabricareItems;
	public PreparedStatement selectFabricareInPeriod;	
	public PreparedStatement updateFabricare;
	private PreparedStatement deleteFabricareItems;
	public PreparedStatement deleteFabricare;
	private PreparedStatement selectDocumentsInPeriod;
	public PreparedStatement selectDocumentById;
	public PreparedStatement selectDocumentsByStatus;
	public PreparedStatement updateDocumentStatusUntil;
	public PreparedStatement updateDocumentStatus;
	private PreparedStatement updateDocumentStatusAfter;
	public PreparedStatement insertFacturaDocument;
	public PreparedStatement insertModifPretDocument;
	private PreparedStatement insertOrderDocument;
	public PreparedStatement insertConsumDocument;
	public PreparedStatement insertCorectieDocument;
	public PreparedStatement insertTransferDocument;
	public PreparedStatement insertFacturaEmisaDocument;
	private PreparedStatement updateDocument;
	private PreparedStatement insertFabricareDocument;
	private PreparedStatement selectLastClosedDocumentTime;
	public PreparedStatement deletePdaMese;
	public PreparedStatement insertPdaMasa;
	private PreparedStatement selectPdaByTable;
	public PreparedStatement deletePdaUsers;
	
	public PreparedStatement insertPdaUser;
	public PreparedStatement selectPdaByUser;
	
	private PreparedStatement selectMenus;
	public PreparedStatement selectMenuById;	
	public PreparedStatement insertMenu;
	private PreparedStatement deleteMenu;
	private PreparedStatement updateMenu;
	public PreparedStatement selectMenuIdByLabel;
	
	public PreparedStatement selectMenuIdByCodSync;
	private PreparedStatement updateMenuCodSync;

	private PreparedStatement insertMenuOption;
	
	public PreparedStatement deleteMenuOption;	
	private PreparedStatement selectOptions;
	public PreparedStatement selectOptionLabel;	
	private PreparedStatement selectMenuOptionItems;
	private PreparedStatement selectAllMenuOptions;
	public PreparedStatement selectOptionIdByLabel;
	private PreparedStatement deleteMenuOptions;
	private PreparedStatement selectMenuOptionNames;
	private PreparedStatement selectProductEntries;
	
	public PreparedStatement updateOrderDocumentFiscal;	
	public PreparedStatement countOpenOrders;
	public PreparedStatement selectOpenOrdersTotal;
	public PreparedStatement selectOpenOrderIds;
	public PreparedStatement deleteCorrections;
	public PreparedStatement selectFiscalOrdersByPaymentType;
	public PreparedStatement selectExportMappings;
	public PreparedStatement selectExportMappingByCode;
	public PreparedStatement selectExportMappingByProduct;
	public PreparedStatement selectExportMappingByStock;
	public PreparedStatement insertExportMapping;
	public PreparedStatement updateExportMappingCode;
	public PreparedStatement updateExportMappingTva;
	
	
	/**
	 * The statements are prepared straight away, so a new instance is usable at once. A connection
	 * that cannot prepare them fails here and not on first use.
	 */
	public ClDaoImpl(DbConnection dbconn) {
		this.dbConnection = dbconn;
		buildPreparedStatements();
	}

	/**
	 * Puts the sequence name inside nextval('...') as text and reads the first column of the first
	 * row. The result is -1 only when the query returns no row, so callers can tell "no value"
	 * apart from any real sequence value.
	 */
	public final int nextSequenceValue(String sequenceName) throws SQLException {		
		ResultSet sequenceSet;
		int nextValue = -1;
		sequenceSet = LoggerFactory$1.executeQuery("select nextval('" + sequenceName + "')", this.dbConnection);
		if (sequenceSet.next())
			nextValue = sequenceSet.getInt(1);
		sequenceSet.close();
		return nextValue;
	}

	/**
	 * Both human-facing counters (receipt and order) start again from 1. The receipt sequence is
	 * reset first and the order sequence second. Each statement runs on its own, so if the second
	 * one fails, the first restart has already been applied.
	 */
	public final void resetReceiptAndOrderSequences() {		
		String receiptSequence = "alter sequence sequence_receiptid_human restart with 1";
		String orderSequence = "alter sequence sequence_orderid_human restart with 1";
		LoggerFactory$1.executeUpdate(receiptSequence, this.dbConnection);
		LoggerFactory$1.executeUpdate(orderSequence, this.dbConnection);
	}
	
	
	/**
	 * Reads the columns produced by the mappingQuery text in buildPreparedStatements. That query
	 * turns a NULL stock, product or VAT rate into -1 with coalesce. For example, a mapping row
	 * with only id_product 42 set comes back with productId 42, stockId -1 and tva -1.0.
	 */
	public static ConversionMapping readConversionMapping(ResultSet mappingRow) throws SQLException {
		ConversionMapping conversionMapping = new ConversionMapping();
		conversionMapping.codExtern = mappingRow.getString("cod_extern");
		conversionMapping.productId = mappingRow.getInt("product_id");		
		conversionMapping.stockId = mappingRow.getInt("stock_id");
		conversionMapping.tva = mappingRow.getDouble("tva");
		return conversionMapping;
	}

	/**
	 * Builds a map from stock id to the buy price on that stock's newest FISE_ACTIVE row. The
	 * correlated subquery keeps, for each id_stock, only the rows whose add_time equals the
	 * stock's maximum add_time. If two rows share that maximum, both are returned and the later
	 * put replaces the earlier one. The query sorts only by id_stock, so it does not fix which of
	 * the two wins. An empty table gives an empty map.
	 */
	public static Hashtable<Integer, Double> loadStockBuyPrices(Connection dbConnection) throws SQLException {	
		Hashtable<Integer, Double> stockBuyPricesTable = new Hashtable<Integer, Double>();
		ResultSet stockBuyPricesSet = LoggerFactory$1.executeQuery("select BUY_PRICE, id_stock, add_time from FISE_ACTIVE a where add_time = (select max(add_time) from FISE_ACTIVE b where a.id_stock = b.id_stock) order by id_stock", dbConnection);
		double buyPrice;
		int stockId;
		while (stockBuyPricesSet.next()) {
			buyPrice = stockBuyPricesSet.getDouble("buy_price");
			stockId = stockBuyPricesSet.getInt("id_stock");
			stockBuyPricesTable.put(stockId, buyPrice);
		}
		stockBuyPricesSet.close();
		return stockBuyPricesTable;
	}

	/**
	 * Returns {gross, discount}: index 0 sums ppu × quantity_float and index 1 sums discount ×
	 * quantity_float over the sales of the orders matched by buildOrderFilter. Waiter-session
	 * statuses are off here, so only statuses 3 and 4 count. For example, sales of 2 × 10.0 and 1
	 * × 5.0 with a 1.0 discount on the first give {25.0, 2.0}. A sum over no rows is SQL NULL, and
	 * JDBC getDouble reads that as 0.
	 */
	public final double[] salesTotals(Hashtable orderCriteria, int filtruStatusNota) throws SQLException {
		double[] totals = new double[2];
		ResultSet totalsSet = LoggerFactory$1.executeQuery("select sum(ppu * quantity_float), sum(discount * quantity_float) from sales where id_order in ( " + buildOrderFilter(orderCriteria, filtruStatusNota, false, false) + " )", this.dbConnection);
		if (totalsSet.next()) {
			totals[0] = totalsSet.getDouble(1);
			totals[1] = totalsSet.getDouble(2);
		}
		totalsSet.close();
		return totals;
	}
	
	/**
	 * Adds up closedate − opendate in milliseconds over every matched order. For example, an order
	 * opened at 12:00 and closed at 12:45 adds 2,700,000. Only statuses 3 and 4 are matched,
	 * because both flags given to buildOrderFilter are false.
	 */
	public final long orderDurationMillis(Hashtable orderCriteria, int filtruStatusNota) throws SQLException {	
		long duration = 0;
		ResultSet durationSet = LoggerFactory$1.executeQuery("select closedate, opendate from orders where id in ( " + buildOrderFilter(orderCriteria, filtruStatusNota, false, false) + " )", this.dbConnection);
		Timestamp closeDate, openDate;
		long diff;
		while (durationSet.next()) {
			closeDate = durationSet.getTimestamp("closedate");
			openDate = durationSet.getTimestamp("opendate");
			diff = closeDate.getTime() - openDate.getTime();
			duration += diff;
		}
		durationSet.close();
		return duration;
	}
	
	/**
	 * Each filter is bound twice to match the SQL pattern "(column = ? or ? = -1)". Passing -1 for
	 * idProdus or idSubcategory therefore turns that filter off. The codExtern argument is matched
	 * against products_barcodes.barcode, and passing the literal string "NULL" turns the barcode
	 * filter off. Only products with status 1 are listed, ordered by subcategory label and then
	 * product label.
	 */
	public final Vector<ProductEntry> loadProductEntries(int idProdus, String codExtern, int idSubcategory) throws SQLException {
		Vector<ProductEntry> tableContent = new Vector<ProductEntry>();
		this.selectProductEntries.setInt(1, idProdus);
		this.selectProductEntries.setInt(2, idProdus);
		this.selectProductEntries.setInt(3, idSubcategory);
		this.selectProductEntries.setInt(4, idSubcategory);
		this.selectProductEntries.setString(5, codExtern);
		this.selectProductEntries.setString(6, codExtern);
		ResultSet mainSet = this.selectProductEntries.executeQuery();
		while(mainSet.next()) {
			ProductEntry productEntry = new ProductEntry();

			// The stock and recipe tables are joined with left joins, so a product that has no
			// finished-goods stock reads id_stoc as 0. Such a product is treated as a recipe
			// product, and its price comes from produse_reteta. A product with neither gets
			// recipeId 0 and price 0, because getDouble reads NULL as 0.
			if (mainSet.getInt("id_stoc") > 0) {
				productEntry.stockId = mainSet.getInt("id_stoc");				
				productEntry.price = mainSet.getDouble("pret_finit");
			}
			else {
				productEntry.recipeId = mainSet.getInt("id_reteta");				
				productEntry.price = mainSet.getDouble("pret_reteta");
			}
			productEntry.internalCode = mainSet.getString("cod_intern");
			mainSet.getString("categorie");
			productEntry.label = mainSet.getString("label");
			// to_print is stored as an integer, and only the value 1 counts as true.
			productEntry.toPrint = (mainSet.getInt("to_print") == 1);
			productEntry.productId = mainSet.getInt("id_product");
			// cod_bare is one string with all of the product's barcodes joined by ", " in barcode
			// order (string_agg). It is null when the product has no barcode.
			productEntry.barcodes = mainSet.getString("cod_bare");
			productEntry.categoryId = mainSet.getInt("id_categorie");
			tableContent.add(productEntry);
		}
		mainSet.close();
		return tableContent;
	}
	

	/**
	 * Puts one document back to status 1, the status that every document insert in this class also
	 * uses. No other column is touched.
	 */
	public final void resetDocumentStatus(int documentId) throws SQLException {
		this.updateDocumentStatus.setInt(1, 1);
		this.updateDocumentStatus.setInt(2, documentId);
		this.updateDocumentStatus.execute();	
	}

	/**
	 * Loads the documents whose time_document lies in [fromDate, toDate), ordered by time and then
	 * id. documentType is turned into the fiscal filter value: 2 gives fiscal = 1, 3 gives fiscal
	 * = 0, and any other value gives -1. With -1 the SQL condition "(fiscal = ? or ? = -1)" is
	 * true, so every document is returned.
	 */
	public final Vector loadDocuments(Timestamp fromDate, Timestamp toDate, int documentType) throws SQLException {
		Vector<DocumentRecord> documentRecords = new Vector<DocumentRecord>();
		this.selectDocumentsInPeriod.setTimestamp(1, fromDate);
		this.selectDocumentsInPeriod.setTimestamp(2, toDate);
		int value;
		switch (documentType) {
		case 2:
			value = 1;
			break;
		case 3:
			value = 0;
			break;
		default:
			value = -1;
			break;	
		}
		this.selectDocumentsInPeriod.setInt(3, value);
		this.selectDocumentsInPeriod.setInt(4, value);
		ResultSet mainSet = this.selectDocumentsInPeriod.executeQuery();
		while (mainSet.next()) {
			DocumentRecord recordBody = readDocumentRecord(mainSet);
			documentRecords.add(recordBody);
		}
		mainSet.close();
			
		return documentRecords;
	}

	/**
	 * Maps one row of the shared documentQuery. That query replaces a NULL reference column with
	 * 0, so a zero id means the document is not linked to that kind of record. fiscal is true only
	 * for the value 1. The comanda_type integer is turned into the enum by StockLogic. Checked SQL
	 * errors are rethrown through sneakyThrow, so the method can declare no throws clause.
	 */
	public static DocumentRecord readDocumentRecord(ResultSet mainSet) {
		try {
			DocumentRecord documentRecord = new DocumentRecord();
			documentRecord.name = mainSet.getString("nume");
			documentRecord.documentTime = mainSet.getTimestamp("time_document");
			documentRecord.status = mainSet.getInt("status");
			documentRecord.orderId = mainSet.getInt("nota");
			documentRecord.consumId = mainSet.getInt("consum");
			documentRecord.transferId = mainSet.getInt("transfer");
			documentRecord.fabricareId = mainSet.getInt("fabricare");
			documentRecord.issuedInvoiceId = mainSet.getInt("factura_emisa");
			documentRecord.correctionId = mainSet.getInt("corectie");
			documentRecord.priceChangeId = mainSet.getInt("modif_pret");
			documentRecord.invoiceId = mainSet.getInt("factura");
			documentRecord.fiscal = (mainSet.getInt("fiscal") == 1);
			documentRecord.id = mainSet.getInt("id");
			documentRecord.comandaType = StockLogic.getInstance().getComandaType(mainSet.getInt("comanda_type"));
			return documentRecord;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Returns the latest time_document among documents with status 3. An aggregate without GROUP
	 * BY still returns one row, so when no document has status 3 the row holds NULL and
	 * getTimestamp returns null. In that case the epoch default is replaced by null and is not
	 * what the caller receives.
	 */
	public final Timestamp getMaxDocumentTime() throws SQLException {
		Timestamp maxTime = new Timestamp(0);
		ResultSet periodSet = this.selectLastClosedDocumentTime.executeQuery();
		if (periodSet.next())
			maxTime = periodSet.getTimestamp(1);
		periodSet.close();
		return maxTime; 	
	}

	/**
	 * Adds only the header row, holding the warehouse and the production time. The generated id is
	 * not read back here, so a caller needs it from elsewhere before it can call
	 * insertFabricareItemRow.
	 */
	public final void insertFabricareRecord(int warehouseId, Timestamp productionTime) throws SQLException {
		this.insertFabricare.setInt(1, warehouseId);
		this.insertFabricare.setTimestamp(2, productionTime);
		this.insertFabricare.execute();	
	}

	/**
	 * Links one recipe product (a produse_reteta id, as the item query joins it) and its produced
	 * quantity to an existing fabricare id.
	 */
	public final void insertFabricareItemRow(int fabricareId, int idProdusReteta, double quantity) throws SQLException {
		this.insertFabricareItem.setInt(1, fabricareId);
		this.insertFabricareItem.setInt(2, idProdusReteta);
		this.insertFabricareItem.setDouble(3, quantity);
		this.insertFabricareItem.execute();
	}

	/**
	 * Inner joins are used through produse_reteta to products, so an item is only returned when
	 * its recipe product still has a products row. produs carries that product's label.
	 */
	public final Vector loadFabricareItems(int fabricareId) throws SQLException {
		Vector<ProductionItem> entries = new Vector<ProductionItem>();
		this.selectFabricareItems.setInt(1, fabricareId);
		ResultSet mainSet = this.selectFabricareItems.executeQuery();
		ProductionItem pi;
		while (mainSet.next()) {
			pi = new ProductionItem();
			pi.quantity = mainSet.getDouble("quantity");
			pi.fabricareId = mainSet.getInt("id_fabricare");
			pi.recipeProductId = mainSet.getInt("id_produs_reteta");
			pi.productName = mainSet.getString("produs");
			entries.add(pi);
		}
		mainSet.close();		
		return entries;	
	}
	

	/**
	 * Returns the ids of every PDA assigned to the table in pda_mese. Duplicate rows stay
	 * duplicated, and the list is empty when the table has none.
	 */
	public final Vector loadPdaTables(int idTable) throws SQLException {
		Vector<Integer> pdas = new Vector<Integer>();		
		this.selectPdaByTable.setInt(1, idTable);
		ResultSet mainSet = this.selectPdaByTable.executeQuery();
		while (mainSet.next())
			pdas.add(mainSet.getInt("pda"));
		mainSet.close();
		return pdas;
	}

	/**
	 * Reads every menu column used elsewhere. activ (the flag the user edits) and status (1 =
	 * live, 2 = removed by deactivateMenuById) are separate columns and mean different things.
	 */
	public static Menu readMenu(ResultSet mainSet) throws SQLException {
		Menu menuRow = new Menu();
		menuRow.label = mainSet.getString("label");
		menuRow.active = (mainSet.getInt("activ") == 1);
		menuRow.days = mainSet.getString("zile");
		menuRow.startTime = mainSet.getString("orastart");
		menuRow.stopTime = mainSet.getString("orastop");
		menuRow.id = mainSet.getInt("id");
		menuRow.codSync = mainSet.getString("cod_sync");
		menuRow.status = mainSet.getInt("status");
		return menuRow;
	}

	/**
	 * Both bound values are -1, so the "activ = ? or -1 = ?" condition is true for every row and
	 * all menus are read. The filter then keeps status 1 only. "Active" here therefore means not
	 * deactivated, whatever the activ flag says.
	 */
	public final Vector<Menu> loadActiveMenus() throws SQLException {
		Vector<Menu> meniuriActive = new Vector<Menu>();
		selectMenus.setInt(1, -1);
		selectMenus.setInt(2, -1);
		ResultSet mainSet = selectMenus.executeQuery();
		Menu tempMenu;
		while (mainSet.next()) {
			tempMenu = readMenu(mainSet);
			if (tempMenu.status == 1)
				meniuriActive.add(tempMenu);
		}
		mainSet.close();
		return meniuriActive;
	}

	/**
	 * The update statement also sets status = 1, so saving a menu that was deactivated brings it
	 * back. isActive is stored as 1 or 0.
	 */
	public final void updateMenuFields(String label, boolean isActive, String zileString, String oraStart, String oraStop, int id_meniu) throws SQLException {
		updateMenu.setString(1, label);
		updateMenu.setInt(2, (isActive? 1 : 0));
		updateMenu.setString(3, zileString);
		updateMenu.setString(4, oraStart);
		updateMenu.setString(5, oraStop);
		updateMenu.setInt(6, id_meniu);
		updateMenu.execute();
	}

	/**
	 * A soft delete: the row stays in place with status 2. Lookups by label or cod_sync and
	 * loadActiveMenus only match status 1, so they no longer find it. Its optiuni_produse rows are
	 * left untouched.
	 */
	public final void deactivateMenuById(int idMeniu) throws SQLException {
		deleteMenu.setInt(1, idMeniu);
		deleteMenu.execute();
	}

	/**
	 * A subcategory or product id of zero or less is stored as SQL NULL, so an option can be tied
	 * to a subcategory, to a product, to both or to neither. loadMenuOptionItems reads such a NULL
	 * back as -1 through coalesce. For example, idSubcategory 0 and idProduct 15 store (NULL, 15),
	 * which reads back as (-1, 15).
	 */
	public final void insertMenuOptionRow(int idMeniu, int idSubcategory, int idProduct, int idOptiune, double pret, double cantitate) throws SQLException {
		insertMenuOption.setInt(1, idMeniu);
		if (idSubcategory > 0)
			insertMenuOption.setInt(2, idSubcategory);
		else
			insertMenuOption.setNull(2, java.sql.Types.INTEGER);
		if (idProduct > 0)
			insertMenuOption.setInt(3, idProduct);
		else
			insertMenuOption.setNull(3, java.sql.Types.INTEGER);
		insertMenuOption.setInt(4, idOptiune);
		insertMenuOption.setDouble(5, pret);
		insertMenuOption.setDouble(6, cantitate);
		insertMenuOption.execute();
	}

	/**
	 * Lists every row of optiuni in the order the database returns them, with only the id and the
	 * label read.
	 */
	public final Vector loadOptions() throws SQLException {
		Vector<OptionItem> optionList = new Vector<OptionItem>();		
		ResultSet mainSet = this.selectOptions.executeQuery();
		OptionItem optionItem;
		while (mainSet.next()) {
			optionItem = new OptionItem();
			optionItem.id = mainSet.getInt("id");
			optionItem.label = mainSet.getString("label");
			
			optionList.add(optionItem);
		}
		mainSet.close();
		return optionList;
	}

	/**
	 * Lists the option entries of one menu. idOptiune is bound twice for the "(id_optiune = ? or ?
	 * = -1)" pattern, so passing -1 returns every option of the menu. The missing product and
	 * subcategory labels come back as "-" and the missing ids as -1. Rows are sorted by option
	 * label, then subcategory, then product.
	 */
	public final Vector<MenuOptionItem> loadMenuOptionItems(int idMeniu, int idOptiune) throws SQLException {
		Vector<MenuOptionItem> optionsItems = new Vector<MenuOptionItem>();
		MenuOptionItem optionsItem;
		selectMenuOptionItems.setInt(1, idMeniu);
		selectMenuOptionItems.setInt(2, idOptiune);
		selectMenuOptionItems.setInt(3, idOptiune);
		ResultSet mainSet = this.selectMenuOptionItems.executeQuery();
		while (mainSet.next()) {
			optionsItem = new MenuOptionItem();
			
			optionsItem.optionName = mainSet.getString("optiune");
			int idProduct = mainSet.getInt("id_product");
			int idSubcategory = mainSet.getInt("id_subcategory");
			
			optionsItem.subcategoryId = idSubcategory;
			optionsItem.productId = idProduct;
			optionsItem.price = mainSet.getDouble("pret");
			optionsItem.quantity = mainSet.getDouble("cantitate");
			optionsItem.productLabel = mainSet.getString("product");
			optionsItem.subcategoryLabel = mainSet.getString("subcategory");
			optionsItem.id = mainSet.getInt("id");
						
			optionsItems.add(optionsItem);
		}
		mainSet.close();
		return optionsItems;	
	}
	
	/**
	 * Runs the buildOrderFilter subquery by itself, with the waiter-session flags off so only
	 * statuses 3 and 4 count. It collects the first column, which is the order id.
	 */
	private Vector queryOrderIds(Hashtable orderCriteria, int statusNota) throws SQLException {
		String orderQuery = buildOrderFilter(orderCriteria, statusNota, false, false);
		System.out.println("executing query : " + orderQuery);
		Logger.logDebugVerbose(this, "executing query : " + orderQuery);
		ResultSet orderSet = LoggerFactory$1.executeQuery(orderQuery, this.dbConnection);
		Vector<Integer> orderIds = new Vector<Integer>();
		while (orderSet.next())
			orderIds.add(orderSet.getInt(1));
		orderSet.close();
		return orderIds;
	}

	
	/**
	 * Counts by loading every matching id into memory and taking the size of the list.
	 */
	public final int countOrders(Hashtable criteria, int filtruStatusNota) throws SQLException {
		return queryOrderIds(criteria, filtruStatusNota).size();  
	}

	
	@Override
	public void buildPreparedStatements() {
		updateExportMappingCode = dbConnection.prepareStatement("update conta_export_mapping set cod_extern = ? where id = ?");
		updateExportMappingTva = dbConnection.prepareStatement("update conta_export_mapping set cota_tva = ? where id_stock = ?");
		// The coalesce calls turn a missing stock, product or VAT rate into -1, which is what
		// readConversionMapping receives. The three filtered variants below append their where
		// clause to this base text.
		String mappingQuery = "select cod_extern, coalesce(id_stock, -1) as stock_id ,  coalesce(id_product, -1) as product_id, coalesce(cota_tva, -1) as tva  from conta_export_mapping ";
		insertExportMapping = dbConnection.prepareStatement("insert into conta_export_mapping ( id_stock, id_product, cod_extern) values ( ?, ? , ?)");
		selectExportMappings = dbConnection.prepareStatement(mappingQuery);
		selectExportMappingByCode = dbConnection.prepareStatement(mappingQuery + " where cod_extern = ?");
		selectExportMappingByProduct = dbConnection.prepareStatement(mappingQuery + " where id_product = ?");
		selectExportMappingByStock = dbConnection.prepareStatement(mappingQuery + " where id_stock = ?");
		insertModifPretDocument = dbConnection.prepareStatement("insert into documente (time_document, nume, id_modif_pret, status, fiscal) values ( ?, ?, ? , 1, ?)");
		selectFiscalOrdersByPaymentType = dbConnection.prepareStatement("select orders.id from orders inner join rest_incasari on orders.id = rest_incasari.id_order where rest_incasari.id_tip_plata = ? and orders.fiscal='true'");
		deleteCorrections = dbConnection.prepareStatement("delete from corrections");
		updateOrderDocumentFiscal = dbConnection.prepareStatement("update documente set fiscal = ?, status = 1 where id_order = ?");
		dbConnection.prepareStatement("select optiuni_produse.pret as pret from optiuni_produse where id = ?");
		selectProductEntries = dbConnection.prepareStatement("select products.label, stocks.sell_price as pret_finit, produse_reteta.sell_price as pret_reteta, stocks.id as id_stoc, produse_Reteta.id as id_reteta, subcategories.label as categorie, subcategories.id as id_categorie, products.to_print, products.id as id_product,(select string_agg(products_barcodes.barcode, ', ' order by barcode) from products_barcodes where products_barcodes.id_product = products.id) as cod_bare, products.cod as cod_intern from products inner join subcategories on products.id_subcategory = subcategories.id left join produse_reteta on products.id = produse_reteta.id_product left join produse_finite on products.id = produse_finite.id_product left join stocks on produse_finite.id_stock = stocks.id where products.status = 1 and (products.id = ? or ? = -1 ) and (products.id_subcategory = ? or ? = -1 ) and (products.id in (select id_product from products_barcodes where products_barcodes.barcode = ?) or ? ='NULL' ) order by categorie, products.label");
		selectMenuOptionNames = dbConnection.prepareStatement("select distinct(optiuni.label) as optiune, optiuni.id as id_optiune from optiuni_produse inner join optiuni on optiuni_produse.id_optiune = optiuni.id where optiuni_produse.id_meniu = ? order by optiune ");
		selectMenuOptionItems = dbConnection.prepareStatement("select optiuni_produse.id, coalesce(products.label, '-') as product, coalesce(subcategories.label, '-') as subcategory, optiuni.label as optiune, optiuni_produse.pret as pret, optiuni_produse.cantitate as cantitate, coalesce(optiuni_produse.id_product, -1) as id_product, coalesce(optiuni_produse.id_subcategory, -1) as id_subcategory from optiuni_produse inner join optiuni on optiuni_produse.id_optiune = optiuni.id left outer join products on optiuni_produse.id_product = products.id left outer join subcategories on optiuni_produse.id_subcategory = subcategories.id where optiuni_produse.id_meniu = ?  and ( optiuni_produse.id_optiune = ? or ? = -1 ) order by optiune, subcategory, product ");
		selectMenuById = dbConnection.prepareStatement("select * from meniuri where id = ?");
		selectOptions = dbConnection.prepareStatement("select * from optiuni");
		// Together with loadActiveMenus, passing -1 for both parameters returns all menus. Passing
		// 1 or 0 returns only menus whose activ flag has that value.
		selectMenus = dbConnection.prepareStatement("select * from meniuri where activ = ? or -1 = ? ");
		insertMenu = dbConnection.prepareStatement("insert into meniuri ( label, zile, orastart, orastop, cod_sync ) values ( ?, ?, ?, ?, ? )");
		updateMenu = dbConnection.prepareStatement("update meniuri set label = ?, activ = ?, zile = ?, orastart = ?, orastop = ?, status = 1 where id = ?");
		deleteMenu = dbConnection.prepareStatement("update meniuri set status = 2 where id = ?");
		insertMenuOption = dbConnection.prepareStatement("insert into optiuni_produse ( id_meniu , id_subcategory, id_product, id_optiune, pret, cantitate ) values ( ?, ?, ?, ?, ?, ? )");
		deleteMenuOption = dbConnection.prepareStatement("delete from optiuni_produse where id = ?");
		insertPdaMasa = dbConnection.prepareStatement("insert into pda_mese( id_table, pda ) values ( ?, ? )");
		selectPdaByTable = dbConnection.prepareStatement("select pda from pda_mese where id_table = ?");
		deletePdaMese = dbConnection.prepareStatement("delete from pda_mese");
		insertPdaUser = dbConnection.prepareStatement("insert into pda_users( id_user, pda ) values ( ?, ? )");
		selectPdaByUser = dbConnection.prepareStatement("select pda from pda_users where id_user = ?");
		// Binding -1 twice empties pda_users completely. Any other value removes only that PDA's
		// user assignments.
		deletePdaUsers = dbConnection.prepareStatement("delete from pda_users where (pda = ? or ? = -1)");
		selectLastClosedDocumentTime = dbConnection.prepareStatement("select max(time_document) from documente where status = 3");
		insertFacturaDocument = dbConnection.prepareStatement("insert into documente (time_document, nume, id_factura, status, fiscal, comanda_type) values ( ?, ?, ? , 1, ?, ?)");
		insertOrderDocument = dbConnection.prepareStatement("insert into documente (time_document, nume, id_order, status, fiscal, comanda_type) values ( ?, ?, ? , 1, ?, ?)");
		insertConsumDocument = dbConnection.prepareStatement("insert into documente (time_document, nume, id_consum, status, fiscal) values ( ?, ?, ? , 1, ?)");
		insertCorectieDocument = dbConnection.prepareStatement("insert into documente (time_document, nume, id_corectie, status, fiscal) values ( ?, ?, ? , 1, ?)");
		dbConnection.prepareStatement("insert into documente (time_document, nume, id_alterare_pret, status) values ( ?, ?, ? , 1)");
		insertTransferDocument = dbConnection.prepareStatement("insert into documente (time_document, nume, id_transfer, status) values ( ?, ?, ? , 1)");
		insertFacturaEmisaDocument = dbConnection.prepareStatement("insert into documente (time_document, nume, id_factura_emisa, status, fiscal, comanda_type) values ( ?, ?, ? , 1, ?, ?)");
		updateDocument = dbConnection.prepareStatement("update documente set time_document = ?, nume = ?, fiscal = ?, comanda_type = ? where id = ?");
		insertFabricareDocument = dbConnection.prepareStatement("insert into documente (time_document, nume, id_fabricare, status) values ( ?, ?, ? , 1)");
		updateDocumentStatus = dbConnection.prepareStatement("update documente set status = ? where id = ?");
		updateDocumentStatusAfter = dbConnection.prepareStatement("update documente set status = ? where time_document > ?");
		selectFabricareInPeriod = dbConnection.prepareStatement("select products.label as produs, fabricare_items.quantity as cantitate, produse_reteta.sell_price as pretCuTva, fabricare.dateadd, fabricare.id as id_productie, fabricare.id_magazie as id_magazie from fabricare inner join fabricare_items on fabricare.id = fabricare_items.id_fabricare inner join produse_reteta on fabricare_items.id_produs_reteta = produse_reteta.id inner join products on produse_reteta.id_product = products.id where fabricare.dateadd >= ? and fabricare.dateadd < ? order by products.label");
		selectFabricareById = dbConnection.prepareStatement("select * from fabricare where id = ?");
		insertFabricare = dbConnection.prepareStatement("insert into fabricare ( id_magazie, dateadd) values ( ?, ?)");
		updateFabricare = dbConnection.prepareStatement("update fabricare set id_magazie = ? , dateadd = ? where id = ?");
		deleteFabricareItems = dbConnection.prepareStatement("delete from fabricare_items where id_fabricare = ?");
		deleteFabricare = dbConnection.prepareStatement("delete from fabricare where id = ?");
		insertFabricareItem = dbConnection.prepareStatement("insert into fabricare_items ( id_fabricare, id_produs_reteta, quantity) values ( ?, ?, ?)");
		selectFabricareItems = dbConnection.prepareStatement("select fabricare_items.*, products.label as produs from fabricare_items inner join produse_reteta on fabricare_items.id_produs_reteta = produse_Reteta.id inner join products on produse_reteta.id_product = products.id where id_fabricare = ?");
		updateDocumentStatusUntil = dbConnection.prepareStatement("update documente set status = ? where time_document <= ? and status = ?");
		// The shared document column list, used with three different where clauses. Every
		// reference column is passed through coalesce to 0, which is what readDocumentRecord
		// relies on to tell which kind of record a document belongs to.
		String documentQuery = "select nume, time_document, status, fiscal, coalesce(id_factura, 0) as factura, coalesce(id_order, 0) as nota, coalesce(id_consum, 0) as consum, coalesce(id_transfer, 0) as transfer, coalesce(id_fabricare, 0) as fabricare, coalesce(id_factura_emisa, 0) as factura_emisa, coalesce(id_corectie, 0) as corectie, coalesce(id_modif_pret, 0) as modif_pret, id, comanda_type from documente";
		selectDocumentById = dbConnection.prepareStatement(documentQuery + " where documente.id = ? ");
		selectDocumentsByStatus = dbConnection.prepareStatement(documentQuery + " where status = ?  order by time_document, id");
		dbConnection.prepareStatement(documentQuery + " where NOT (status = ?)  order by time_document, id");
		selectDocumentsInPeriod = dbConnection.prepareStatement(documentQuery
				+ " where time_document >= ? and time_document < ? and (fiscal = ? or ? = -1) order by time_document, id");
		// Only stocks with status 1 are joined in, so findStockIdByReteta ignores prepared stocks
		// that have been deactivated.
		selectStockByRecipe = dbConnection.prepareStatement("select preparate.id_stock as id_stock from preparate inner join stocks on preparate.id_stock = stocks.id where id_reteta = ? and stocks.status = 1");
		selectProductByPreparatStock = dbConnection.prepareStatement("select produse_reteta.id_product from preparate inner join produse_reteta on preparate.id_reteta = produse_reteta.id where preparate.id_stock = ?");
		insertPreparat = dbConnection.prepareStatement("insert into preparate ( id_reteta, id_stock ) values ( ?, ? )");
		countOpenOrders = dbConnection.prepareStatement("select count(id) from orders where closedate is null");
		// Sums the line values of the orders that have no closedate yet. A sum over no rows is
		// NULL, which reads as 0 through getDouble.
		selectOpenOrdersTotal = dbConnection.prepareStatement("select sum(quantity_float * sales.ppu ) as total from sales where id_order in (select id from orders where closedate is null)");
		selectOpenOrderIds = dbConnection.prepareStatement("select id from orders where closedate is null");
		selectAllMenuOptions = dbConnection.prepareStatement("select * from optiuni_produse");
		selectOptionLabel = dbConnection.prepareStatement("select label from optiuni where id = ?");
		selectMenuIdByLabel = dbConnection.prepareStatement("select id from meniuri where label = ? and status = 1");
		selectOptionIdByLabel = dbConnection.prepareStatement("select id from optiuni where label = ?");
		// Binding -1 twice clears optiuni_produse for every menu. Any other id clears only that
		// menu's options.
		deleteMenuOptions = dbConnection.prepareStatement("delete from optiuni_produse where (id_meniu = ? or ? = -1)");
		selectMenuIdByCodSync = dbConnection.prepareStatement("select id from meniuri where cod_sync = ? and status = 1");
		updateMenuCodSync = dbConnection.prepareStatement("update meniuri set cod_sync = ? where id = ?");
	}

	/**
	 * Removes every item of one fabricare but keeps the header row, so new items can be written
	 * under the same id.
	 */
	public final void deleteFabricareItemsById(int idFabricare) throws SQLException {
		this.deleteFabricareItems.setInt(1, idFabricare);
		this.deleteFabricareItems.execute();
	}

	/**
	 * Lists each distinct (option label, option id) pair used by one menu, ordered by label.
	 */
	public final Vector<OptionRef> loadMenuOptions(int idMeniu) throws SQLException {
		Vector<OptionRef> optionList = new Vector<OptionRef>();
		selectMenuOptionNames.setInt(1, idMeniu);
		ResultSet mainSet = selectMenuOptionNames.executeQuery();
		OptionRef optionRef;
		while(mainSet.next()) {
			optionRef = new OptionRef();
			
			optionRef.optionId = mainSet.getInt("id_optiune");
			optionRef.optionName = mainSet.getString("optiune");
			
			optionList.add(optionRef);
		}
		mainSet.close();
		return optionList;
	}

	/**
	 * Returns the first active stock linked to the recipe through preparate, or -1 when there is
	 * none. The query has no ORDER BY, so when several stocks match, which one is first is not
	 * fixed.
	 */
	public final int findStockIdByReteta(int idReteta) throws SQLException {
		int stockId = -1;
		this.selectStockByRecipe.setInt(1, idReteta);
		ResultSet stockSet = this.selectStockByRecipe.executeQuery();
		if(stockSet.next())
			stockId = stockSet.getInt(1);
		stockSet.close();
		return stockId;
	}

	
	/**
	 * Uses this instance's connection with the order status fixed at 4 (see computeTotalsOn).
	 */
	public final double[] computeTotals(int categoryId, int idOperator, int orderStatus, List<Integer> locationIds) throws SQLException {
		return computeTotalsOn(categoryId, idOperator, orderStatus, locationIds, this.dbConnection);
	}

	
	/**
	 * Fixes orders.status at 4 for callers that only hold a Connection. Despite its name, the
	 * orderStatus argument is passed through as the fiscal filter of computeSalesTotals.
	 */
	public static double[] computeTotalsOn(int categoryId, int idOperator, int orderStatus, List<Integer> locationIds, Connection dbConnection) throws SQLException {
		return computeSalesTotals(categoryId, idOperator, orderStatus, locationIds, dbConnection, 4);
	}

	/**
	 * Returns {total, discount, commission} for the sales that match. status filters
	 * orders.status, and -1 turns that filter off. categoryId and idOperator turn their filter off
	 * with -1. locationIds is ignored when it is null, empty, or its first element is -1.
	 * orderStatus 2 keeps fiscal orders, 3 keeps non-fiscal or NULL ones, and any other value
	 * applies no fiscal filter.
	 */
	public static double[] computeSalesTotals(int categoryId, int idOperator, int orderStatus, List<Integer> locationIds, Connection dbConnection, int status) throws SQLException {
		// Commission is worked out per line from the subcategory percentage. For example, 3 × 20.0
		// in a subcategory with comision 10 adds 6.0. Inner joins drop sales whose product,
		// subcategory, category, order or table is missing.
		String totalsQuery = "select sum(quantity_float * sales.ppu ) as total, sum(quantity_float * discount ) as discount, sum(quantity_float * sales.ppu * subcategories.comision / 100) as comision "
			+ " from sales "
				+ "JOIN products ON sales.id_product = products.id "
				+ "JOIN subcategories ON products.id_subcategory = subcategories.id "
				+ "JOIN categories ON subcategories.id_category = categories.id "
				+ "inner join orders on sales.id_order = orders.id "
				+ "inner JOIN tables ON orders.id_table = tables.id "
			+ "where (orders.status = " + status + " or " + status + " = -1 ) ";
		if (categoryId != -1)
			 totalsQuery = totalsQuery + " and categories.id = " + categoryId;
		if (idOperator != -1)
			totalsQuery = totalsQuery + " and id_user = " + idOperator;
		if (locationIds != null && locationIds.size() > 0 && locationIds.get(0).intValue() != -1)
			totalsQuery = totalsQuery + " and tables.id_locatie in " + AppInfo.toSqlList(locationIds);
		switch (orderStatus) {
		case 2:
			totalsQuery = totalsQuery + " and fiscal='true' ";
			break;
		case 3:
			totalsQuery = totalsQuery + " and (fiscal='false' or fiscal is null)";
			break;	
		}
		double[] totals = new double[3];
		ResultSet totalSet = LoggerFactory$1.executeQuery(totalsQuery, dbConnection);
		boolean printExceptionMsg = true;
		if (totalSet.next()) {
			printExceptionMsg = false;
			totals[0] = totalSet.getDouble("total");
			totals[1] = totalSet.getDouble("discount");
			totals[2] = totalSet.getDouble("comision");
		}
		if (printExceptionMsg)	
			Logger.logError(ClDaoImpl.class, "Empty set fetched");
		totalSet.close();
		return totals;
	}
	
	
	/**
	 * Maps each order id to its client id. Orders without a client are left out of the map, so a
	 * lookup for them returns null.
	 */
	public final Hashtable<Integer, Integer> mapOrderClients(Vector<Integer> orderIds) throws SQLException {
		Hashtable<Integer, Integer> dictionary = new Hashtable<Integer, Integer>();
		ResultSet clientSet = LoggerFactory$1.executeQuery("select id_client, id from orders where id in " + AppInfo.toSqlList(orderIds) + " and not (id_client is null)", this.dbConnection);
		int idClient, idOrder;
		while(clientSet.next()) {
			idClient = clientSet.getInt(1);
			idOrder = clientSet.getInt(2);
			dictionary.put(idOrder, idClient);
		}
		clientSet.close();
		return dictionary;
	}

	
	/**
	 * Builds the grouped sales report and returns the open ResultSet, which the caller must close.
	 * The main query groups sales per product and price fields. The subquery picks the orders.
	 * Criteria keys: grouping, product type, StatusNota (1 open, 2 closed by default, 3 both),
	 * Tip_Order, protocol, dates, user, order id, fiscal mode in receipts, payment type,
	 * location(s), category, excluded categories, subcategory, product and VAT rate.
	 * genuineStatuses decides whether the user filter applies to the order's user or to the sale's
	 * id_user2.
	 */
	public final ResultSet querySalesReport(Hashtable criteria, int receipts, boolean genuineStatuses) throws SQLException {
		Logger.logDebugVerbose(this, "Sales report criteria : " + criteria.toString());
		String requestQuery = "select sum(quantity_float) as quantity, products.id as p_id, products.label as p_label, " +			
				"products.cod_bare as cod_bare, products.cod_sync as cod_sync, " +
				"categories.label as c_label, subcategories.label as s_label, " +
				"sales.ppu as ppu, sales.ppu_original, sales.id_promotion as promo_id, sales.ppu_discounted_immutable, orders.protocol, sales.discount as discount, promotions.label as promo, orders.cod_fiscal as cui, " +
				"coalesce(sales.cota_tva, -1) as cotaTva";
		// The grouping text adds a grupare column, and the same grouping is added to GROUP BY
		// further down. "Dupa ora" labels each hour as a range: a sale at 14:20 gets "14-15". When
		// no grouping is given, an empty grupare column is selected so the column always exists.
		String grupare = (String) criteria.get(CriteriaKeys.grouping);
		if (grupare != null) {
			if (grupare.equalsIgnoreCase("Dupa data")) 
				requestQuery = requestQuery + ", date(saledate) as grupare";
			else 
			if (grupare.equalsIgnoreCase("Dupa ora")) 
				requestQuery = requestQuery + ", date_part('hour',saledate) || '-' || (date_part('hour',saledate)+1) as grupare";
			else 
			if (grupare.equalsIgnoreCase("Dupa comanda"))
				requestQuery = requestQuery + ", id_order as grupare";
			else
			if (grupare.equalsIgnoreCase("Dupa id sale"))
				requestQuery = requestQuery + ", sales.id as grupare";
		}else{
			requestQuery = requestQuery + ", '' as grupare";
		}
		requestQuery = requestQuery + " from sales " + 
				" INNER JOIN products on sales.id_product = products.id " + 
				" INNER JOIN subcategories on products.id_subcategory = subcategories.id" + 
				" INNER JOIN categories on subcategories.id_category = categories.id" + 
				" INNER JOIN orders on sales.id_order = orders.id";
		// Choosing a product type adds an inner join to produse_finite or to produse_reteta, which
		// keeps only products of that kind.
		String tip = (String)criteria.get("tip_produs_key");
		if (tip != null) {
			if (tip.equals("Produs finit")) 
				requestQuery = requestQuery + " INNER JOIN produse_finite on products.id = produse_finite.id_product";
			else 
			if (tip.equals("Produs reteta"))
				requestQuery = requestQuery + " INNER JOIN produse_reteta on products.id = produse_reteta.id_product";
		} 
		requestQuery = requestQuery + " LEFT JOIN promotions on sales.id_promotion = promotions.id ";
		// StatusNota defaults to 2, which means only closed orders (statuses 3 and 4).
		int filtruStatusNota = 2;
		Integer statusNota = (Integer) criteria.get("StatusNota");
		if (statusNota != null)
			filtruStatusNota = statusNota;
		Object locationIds = criteria.get("Locatii ids");
		String subQuery = "select orders.id from orders";
		// tables is joined only when a location filter needs it, and rest_incasari only when a
		// payment type is filtered. If rest_incasari is joined, an order with several payment rows
		// appears more than once in the subquery. Inside "in ( ... )" that does not change the
		// result.
		if (criteria.get(CriteriaKeys.location) != null || locationIds != null)
			subQuery = subQuery + " INNER JOIN tables on orders.id_table = tables.id";
		if (criteria.get("Tip plata") != null)
			subQuery = subQuery + " INNER JOIN rest_incasari on orders.id = rest_incasari.id_order";
		String statusCondition = "";
		switch (filtruStatusNota) {
		case 1:
			statusCondition = "(orders.status = 1 or orders.status = 5)";
			break;
		case 2:
			statusCondition = "(orders.status = 4 or orders.status = 3)";
			break;
		case 3:
			statusCondition = "(orders.status = 4 or orders.status = 3 or orders.status = 1 or orders.status = 5)";
			break;
		}
		subQuery = subQuery + " where " + statusCondition;
		// With no order type given, only VANZARE orders are reported. TIP_ORDER.ALL removes the
		// condition.
		TIP_ORDER tipOrder = (TIP_ORDER) criteria.get("Tip_Order");
		if (tipOrder != null) {
			if (!tipOrder.equals(TIP_ORDER.ALL))
				subQuery = subQuery + " and orders.tip_order = " + tipOrder.tip;
		} else {
			subQuery = subQuery + " and orders.tip_order = " + TIP_ORDER.VANZARE.tip;
		}
		String protocol = (String) criteria.get("Tip protocol");
		if (protocol != null)
			subQuery = subQuery + " and protocol = '" + escapeSqlLiteral(protocol) + "'";
		Date fromDate = (Date) criteria.get(CriteriaKeys.dateFrom);
		Date toDate = (Date) criteria.get(CriteriaKeys.dateTo);
		if (fromDate != null || toDate != null) {
			// Open orders have no close date yet, so they are kept for the open statuses.
			if (filtruStatusNota != 1 && filtruStatusNota != 3) {
				subQuery = subQuery + " and orders.closedate >= " + LoggerFactory$1.getCorrectDateString(fromDate);
				subQuery = subQuery + " and orders.closedate < " + LoggerFactory$1.getCorrectDateString(toDate);
			} else {
				subQuery = subQuery + " and (orders.closedate >= " + LoggerFactory$1.getCorrectDateString(fromDate) + " or closedate is null)";
				subQuery = subQuery + " and (orders.closedate < " + LoggerFactory$1.getCorrectDateString(toDate) + " or closedate is null)";
			}
		}
		Integer orderUserId;
		if (!genuineStatuses && (orderUserId = (Integer) criteria.get(CriteriaKeys.user)) != null)
			subQuery = subQuery + " and orders.id_user = " + orderUserId;
		Integer idOrder = (Integer) criteria.get("id_order_key");
		if (idOrder != null)
			subQuery = subQuery + " and orders.id = " + idOrder;
		// receipts 2 keeps fiscal orders. When open orders are included (StatusNota 1 or 3), it
		// also keeps orders whose fiscal value is still NULL. receipts 3 keeps non-fiscal or NULL
		// orders. Any other value applies no fiscal filter.
		switch (receipts) {
		case 2:
			if (filtruStatusNota != 1 && filtruStatusNota != 3) {
				subQuery = subQuery + " and fiscal='true' ";
				break;
			}
			subQuery = subQuery + " and (fiscal='true' or fiscal is null)";
			break;
		case 3:
			subQuery = subQuery + " and (fiscal='false' or fiscal is null)";
			break;
		}
		if (criteria.get("Tip plata") != null) {
			int idTipPlata = (Integer) criteria.get("Tip plata");
			subQuery = subQuery + " and rest_incasari.id_tip_plata = " + idTipPlata;
		}
		if (criteria.get(CriteriaKeys.location) != null) {
			int idLocatie = (Integer) criteria.get(CriteriaKeys.location);
			subQuery = subQuery + " and tables.id_locatie = " + idLocatie;
		}
		if (locationIds != null) {
			List locationIdList = (List) locationIds;
			subQuery = subQuery + " and tables.id_locatie in " + AppInfo.toSqlList(locationIdList);
		}
		// The category, product, VAT and sale-user filters below apply to each sales row, not to
		// whole orders.
		requestQuery = requestQuery + " where id_order in ( " + subQuery + " ) ";
		Integer saleUserId;
		if (genuineStatuses && (saleUserId = (Integer) criteria.get(CriteriaKeys.user)) != null)
			requestQuery = requestQuery + " and sales.id_user2 = " + saleUserId;
		if (criteria.get("category") != null) {
			CategoryFilter category = (CategoryFilter) criteria.get("category");
			requestQuery = requestQuery + " and categories.id = " + category.id;
		}
		String excludedCategories;
		List excludedList;
		// excludedCategories is a comma-separated list of category labels. Each entry is trimmed
		// before it is quoted, so "Bar, Desert" excludes the labels Bar and Desert.
		if ((excludedCategories = (String) criteria.get("excludedCategories")) != null && excludedCategories.length() > 0
				&& (excludedList = (List) StringUtils.split(excludedCategories, ',').stream().map(String::trim).collect(Collectors.toList())).size() > 0) {
			String excludedLabels = StringUtils.toQuotedSqlList(new Vector(excludedList));
			requestQuery = requestQuery + " and categories.label NOT in " + excludedLabels;
		}
		if (criteria.get("subcategory") != null) {
			SubcategoryFilter subcategory = (SubcategoryFilter) criteria.get("subcategory");
			requestQuery = requestQuery + " and subcategories.id = " + subcategory.id;
		}
		if (criteria.get("product") != null) {
			Integer productId = (Integer) criteria.get("product");
			requestQuery = requestQuery + " and products.id = " + productId;
		}
		if (criteria.get(DialogTypes.tva) != null) {
			TvaFilter tvaFilter = (TvaFilter) criteria.get(DialogTypes.tva);
			requestQuery = requestQuery + " and sales.cota_tva = " + TvaFormatter.formatRate(tvaFilter.rate);
		}
		Date saleFrom = (Date) criteria.get(CriteriaKeys.dateFrom);
		Date saleTo = (Date) criteria.get(CriteriaKeys.dateTo);
		// When open orders are included, each sale's own saledate must also fall in [dateFrom,
		// dateTo). Both dates are used without a null check on this path, so callers must supply
		// both.
		if (filtruStatusNota == 3 || filtruStatusNota == 1) {
			requestQuery = requestQuery + " and sales.saledate >= '" + new Timestamp(saleFrom.getTime()) + "'";
			requestQuery = requestQuery + " and sales.saledate < '" + new Timestamp(saleTo.getTime()) + "'";
		}
		// Unit price, original price, promotion, discount, VAT rate, fiscal code and protocol are
		// all part of the grouping. The same product sold at two different prices therefore gives
		// two report rows.
		requestQuery = requestQuery
				+ " group by products.id, categories.label, subcategories.label, sales.ppu,  sales.ppu_original, sales.id_promotion, promotions.label, sales.discount, products.label, products.cod_bare, products.cod_sync, orders.cod_fiscal, sales.cota_tva, ppu_discounted_immutable, orders.protocol";
		if (grupare != null) {
			if (grupare.equalsIgnoreCase("Dupa data"))
				requestQuery = requestQuery + ", date(saledate)";
			else if (grupare.equalsIgnoreCase("Dupa ora"))
				requestQuery = requestQuery + ", date_part('hour',saledate)";
			else if (grupare.equalsIgnoreCase("Dupa comanda"))
				requestQuery = requestQuery + ", id_order";
			else if (grupare.equalsIgnoreCase("Dupa id sale"))
				requestQuery = requestQuery + ", sales.id";
		}
		// Rows are ordered by the grouping first (when it is date, hour or order), then by
		// category, subcategory and product label. The "Dupa id sale" grouping adds nothing to the
		// ordering.
		requestQuery = requestQuery + " order by";
		if (grupare != null) {
			if (grupare.equalsIgnoreCase("Dupa data"))
				requestQuery = requestQuery + " date(saledate),";
			else if (grupare.equalsIgnoreCase("Dupa ora"))
				requestQuery = requestQuery + " date_part('hour',saledate),";
			else if (grupare.equalsIgnoreCase("Dupa comanda"))
				requestQuery = requestQuery + " id_order,";
		}
		requestQuery = requestQuery + " categories.label, subcategories.label, products.label";
		System.out.println("executing query : " + requestQuery);
		Logger.logDebugVerbose(this, "executing query : " + requestQuery);
		return LoggerFactory$1.executeQuery(requestQuery, this.dbConnection);
	}

	/**
	 * Sums the amounts collected in rest_incasari per payment type for closed orders (statuses 3
	 * and 4). closedate is filtered inclusively at both ends. The operator is read from "user_fo"
	 * as an Integer. The location and fiscal filters follow the same rules as computeSalesTotals.
	 */
	public final Vector<PaymentSummary> loadPaymentSummary(Hashtable criteria, int receipts, List<Integer> locationIds) throws SQLException {
		String paymentSummaryQuery = "select sum(rest_incasari.suma) as suma, coalesce(tip_plata.name, '') as modPlata, coalesce(tip_plata.document_de_plata, 0) as documentDePlata "
			+ "from orders "
			+ "inner join users on orders.id_user = users.id " 
			+ "inner join rest_incasari on orders.id = rest_incasari.id_order "
			+ "inner join tip_plata on rest_incasari.id_tip_plata = tip_plata.id "
			+ "inner join tables on orders.id_table = tables.id "
			+ "where (orders.status = 4 or orders.status = 3)";
		Integer operatorId = (Integer) criteria.get("user_fo");
		if (operatorId != null)
			paymentSummaryQuery = paymentSummaryQuery + " and users.id = " + operatorId;
		Date fromDate = (Date) criteria.get(CriteriaKeys.dateFrom);
		if (fromDate != null) 
			paymentSummaryQuery = paymentSummaryQuery + " and orders.closedate >= '" + new Timestamp(fromDate.getTime()) + "'";
		Date toDate = (Date) criteria.get(CriteriaKeys.dateTo);
		if (toDate != null)
			paymentSummaryQuery = paymentSummaryQuery + " and orders.closedate <= '" + new Timestamp(toDate.getTime()) + "'";
		if (locationIds != null && locationIds.size() > 0 && locationIds.get(0).intValue() != -1)
			paymentSummaryQuery = paymentSummaryQuery + " and tables.id_locatie in " + AppInfo.toSqlList(locationIds);
		switch (receipts) {
		case 2:
			paymentSummaryQuery = paymentSummaryQuery + " and fiscal='true' ";
			break;
		case 3:
			paymentSummaryQuery = paymentSummaryQuery + " and (fiscal='false' or fiscal is null)";
			break;
		}
		paymentSummaryQuery = paymentSummaryQuery + " group by tip_plata.name, tip_plata.document_de_plata";
		System.out.println("S: " + paymentSummaryQuery);
		ResultSet paymentSet = LoggerFactory$1.executeQuery(paymentSummaryQuery, this.dbConnection);
		Vector<PaymentSummary> paymentSummaryList = new Vector<PaymentSummary>();
		PaymentSummary paymentSummary;
		while (paymentSet.next()) {
			paymentSummary = new PaymentSummary();	
			paymentSummary.amount = paymentSet.getDouble("suma");
			paymentSummary.paymentMode = paymentSet.getString("modPlata");
			// document_de_plata is 0 when missing (coalesce), and only the value 1 marks the
			// payment type as a payment document.
			paymentSummary.paymentDocument = (paymentSet.getInt("documentDePlata") == 1);
			paymentSummaryList.add(paymentSummary);
		}
		paymentSet.close();
		return paymentSummaryList;
	}

	/**
	 * Returns " select orders.id from orders ..." for callers to place inside "in ( ... )".
	 * Statuses 3 and 4 are always included. A waiter session adds 5 and 1, and isFO adds 6 only
	 * within a waiter session. For example, (true, true) gives "(status = 4 or status = 3 or
	 * status = 5 or status = 1 or status = 6)". status 2 keeps fiscal orders and 3 keeps
	 * non-fiscal ones. Here "user_fo" is read as an Operator object.
	 */
	public static String buildOrderFilter(Hashtable filterCriteria, int status, boolean isWaiterSession, boolean isFO) {
		String subQuery = " select orders.id from orders";
		PaymentFilter paymentFilter = (PaymentFilter)filterCriteria.get("Tip plata");
		if (paymentFilter != null)
			subQuery = subQuery + " inner join rest_incasari on orders.id = rest_incasari.id_order";
		subQuery = subQuery + " where (status = 4 or status = 3";
		if (isWaiterSession) {
			subQuery = subQuery + " or status = 5 or status = 1";
			if (isFO)
				subQuery = subQuery + " or status = 6";
		}
		subQuery = subQuery + ")";
		Operator operator = (Operator)filterCriteria.get("user_fo");
		if (operator != null) {
			subQuery = subQuery + " and id_user = " + operator.id;
		}
		Date fromDate = (Date)filterCriteria.get(CriteriaKeys.dateFrom);
		if (fromDate != null) {
			subQuery = subQuery + " and closedate >= " + LoggerFactory$1.getCorrectDateString(fromDate);
		}
		Date toDate = (Date)filterCriteria.get(CriteriaKeys.dateTo);
		if (toDate != null) {
			subQuery = subQuery + " and closedate <= " + LoggerFactory$1.getCorrectDateString(toDate);
		}
		String protocol = (String)filterCriteria.get("Tip protocol");
		if (protocol != null) {
			subQuery = subQuery + " and protocol = '" + escapeSqlLiteral(protocol) + "'";
		}
		if (paymentFilter != null)
			subQuery = subQuery + " and rest_incasari.id_tip_plata = " + paymentFilter.id;
		// The details text matches anywhere in orders.detalii. Its quotes are doubled first so it
		// stays inside the literal.
		String detalii = (String)filterCriteria.get(DialogTypes.detalii);
		if (Validators.correctString(detalii))
			subQuery = subQuery + " and detalii like '%" + escapeSqlLiteral(detalii) + "%'";
		switch (status) {
		case 2:
			subQuery = subQuery + " and fiscal='true' ";
			break;
		case 3:
			subQuery = subQuery + " and (fiscal='false' or fiscal is null)";
			break;
		}
		TableFilter tableFilter = (TableFilter) filterCriteria.get(CriteriaKeys.table);
		if (tableFilter != null) {
			subQuery = subQuery + " and id_table = " + tableFilter.id;
		}
		// As in querySalesReport, a missing order type means VANZARE. Here any given TIP_ORDER,
		// ALL included, is used as an exact tip_order value.
		TIP_ORDER tipOrder = (TIP_ORDER)filterCriteria.get("Tip_Order");
		if (tipOrder != null) {
			subQuery = subQuery + " and orders.tip_order = " + tipOrder.tip;
		} else {
			subQuery = subQuery + " and orders.tip_order = " + TIP_ORDER.VANZARE.tip;
		}
		String clientCriteria = "";
		// When a legal-entity client and a natural-person client are both given, only the natural
		// person is matched. A legal entity alone matches its own client id plus every client
		// whose natural person belongs to that legal entity (through
		// persoane_fizice.id_pers_juridica).
		ClientPersJuridica clientPJ = (ClientPersJuridica)filterCriteria.get("client_pj");		
		if (clientPJ != null) {
			int clientId = clientPJ.getId();
			ClientPersFizica clientPF = (ClientPersFizica)filterCriteria.get("client_pf");
			if (clientPF != null) {
				clientCriteria = " and id_client = " + clientPF.getId();
			} else {
				int pjID = clientPJ.getIdPersJuridica();
				clientCriteria = " and  ( id_client in ( select clienti.id from clienti inner join persoane_Fizice on clienti.idPersFizica = persoane_fizice.id where persoane_fizice.id_pers_juridica = " + pjID + ") or id_client = " + clientId + " )";
			}
		}else{
			ClientPersFizica clientPF = (ClientPersFizica)filterCriteria.get("client_pf");
			if (clientPF != null)
				clientCriteria = " and id_client = " + clientPF.getId();
		}
		subQuery = subQuery + clientCriteria;
		Integer idOrder = (Integer)filterCriteria.get("id_order_key");
		if (idOrder != null) {
			subQuery = subQuery + " and orders.id = " + idOrder;
		}
		
		System.out.println("executing query : " + subQuery);
		return subQuery;
	}

	
	/**
	 * Lists sale lines per order, waiter, table and product with their amounts, newest closedate
	 * first. Rows are grouped visually into blocks. The first row of each block carries the header
	 * ("waiter,table location"), the waiter name, the order details and the time. Every row's
	 * amount is added to the groupTotal of its block's first row.
	 */
	public final Vector<OrderItemReport> loadOrderItems(Hashtable criteria, boolean genuineStatuses, int status, boolean isFO) throws SQLException {
		String itemsQuery = "select users.name as waiter, users.id as waiter_id, sum(sales.quantity_float) as cantitate, sum(sales.quantity_float) * sales.ppu as suma, sum(sales.quantity_float) * sales.discount as discount_suma, tables.label || ' ' || locations.name as masa, products.label as nume_produs, sales.id_product as id_product, sales.mod_preparare, orders.closedate, orders.opendate, orders.id as id_order, orders.id_client as id_client, orders.fiscal as fiscal, tables.id as id_table, locations.id as id_location, locations.name as nume_locatie_, orders.detalii as detalii, orders.external_id, orders.human_orderid from orders inner join sales on orders.id = sales.id_order inner join products on sales.id_product = products.id inner join users on orders.id_user = users.id inner join tables on orders.id_table = tables.id inner join locations on tables.id_locatie = locations.id";
		String orderQuery = buildOrderFilter(criteria, status, genuineStatuses, isFO);
		itemsQuery = itemsQuery + " where id_order in (" + orderQuery + ")";
		LocationFilter locationFilter = (LocationFilter) criteria.get(CriteriaKeys.location);
		if (locationFilter != null)
			itemsQuery = itemsQuery + " and locations.id = " + locationFilter.id;
		itemsQuery = itemsQuery + " group by users.name, users.id, sales.ppu, sales.discount, tables.label, products.label, orders.closedate, orders.opendate, orders.id, orders.id_client, orders.fiscal, tables.id, sales.id_product, locations.id, locations.name,orders.detalii, sales.mod_preparare order by closedate desc";
		ResultSet itemReportSet = LoggerFactory$1.executeQuery(itemsQuery, this.dbConnection);
		Vector<OrderItemReport> reportRows = new Vector<OrderItemReport>();
		String keyandata = "";
		Timestamp timpul = null;
		OrderItemReport previousRow = null;
		while(itemReportSet.next()) {
			OrderItemReport reportRow = new OrderItemReport();
			reportRow.quantity = itemReportSet.getDouble("cantitate");
			reportRow.productId = itemReportSet.getInt("id_product");
			reportRow.productName = itemReportSet.getString("nume_produs");
			// keyandata and timpul hold the key and time of the current block. On the first row
			// keyandata is "" and the key always contains a comma, so the first test is already
			// true and timpul, still null, is never compared.
			String key = itemReportSet.getString("waiter") + "," + itemReportSet.getString("masa");
			String detalii = itemReportSet.getString("detalii");
			Timestamp time = itemReportSet.getTimestamp("closedate");
			// Open orders have no closedate, so opendate is used as their time and is what
			// separates their block.
			if (time == null) 
				time = itemReportSet.getTimestamp("opendate");
			// A new block starts when the waiter/table key changes (ignoring case) or when the
			// time differs. For example, rows for "Ana,T1" at 12:00 worth 10 and 5, then "Ana,T1"
			// at 12:30 worth 7, give blocks with groupTotal 15 and 7.
			if (!keyandata.equalsIgnoreCase(key) || !timpul.equals(time)) {
				reportRow.header = key;
				reportRow.waiterName = itemReportSet.getString("waiter");
				reportRow.details = detalii;
				keyandata = key;
				timpul = time;
				reportRow.time = time;
				previousRow = reportRow;
			}
			double suma = itemReportSet.getDouble("suma");
			reportRow.amount = suma;
			reportRow.discountAmount = itemReportSet.getDouble("discount_suma");
			reportRow.orderId = itemReportSet.getInt("id_order");
			reportRow.externalId = itemReportSet.getString("external_id");
			// human_orderid is read as an int, so a NULL becomes the text "0".
			reportRow.humanOrderId = String.valueOf(itemReportSet.getInt("human_orderid"));
			reportRow.tableId = itemReportSet.getInt("id_table");
			reportRow.waiterId = itemReportSet.getInt("waiter_id");
			reportRow.clientId = itemReportSet.getInt("id_client");
			reportRow.preparationMode = itemReportSet.getString("mod_preparare");
			boolean fiscal = false;
			String fis = itemReportSet.getString("fiscal");
			if (Validators.correctString(fis) && fis.equalsIgnoreCase("true"))
				fiscal = true;
			reportRow.fiscal = fiscal;
			// previousRow is the header row of the current block. It may be this very row, and in
			// that case the row counts toward its own total.
			previousRow.groupTotal += suma;
			reportRow.locationName = itemReportSet.getString("nume_locatie_");
			reportRows.add(reportRow);
		}
		itemReportSet.close();
		return reportRows;
	}

	/**
	 * Removes documents, sales lines and payment rows before the orders themselves, so no
	 * remaining row refers to an order that has been deleted. Each statement runs on its own
	 * without a shared transaction in this method.
	 */
	public static void deleteOrders(Connection dbConnection, Vector<Integer> idList) {
		String deleteQuery = "delete from documente where id_order in " + AppInfo.toSqlList(idList);
		LoggerFactory$1.executeUpdate(deleteQuery, dbConnection);
		deleteQuery = "delete from sales where id_order in " + AppInfo.toSqlList(idList);
		LoggerFactory$1.executeUpdate(deleteQuery, dbConnection);
		deleteQuery = "delete from rest_incasari where id_order in " + AppInfo.toSqlList(idList);
		LoggerFactory$1.executeUpdate(deleteQuery, dbConnection);
		deleteQuery = "delete from orders where id in " + AppInfo.toSqlList(idList);
		LoggerFactory$1.executeUpdate(deleteQuery, dbConnection);	
	}

	/**
	 * stockIds is pasted as-is after "in", so it must already be a parenthesised SQL list such as
	 * "(3, 7)".
	 */
	public static void replaceStockReferences(Connection dbConnection, int finalStockId, String stockIds) {
		// Merges the listed stocks into finalStockId. First every table that stores a stock id is
		// repointed. Then sales and issued-invoice lines are moved to the product of the final
		// stock's active finished-goods row. Next the old products are marked and removed, the
		// stock cards are moved, and finally the old stocks are deleted.
		LoggerFactory$1.executeUpdate("update recipes set id_stock = " + finalStockId + " where id_stock in " + stockIds, dbConnection);
		LoggerFactory$1.executeUpdate("update preparate set id_stock = " + finalStockId + " where id_stock in " + stockIds, dbConnection);
		LoggerFactory$1.executeUpdate("update bonuri_consum_items set id_stock = " + finalStockId + " where id_stock in " + stockIds, dbConnection);
		LoggerFactory$1.executeUpdate("update corectii_items set id_stock = " + finalStockId + " where id_stock in " + stockIds, dbConnection);
		LoggerFactory$1.executeUpdate("update faptic set id_stock = " + finalStockId + " where id_stock in " + stockIds, dbConnection);
		LoggerFactory$1.executeUpdate("update transfer_items set id_stock = " + finalStockId + " where id_stock in " + stockIds, dbConnection);
		LoggerFactory$1.executeUpdate("update factura_entries set id_ingredient = " + finalStockId + " where id_ingredient in " + stockIds, dbConnection);
		LoggerFactory$1.executeUpdate("update modificari_pret set id_stock = " + finalStockId + " where id_stock in " + stockIds, dbConnection);
		// The products to replace are found through produse_finite by their old stock ids. This
		// step therefore has to run before those produse_finite rows are deleted below.
		LoggerFactory$1.executeUpdate("update sales set id_product = (select id_product from produse_finite where id_stock = " + finalStockId
				+ " and status = 1) where id_product in (select id_product from produse_finite where id_stock in " + stockIds + " )", dbConnection);
		LoggerFactory$1.executeUpdate("update facturi_emise_items set id_product = (select id_product from produse_finite where id_stock = " + finalStockId
				+ " and status = 1) where id_product in (select id_product from produse_finite where id_stock in " + stockIds + " )", dbConnection);
		// Products of the replaced stocks are marked with status 100 and removed below.
		LoggerFactory$1.executeUpdate("update products set status = 100 where id in ( select id_product from produse_finite where id_stock in " + stockIds + " )", dbConnection);
		// Marking with status 100 has to happen first, because once these produse_finite rows are
		// gone, the old products can no longer be found by stock id.
		LoggerFactory$1.executeUpdate("delete from produse_finite where id_stock in " + stockIds, dbConnection);
		LoggerFactory$1.executeUpdate("delete from products where status = 100", dbConnection);
		LoggerFactory$1.executeUpdate("update fisa_magazie set id_stock = " + finalStockId + " where id_stock in " + stockIds, dbConnection);
		// Deleting the stocks comes last, after every table above has been repointed to
		// finalStockId.
		LoggerFactory$1.executeUpdate("delete from stocks where id in " + stockIds, dbConnection);
	}
	
	
	/**
	 * Creates the document row for an order with status 1 and comanda type EFECTUAT. fiscal is
	 * stored as 1 or 0. Checked SQL errors are rethrown unchecked through sneakyThrow.
	 */
	public final void insertOrderDocumentRecord(int idOrder, Timestamp dataDocument, String detalii, boolean isFiscala) {
	    try {	    	
	    	insertOrderDocument.setTimestamp(1, dataDocument);
	    	insertOrderDocument.setString(2, detalii);
	        insertOrderDocument.setInt(3, idOrder);
	        insertOrderDocument.setInt(4, isFiscala? 1 : 0);
	        insertOrderDocument.setInt(5, COMANDA_TYPE.EFECTUAT.getIdTip());
	    	insertOrderDocument.execute();       	
	    } catch (Throwable thrown) {	    	
	    	throw sneakyThrow(thrown);
	    }		
	}
	
	
	/**
	 * Changes time, name, fiscal flag and comanda type only. The status and the linked record id
	 * are left as they are.
	 */
	public final void updateDocumentRecord(int documentId, Timestamp documentTime, String documentName, boolean isFiscala, COMANDA_TYPE comanda_type) throws SQLException {
		updateDocument.setTimestamp(1, documentTime);
		updateDocument.setString(2, documentName);
		updateDocument.setInt(3, isFiscala? 1 : 0);
		updateDocument.setInt(4, comanda_type.getIdTip());
		updateDocument.setInt(5, documentId);
		updateDocument.execute();			
    }
	
	/**
	 * Unlike the order and invoice documents, a production document sets no fiscal flag or comanda
	 * type. It only gets status 1.
	 */
	public final void insertFabricareDocumentRecord(int fabricationId, Timestamp documentTimestamp, String documentNumele) throws SQLException {
		insertFabricareDocument.setTimestamp(1, documentTimestamp);
		insertFabricareDocument.setString(2, documentNumele);
		insertFabricareDocument.setInt(3, fabricationId);
		insertFabricareDocument.execute();
	}
	
	
	/**
	 * Puts every document strictly later than cutoffTime back to status 1. Documents at exactly
	 * cutoffTime are not changed.
	 */
	public final void updateDocumentStatusSince(Timestamp cutoffTime) throws SQLException {
		this.updateDocumentStatusAfter.setInt(1, 1);
		this.updateDocumentStatusAfter.setTimestamp(2, cutoffTime);
		this.updateDocumentStatusAfter.execute();
	}
	
	
	/**
	 * Finds the document that references a record of the given type. The type picks the reference
	 * column: 2 invoice, 3 and 13 order, 4 consumption, 5 production, 6 price change, 7 transfer,
	 * 8 issued invoice, 9 correction. For example, (4, 12) runs "where id_consum = 12". The result
	 * is {status, document id}, and it is {1, -1} when no document exists.
	 */
	public final int[] findDocumentStatus(int docType, int docId) {
	    try {	      
	      String column = "";
	      switch (docType) {
	        case 2:
	          column = "id_factura";
	          break;	        
	        case 3:
	        case 13:
	          column = "id_order";
	          break;
	        case 4:
	          column = "id_consum";
	          break;
	        case 7:
	          column = "id_transfer";
	          break;
	        case 8:
	          column = "id_factura_emisa";
	          break;
	        case 9:
	          column = "id_corectie";
	          break;
	        case 5:
	          column = "id_fabricare";
	          break;
	        case 6:
	          column = "id_modif_pret";
	          break;
	      } 
	      String selectQuery = "select status, id from documente where " + column + " = " + docId;
	      int[] statusArray = new int[2];
	      statusArray[0] = 1;
	      statusArray[1] = -1;
	      ResultSet documentResult = LoggerFactory$1.executeQuery(selectQuery, this.dbConnection);
	      if (documentResult.next()) {
	        statusArray[0] = documentResult.getInt("status");
	        statusArray[1] = documentResult.getInt("id");
	      } 
	      documentResult.close();
	      return statusArray;	      
	    } catch (Throwable thrown) {	    	
	    	throw sneakyThrow(thrown);
	    } 
	} 
	
	/**
	 * Sums quantity × discount over the sales of orders closed between startDate and endDate, both
	 * ends included. Only orders of clients whose cod_sync_client equals clientCode count.
	 * schemaName qualifies every table, so another schema can be read. coalesce makes the result 0
	 * when there are no sales.
	 */
	public final double loadClientDiscountTotal(String clientCode, String schemaName, Date startDate, Date endDate) throws SQLException {
		// A name made only of letters, digits, _ and $ (not starting with a digit) is used as it
		// is. Anything else is quoted, for example my"db becomes "my""db".
		String schema = quoteSqlIdentifier(schemaName);
		String discountQuery = " select coalesce(sum(quantity_float * discount),0) as discount_total from " + schema + ".sales sch_s inner join " + schema + ".orders sch_o on sch_s.id_order = sch_o.id where id_client in ( select id from " + schema + ".clienti sch_clienti where sch_clienti.cod_sync_client ='" + escapeSqlLiteral(clientCode) + "' ) and sch_o.closedate >= " + LoggerFactory$1.getCorrectDateString(startDate) + " and sch_o.closedate <= " + LoggerFactory$1.getCorrectDateString(endDate);
		double discountTotal = 0;
		ResultSet discountResult = LoggerFactory$1.executeQuery(discountQuery, dbConnection);
		if (discountResult.next())
			discountTotal = discountResult.getDouble(1);
		discountResult.close();
		return discountTotal;
	}
	 	

	/**
	 * Builds one DailySales entry per day in [beginDate, endDate), holding each category's total
	 * in row order plus the day's sum. The where clause on saledate drops rows that the left join
	 * left without a sale. Categories with no sales in a day therefore add no entry for that day.
	 */
	public final Vector loadDailySales(Timestamp beginDate, Timestamp endDate) throws SQLException {
		String salesQuery = "select  sum(sales.ppu * sales.quantity_float) as total, date(sales.saledate) as zi, categories.label as sectie from categories inner join subcategories on categories.id = subcategories.id_category inner join products on subcategories.id = products.id_subcategory left outer join sales on products.id = sales.id_product where saledate >= '" + beginDate + "' and saledate < '" + endDate + "' group by date(sales.saledate), categories.label order by zi ";
		ResultSet dailySalesSet = LoggerFactory$1.executeQuery(salesQuery, this.dbConnection);
		java.sql.Date tempDate = null;
		double valueOfTheDay = 0;
		DailySales dailySales = null;
		Vector<DailySales> salesForThePeriod = new Vector<DailySales>();
		while (dailySalesSet.next()) {
			java.sql.Date date = dailySalesSet.getDate("zi");
			// The query sorts only by day, so all rows of one day are adjacent. When the day
			// changes, the previous entry's total is closed and a new entry is started with this
			// row. For example, Bar 100 and Kitchen 50 on one day, then Bar 30 on the next, give
			// totals 150 and 30.
			if (!date.equals(tempDate)) {
				tempDate = date;
				if (dailySales != null)
					dailySales.total = valueOfTheDay;
				dailySales = new DailySales();
				dailySales.day = Formatters.DATE_FORMAT_RO.format(date);
				valueOfTheDay = 0;
				valueOfTheDay += dailySalesSet.getDouble("total");
				dailySales.categoryTotals.add(dailySalesSet.getDouble("total"));
				salesForThePeriod.add(dailySales);
				continue;
			} 
			dailySales.categoryTotals.add(dailySalesSet.getDouble("total"));
			valueOfTheDay += dailySalesSet.getDouble("total");
		} 
		// The last day's total is only written here, because no later day change closes it inside
		// the loop.
		if (dailySales != null)
			dailySales.total = valueOfTheDay;	
		dailySalesSet.close();
		return salesForThePeriod;		
	}
	
	/**
	 * Deletes the document rows of closed orders (status 3 or 4) whose fiscal value is NULL or
	 * 'false'. The orders themselves are kept.
	 */
	final static public void deleteFiscalOrderDocuments(Connection dbConnection) {
		String deleteQuery = "delete from documente where id_order in ( select id from orders where (fiscal is null or fiscal = 'false') and (orders.status = 3 or orders.status = 4) ) ";
		LoggerFactory$1.executeUpdate(deleteQuery, dbConnection);
	}
	

	/**
	 * Collects the tip_cont values of every payment type that ProductRegistry lists as an account
	 * type. It then returns the client's orders that have a payment row of one of those types. An
	 * order paid through several such rows appears once per row.
	 */
	public static Vector<Integer> loadOrderIdsByClient(int clientId, Connection dbConn) throws SQLException {
		Vector<Integer> forbiddenContAccounts = new Vector<Integer>();
		for (PaymentType tipPlata : ProductRegistry.getInstance().getAccountTypes())
			forbiddenContAccounts.add(tipPlata.accountType);
		Vector<Integer> orderIdList = new Vector<Integer>();
		ResultSet result = LoggerFactory$1.executeQuery("select orders.id from orders inner join rest_incasari on rest_incasari.id_order = orders.id inner join tip_plata on rest_incasari.id_tip_plata = tip_plata.id where orders.id_client = " + clientId + " and tip_plata.tip_cont in " + AppInfo.toSqlList(forbiddenContAccounts), dbConn);
		while (result.next())
			orderIdList.add(result.getInt(1));
		result.close();
		return orderIdList;
	}
	
	/**
	 * Reads every optiuni_produse row without coalesce. A missing product or subcategory therefore
	 * comes back as 0 here, while loadMenuOptionItems gives -1 for the same rows.
	 */
	public final Vector<MenuProductOption> loadMenuProductOptions() throws SQLException {
		Vector<MenuProductOption> relatedProducts = new Vector<MenuProductOption>();
		ResultSet mainSet = this.selectAllMenuOptions.executeQuery();
		MenuProductOption menuProduct;
		while (mainSet.next()) {			
			menuProduct = new MenuProductOption();
			
			menuProduct.productId = mainSet.getInt("id_product");
			menuProduct.optionId = mainSet.getInt("id_optiune");
			menuProduct.menuId = mainSet.getInt("id_meniu");
			menuProduct.price = mainSet.getDouble("pret");
			menuProduct.quantity = mainSet.getDouble("cantitate");
			menuProduct.subcategoryId = mainSet.getInt("id_subcategory");
			relatedProducts.add(menuProduct);
		}
		mainSet.close();
		return relatedProducts;
	}
	
	/**
	 * Binding -1 removes the options of every menu, and any other id removes only that menu's
	 * options.
	 */
	public final void deleteMenuOptionsByMenu(int idMeniu) throws SQLException {
		this.deleteMenuOptions.setInt(1, idMeniu);
		this.deleteMenuOptions.setInt(2, idMeniu);
		this.deleteMenuOptions.execute();
	}

	/**
	 * Sets the cod_sync of one menu whatever its status. The lookup by cod_sync only finds menus
	 * with status 1.
	 */
	public final void updateMenuCodSyncById(int idMeniu, String codeSync) throws SQLException {
		this.updateMenuCodSync.setString(1, codeSync);
		this.updateMenuCodSync.setInt(2, idMeniu);
		this.updateMenuCodSync.execute();
	}

	// Leaves a plain identifier as it is and wraps any other name in double quotes.
	private static String quoteSqlIdentifier(String name) {
		if (name == null || name.matches("[A-Za-z_][A-Za-z0-9_$]*"))
			return name;
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	// Doubles single quotes so a value can be placed inside an SQL string literal.
	private static String escapeSqlLiteral(String value) {
		// A null value stays null. For example, it's becomes it''s, which SQL reads back as it's.
		return value == null ? null : value.replace("'", "''");
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the compiler asks for no throws
		// clause, while at run time the original checked exception is thrown unchanged. The method
		// never returns. Callers write "throw sneakyThrow(...)" so the compiler knows control
		// stops there.
		throw (T) thrown;
	}

}
