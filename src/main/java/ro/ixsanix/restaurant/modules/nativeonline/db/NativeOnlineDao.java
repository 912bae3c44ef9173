/*
 * Loads active products, those with status 1, joined with their subcategory and VAT rows, and maps
 * each row to a Product. Both prepared statements are built once in the constructor on the given
 * connection and reused for every query, so the DbConnection must already accept prepareStatement
 * calls when the DAO is created.
 */
package ro.ixsanix.restaurant.modules.nativeonline.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import unnamed.DbConnection;
import unnamed.ClDao;
import unnamed.StringUtils;
import unnamed.Product;

public class NativeOnlineDao implements ClDao {
    private DbConnection conn;
    private PreparedStatement selectByIdStatement;
    public PreparedStatement selectByBarcodeStatement;
    
    public NativeOnlineDao(DbConnection conn) {
        this.conn = conn;
        buildPreparedStatements();
    }
    
    @Override
    public void buildPreparedStatements() {
        String sql = "select products.id as id_product, cod_bare, products.label as product_name, subcategories.cod_departament, subcategories.id as grupa, tva.casa_marcat as cod_tva from products inner join subcategories on products.id_subcategory = subcategories.id inner join tva on subcategories.id_tva = tva.id where products.status = 1";
        // The id is bound twice. For an id of 5 the condition reads "id = 5 or 5 = -1" and matches
        // that one product, while -1 makes the second test true for every row.
        selectByIdStatement = conn.prepareStatement(sql + " and (products.id = ? or ? = -1)");
        selectByBarcodeStatement = conn.prepareStatement(sql + " and products.cod_bare = ?");
    }

    public static Product mapRow(ResultSet rs) throws SQLException {
        // The name is upper-cased and passed to padText with width 18 and a space fill character
        // before the Product is built.
        String nume = StringUtils.padText(18, rs.getString("product_name").toUpperCase(), ' ', false);

        // Besides the joined columns, every product gets the fixed values "-1", "3000" and 3000.0.
        Product result = new Product(rs.getString("cod_bare"), nume, 
                "-1", "3000", rs.getString("cod_departament"), rs.getString("grupa"), 
                rs.getString("cod_tva"), 3000.0);
        // The database id is not a constructor argument and is set on the Product afterwards.
        result.id = rs.getInt("id_product");
        return result;
    }
    
    // -1 selects all active products
    public final Vector findProducts(int productId) throws SQLException {
        Vector result = new Vector();
        selectByIdStatement.setInt(1, productId);
        selectByIdStatement.setInt(2, productId);
        ResultSet rs = selectByIdStatement.executeQuery();
        while (rs.next()) {
            result.add(mapRow(rs));
        }
        // Only the result set is closed here; the prepared statement stays open for the next call.
        rs.close();

        return result;
    }
}
