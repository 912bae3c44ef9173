/*
 * Looks up active products by barcode with one prepared SQL query and turns each matching row into
 * a ProductBarcodeBean. The constructor prepares the statement once per DbConnection, and every
 * call reuses it. findByBarcode is synchronized because its bound parameters and result set belong
 * to that single shared statement.
 */
package ro.ixsanix.restaurant.modules.productbarcodeserver;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ClDao;
import unnamed.DbConnection;

public class ProductBarcodeDao implements ClDao {

    private PreparedStatement productBarcodeQuery;
    private DbConnection conn;

    @Override
    public void buildPreparedStatements() {
        // The inner joins keep only products that have the barcode, a subcategory and a category.
        // The left joins add stock, unit and unit label when present, and coalesce supplies BUC,
        // -1 and -1 when they are absent. The barcode is bound twice, once in the join and once in
        // WHERE, and status 1 filters to active products.
        productBarcodeQuery = conn.prepareStatement(
                "select products.label as nume_produs, short_label, sectie_label, subcategories.label as nume_categorie, categories.label as nume_sectie, products_barcodes.barcode as cod_bare, coalesce(messages.label, 'BUC') as unitate_masura, coalesce(stocks.id, -1) as unique_stock_id, coalesce(stocks.sell_price, -1) as pret_vanzare from products "
                        + "inner join products_barcodes on (products.id = products_barcodes.id_product and products_barcodes.barcode = ?) "
                        + "inner join subcategories on products.id_subcategory = subcategories.id "
                        + "inner join categories on subcategories.id_category = categories.id "
                        + "left outer join produse_finite on products.id = produse_finite.id_product "
                        + "left outer join stocks on produse_finite.id_stock = stocks.id "
                        + "left outer join units on stocks.id_unit = units.id "
                        + "left outer join keys on units.id_key = keys.id "
                        + "left outer join messages on (keys.id = messages.id_key and id_lang = ?) "
                        + "where products_barcodes.barcode = ? and products.status = 1");
    }

    public ProductBarcodeDao(DbConnection c) {
        conn = c;
        buildPreparedStatements();
    }

    public final synchronized List<ProductBarcodeBean> findByBarcode(String barcode, boolean referenceOnly) throws SQLException {
        ArrayList<ProductBarcodeBean> barcodes = new ArrayList();
        productBarcodeQuery.setString(1, barcode);
        // The language id for the unit label is fixed at 1 on every call.
        productBarcodeQuery.setInt(2, 1);
        productBarcodeQuery.setString(3, barcode);
        ResultSet rs = productBarcodeQuery.executeQuery();
        while (rs.next()) {
            ProductBarcodeBean bean = new ProductBarcodeBean();
            bean.setBarcode(rs.getString("cod_bare"));
            bean.setSectie(rs.getString("nume_sectie"));
            bean.setCategorie(rs.getString("nume_categorie"));
            bean.setNumeProdus(rs.getString("nume_produs"));
            bean.setNumeSectie(rs.getString("sectie_label"));
            bean.setNumeCasa(rs.getString("short_label"));
            bean.setUnitateMasura(rs.getString("unitate_masura"));
            bean.setLanguage("Romana");
            // In reference-only mode the price and stock id stay null. Otherwise, a product
            // without a stock row shows pret -1.0 and idStock "-1" through the coalesce defaults.
            if (!referenceOnly) {
                bean.setPret(rs.getDouble("pret_vanzare"));
                bean.setIdStock(rs.getInt("unique_stock_id") + "");
            }
            barcodes.add(bean);
        }
        rs.close();
        // Returns an empty list, not null, when no row matches.
        return barcodes;
    }
}
