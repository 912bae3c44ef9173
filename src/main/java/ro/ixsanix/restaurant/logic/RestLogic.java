package ro.ixsanix.restaurant.logic;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportBean;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.ProductTypeIndication;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Order;

import unnamed.BarcodeHandler;
import unnamed.BaseDao;
import unnamed.DataEventHub;
import unnamed.ExportType;
import unnamed.LocationFilter;
import unnamed.OrderLine;
import unnamed.PaymentEntry;
import unnamed.Product;
import unnamed.RefreshListener;
import unnamed.SessionSql;

/**
 * The restaurant's logic as the modules see it: its object events (BaseDao), the devices that feed
 * it (register), the locations, and the barcode handler a barcode module installs.
 */
public class RestLogic extends BaseDao {

	/** Object event of a card code read by a registered device (value: the code as String). */
	public static final int CARD_CODE_READ = 701;
	/** Object event of an alert for the monitoring panel (value: its text). */
	public static final int ALERT = 702;

	private static RestLogic instance;

	/** Looks up scanned barcodes; null until a barcode module installs one. */
	public BarcodeHandler barcodeHandler;

	/**
	 * Created on first use. synchronized, so concurrent first callers all get the same instance.
	 */
	public static synchronized RestLogic getInstance() {
		if (instance == null)
			instance = new RestLogic();
		return instance;
	}

	/** Refresh listeners go to the program's data event hub. */
	public void addListener(RefreshListener listener, int type) {
		DataEventHub.getInstance().addListener(listener, type);
	}

	/** A device module: the card codes it reads are passed on to this logic's listeners. */
	public void register(BaseDao device) {
		// Only CARD_CODE_READ events of the device are passed on, with their type and value
		// unchanged.
		device.addObjectListener((type, value) -> notifyObjectListeners(type, value), CARD_CODE_READ);
	}

	/** The locations (rooms) with the given status, 1 = active, ordered by name. */
	public Vector<LocationFilter> getLocations(int status) throws SQLException {
		// Parameter status 1 = active.
		return DataEventHub.getInstance().query("select id, name from locations where status = ? order by name", status);
	}

	/** The active locations whose names are listed (ignoring case and spaces), in the listed order. */
	public Vector<LocationFilter> findLocations(Vector names) throws SQLException {
		Vector<LocationFilter> all = getLocations(1);
		Vector<LocationFilter> found = new Vector<>();
		// The outer loop over names keeps the listed order. A name listed twice, or matching two
		// locations, adds each match again. A null name is compared as the text "null".
		for (Object name : names)
			for (LocationFilter location : all)
				if (location.name != null && location.name.trim().equalsIgnoreCase(String.valueOf(name).trim()))
					found.add(location);
		return found;
	}

	// ---- orders (orders, sales, rest_incasari, documente), on the calling thread's transaction (DbSessionManager)

	/** Order status: open, and closed (paid). */
	public static final int ORDER_OPEN = 1, ORDER_CLOSED = 4;

	/** The active location with this name (ignoring case and spaces), or null (also when it cannot be read, logged). */
	public LocationFilter findLocationByName(String name) {
		try {
			// String.valueOf turns a null name into the text "null" before the search.
			Vector<LocationFilter> found = findLocations(new Vector<>(java.util.List.of(String.valueOf(name))));
			return found.isEmpty() ? null : found.get(0);
		} catch (SQLException e) {
			ro.prinezo.utils.noarch.Logger.logException(this, e);
			return null;
		}
	}

	/** The first of the given locations that is active; an SQLException when none is. */
	public LocationFilter findLocation(Vector<LocationFilter> locations) throws SQLException {
		Vector<LocationFilter> active = getLocations(1);
		// Matching is by id, and the earlier entry of locations wins. Null entries are skipped,
		// and an empty list always throws.
		for (LocationFilter wanted : locations)
			for (LocationFilter l : active)
				if (wanted != null && l.id == wanted.id)
					return l;
		throw new SQLException("Locatie negasita / inactiva: " + locations);
	}

	/** The id of an open order with this external id, -1 when there is none. */
	public int findPendingOrderId(String externalId) throws SQLException {
		// When several open orders share the external id, the lowest id is returned.
		Integer id = SessionSql.id("select id from orders where external_id = ? and status = ? order by id", externalId, ORDER_OPEN);
		return id == null ? -1 : id;
	}

	/** Whether a closed order with this external id exists. */
	public boolean isOrderImported(String externalId) throws SQLException {
		// Any status other than ORDER_OPEN counts as imported.
		return SessionSql.id("select id from orders where external_id = ? and status <> ?", externalId, ORDER_OPEN) != null;
	}

	/** Deletes the order with its documents, sales and payments. */
	public void deleteOrder(int orderId) throws SQLException {
		// The rows that refer to the order by id_order go first, and the order row last.
		for (String table : new String[] { "documente", "sales", "rest_incasari" })
			SessionSql.update("delete from " + table + " where id_order = ?", orderId);
		SessionSql.update("delete from orders where id = ?", orderId);
	}

	/** Opens an order at the first table of the location (by id); an SQLException when it has no table. */
	public Order createOrder(int locationId, int operatorId, boolean protocol) throws SQLException {
		// The table with the lowest id is used.
		Integer table = SessionSql.id("select id from tables where id_locatie = ? order by id", locationId);
		if (table == null)
			throw new SQLException("Locatia " + locationId + " nu are mese");
		// fiscal starts as the text 'false'. protocol is stored as "Protocol" or null.
		// human_orderid comes from its sequence.
		return new Order(SessionSql.insert("insert into orders (id_table, id_user, opendate, status, fiscal, tip_order, protocol,"
				+ " human_orderid) values (?, ?, current_timestamp, ?, 'false', 1, ?, nextval('sequence_orderid_human'))", table,
				operatorId, ORDER_OPEN, protocol ? "Protocol" : null));
	}

	public void linkExternalId(int orderId, String externalId) throws SQLException {
		SessionSql.update("update orders set external_id = ? where id = ?", externalId, orderId);
	}

	/**
	 * Adds a product from an outside bean in the group (subcategory) groupName, created with VAT row
	 * vatId when missing; goods and finished products get a stock at the bean's price in unitName.
	 * The new id is added to createdId; the bean goes out as a product event (ExportType.PRODUSE).
	 */
	public void createProduct(OnlineShopProductImportBean bean, int vatId, String groupName, String unitName, boolean toPrint,
			boolean active, boolean recipe, ProductTypeIndication type, ArrayList<Integer> createdId) throws SQLException {
		// Group found by label, lowest id first. vatId is used only when the group is created, and
		// an existing group keeps its own VAT row.
		Integer group = SessionSql.id("select id from subcategories where label = ? order by id", groupName);
		if (group == null)
			group = SessionSql.insert("insert into subcategories (label, id_tva) values (?, ?)", groupName, vatId);
		// The first code becomes both cod and cod_bare. All codes, the first included, also go to
		// products_barcodes.
		String code = bean.getCodes() == null || bean.getCodes().isEmpty() ? null : bean.getCodes().get(0);
		int id = SessionSql.insert("insert into products (label, id_subcategory, to_print, status, cod, cod_bare, cod_sync)"
				+ " values (?, ?, ?, ?, ?, ?, ?)", bean.getTitle(), group, toPrint ? 1 : 0, active ? 1 : 0, code, code, bean.getCodSync());
		if (bean.getCodes() != null)
			for (String c : bean.getCodes())
				SessionSql.insert("insert into products_barcodes (id_product, barcode) values (?, ?)", id, c);
		// recipe wins over type. With neither, no selling price is stored for the product.
		if (recipe) {
			SessionSql.insert("insert into produse_reteta (id_product, sell_price) values (?, ?)", id, bean.getPretVzCuTva());
		} else if (type != null) {
			// The unit is looked up by its message label. When none matches, the stock gets a null
			// unit.
			Integer unit = SessionSql.id("select units.id from units inner join messages on messages.id_key = units.id_key"
					+ " where messages.label = ? order by units.id", unitName);
			int stock = SessionSql.insert("insert into stocks (sell_price, status, id_unit) values (?, 1, ?)", bean.getPretVzCuTva(), unit);
			SessionSql.insert("insert into produse_finite (id_product, id_stock, status) values (?, ?, 1)", id, stock);
		}
		createdId.add(id);
		// Announced only after all rows are inserted.
		DataEventHub.getInstance().notifyObjectListeners(ExportType.PRODUSE.eventType, bean);
	}

	/** A line of product at price (its code and unit read from the product); not stored until addLine. */
	public OrderLine createOrderLine(Product product, double discount, double quantity, String preparation, int promotionId, int seat,
			int course, int parentLineId, int menuId, long time, Double price, String comment, int flag) throws SQLException {
		OrderLine line = new OrderLine();
		line.productId = product.getId();
		line.discount = discount;
		line.quantity = quantity;
		line.preparation = preparation;
		line.promotionId = promotionId;
		line.time = time;
		// A null price is read from the product, and that gives 0 when it has none.
		line.price = price == null ? findProductPrice(product.getId()) : price;
		// originalPrice starts equal to price.
		line.originalPrice = line.price;
		line.comment = comment;
		line.flag = flag;
		// At most one row. A product with no stock gets unitId -1 and unit "". Its code is "" when
		// it has none.
		for (Object[] r : SessionSql.rows("select coalesce(products.cod, ''), stocks.id_unit, (select messages.label from units"
				+ " inner join messages on messages.id_key = units.id_key where units.id = stocks.id_unit limit 1) from products"
				+ " left join produse_finite on produse_finite.id_product = products.id left join stocks on produse_finite.id_stock = stocks.id"
				+ " where products.id = ? limit 1", product.getId())) {
			line.code = (String) r[0];
			line.unitId = r[1] == null ? -1 : (Integer) r[1];
			line.unit = r[2] == null ? "" : (String) r[2];
		}
		return line;
	}

	/** The product's selling price (its stock's, else its recipe's); 0 when it has none. */
	public Double findProductPrice(int productId) throws SQLException {
		Vector<Object[]> r = SessionSql.rows("select coalesce(stocks.sell_price, produse_reteta.sell_price, 0) from products"
				+ " left join produse_reteta on products.id = produse_reteta.id_product left join produse_finite on products.id ="
				+ " produse_finite.id_product left join stocks on produse_finite.id_stock = stocks.id where products.id = ? limit 1", productId);
		// 0 also when no product row matches the id.
		return r.isEmpty() ? 0d : ((Number) r.get(0)[0]).doubleValue();
	}

	/** Stores the line in its order (line.orderId), sold by userId; promotionId -1 = the line's own. */
	public void addLine(OrderLine line, int userId, int promotionId) throws SQLException {
		// A positive promotionId overrides the line's own. A non-positive result is stored as
		// null.
		int promo = promotionId > 0 ? promotionId : line.promotionId;
		// ppu and ppu_discounted_immutable both get line.price.
		SessionSql.insert("insert into sales (id_order, id_product, quantity_float, ppu, ppu_original, ppu_discounted_immutable,"
				+ " discount, id_promotion, cota_tva, id_user2, mod_preparare, saledate) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				line.orderId, line.productId, line.quantity, line.price, line.originalPrice, line.price, line.discount,
				promo > 0 ? promo : null, line.vatRate, userId, line.preparation, new Timestamp(line.time));
	}

	public void addPayment(Order order, PaymentEntry payment) throws SQLException {
		SessionSql.insert("insert into rest_incasari (id_order, id_tip_plata, suma) values (?, ?, ?)", order.getId(),
				payment.paymentTypeId, payment.amount);
	}

	/** Sets when the order was opened and closed; a null close time closes it at its open time. */
	public void setOrderTimestamp(Order order, Timestamp open, Timestamp close) throws SQLException {
		// Given open at 10:00 and close null, both dates become 10:00.
		SessionSql.update("update orders set opendate = ?, closedate = ? where id = ?", open, close == null ? open : close,
				order.getId());
	}

	/** Closes the order (fiscal or not), records its document and announces it (ExportType.COMENZI). */
	public void closeOrder(Order order, boolean fiscal) throws SQLException {
		// A closedate already set, e.g. by setOrderTimestamp, is kept. Otherwise it is now. fiscal
		// is stored as "true" or "false".
		SessionSql.update("update orders set status = ?, fiscal = ?, closedate = coalesce(closedate, current_timestamp)"
				+ " where id = ?", ORDER_CLOSED, String.valueOf(fiscal), order.getId());
		// Must run after the update above: the document's time is the order's closedate. Its name
		// is "Nota " plus the order id.
		SessionSql.insert("insert into documente (time_document, nume, id_order, status, fiscal, comanda_type) select closedate,"
				+ " ?, id, 1, ?, ? from orders where id = ?", "Nota " + order.getId(), fiscal ? 1 : 0,
				StockLogic.COMANDA_TYPE.EFECTUAT.getIdTip(), order.getId());
		// Announced only after the order and its document are written.
		DataEventHub.getInstance().notifyObjectListeners(ExportType.COMENZI.eventType, order);
	}
}
