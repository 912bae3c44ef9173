/*
 * Reads and writes rows of the tva table, each with a rate (cota), a casa_marcat string and a
 * last_updated timestamp, through statements prepared once on a DbConnection. The constructor
 * prepares every statement right away. The finder methods reuse those statements, binding
 * parameters afresh on each call, and turn rows into TvaFilter objects through mapRow. The insert,
 * delete and update statements are public fields that callers bind and run themselves.
 */
package ro.ixsanix.utils.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import unnamed.ClDao;
import unnamed.DbConnection;
import unnamed.TvaFilter;

public class TvaDao implements ClDao {
	
	public PreparedStatement insertTvaStatement;
	private PreparedStatement selectAllStatement;
	public PreparedStatement deleteStatement;
	public PreparedStatement updateStatement;
	private PreparedStatement selectByIdStatement;
	private PreparedStatement selectByCotaRangeStatement;

	
	private DbConnection statementFactory;
	
	public TvaDao( DbConnection databaseUtils ) { 
		statementFactory = databaseUtils;
		buildPreparedStatements();
	}
	
	@Override
	public void buildPreparedStatements() { 
		insertTvaStatement = statementFactory.prepareStatement( "insert into tva ( cota, casa_marcat ) values ( ?, ? )" );
		selectAllStatement = statementFactory.prepareStatement( "select * from tva" );
		deleteStatement = statementFactory.prepareStatement( "delete from tva where id = ?" );
		// Parameter order is cota, casa_marcat, then id; last_updated is stamped by the database,
		// not bound.
		updateStatement = statementFactory.prepareStatement( "update tva set cota = ?, casa_marcat = ?, last_updated = CURRENT_TIMESTAMP where id = ?" );
		selectByIdStatement = statementFactory.prepareStatement( "select * from tva where id = ?" );
		selectByCotaRangeStatement = statementFactory.prepareStatement( "select * from tva where cota >= ? and cota <= ?" ); 
	}
	
	/**
	 * Reads the current row only, so the caller must already have advanced the ResultSet with
	 * next(). lastUpdated is assigned separately because the constructor takes just id, cota and
	 * casa_marcat.
	 */
	private static TvaFilter mapRow(ResultSet set) throws SQLException {
		TvaFilter ret = new TvaFilter( set.getInt( "id" ), set.getDouble( "cota" ), set.getString( "casa_marcat" ) );
		ret.lastUpdated = set.getTimestamp( "last_updated" );
		return ret;	
	}
	
	/**
	 * Both bounds are inclusive, so min 19 and max 19 match a rate of exactly 19; with min above
	 * max no row matches and null is returned. Only the first row is mapped, and with no order
	 * clause the database decides which row that is.
	 */
	public final TvaFilter findByCotaRange(double min, double max) throws SQLException {
        TvaFilter ret = null;
        selectByCotaRangeStatement.setDouble(1, min);
        selectByCotaRangeStatement.setDouble(2, max);
        ResultSet set = selectByCotaRangeStatement.executeQuery();
        if (set.next())
            ret = mapRow(set);
        set.close();
        return ret; 
    }

	/**
	 * Returns null when no row has this id; SQL errors reach the caller unchecked through rethrow,
	 * which is why the signature declares none.
	 */
	public final TvaFilter findById ( int id ) {
        try {
        	TvaFilter ret = null;
        	selectByIdStatement.setInt( 1, id );
	        ResultSet set = selectByIdStatement.executeQuery();
	        if ( set.next( )) {
	            ret = mapRow( set );
	        }
		    set.close( );
		    return ret; 
        }
        catch ( Throwable e) {
        	// The throw keyword lets the compiler see that the method ends here; rethrow itself
        	// never returns.
        	throw rethrow( e );
        }
    }

    /**
     * Returns an empty Vector, never null, when the table has no rows.
     */
    public final Vector<TvaFilter> findAll() throws SQLException {
        Vector<TvaFilter> ret = new Vector<TvaFilter>();
        ResultSet set = selectAllStatement.executeQuery();
        while ( set.next( ) ) {
            ret.add( mapRow( set ));
        }
        set.close( );
        return ret;
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
        throw (T) thrown;
    }
}
