/*
 * Records timestamped events per application id in the events table and answers questions about
 * the latest type 0 and type 1 events, which the methods treat as starts and ends. addEvent
 * inserts a row. The two is... methods fetch the latest start and the latest end for an app and
 * compare them with compareTimestamps. The constructor prepares all statements, and each query
 * method binds its parameters afresh before running its shared statement.
 */
package ro.ixsanix.utils.events.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import unnamed.ClDao;
import unnamed.DbConnection;
import unnamed.Event;

public class EventsImpl implements ClDao {
	
	private PreparedStatement insertEventStatement;
	
	public PreparedStatement selectPreviousStartStatement;
	
	private PreparedStatement selectLatestStartStatement;
	private PreparedStatement selectLatestEndStatement;
	public PreparedStatement selectEarliestStartStatement;
	public PreparedStatement selectAllStartsStatement;
	public PreparedStatement selectNextEndStatement;
	private DbConnection statementFactory;
	
	public EventsImpl( DbConnection databaseUtils ) { 
		statementFactory = databaseUtils;
		buildPreparedStatements();
	}
	
	@Override
	public void buildPreparedStatements() { 
		insertEventStatement = statementFactory.prepareStatement( "insert into events ( date, type, app_id ) values ( ?, ?, ?)" );
		selectLatestStartStatement = statementFactory.prepareStatement( "select max(date) from events where type = 0 and app_id = ?" );
		selectLatestEndStatement = statementFactory.prepareStatement( "select max(date) from events where type = 1 and app_id = ?" );
		selectNextEndStatement = statementFactory.prepareStatement( "select min(date) from events where type = 1 and date > ? and app_id = ?" );
		selectPreviousStartStatement = statementFactory.prepareStatement( "select max(date) from events where type = 0 and date < ? and app_id = ?" );
		selectEarliestStartStatement = statementFactory.prepareStatement( "select min(date) from events where type = 0 and app_id = ?" );
		selectAllStartsStatement = statementFactory.prepareStatement( "select * from events where type = 0 and app_id = ? order by date" );
		
	}
	
	public final void addEvent( Event event ) throws SQLException {
		
		// The Timestamp constructor takes event.date as epoch milliseconds.
		insertEventStatement.setTimestamp( 1, new Timestamp( event.date ) );
		insertEventStatement.setInt( 2, event.type );
		insertEventStatement.setInt( 3, event.appId );
		insertEventStatement.execute();
		
	}
	
	/**
	 * max(date) yields a single row whose value is null when the app has no type 1 events, so null
	 * is returned in that case.
	 */
	private java.sql.Timestamp findLatestEndDate( int appId ) throws SQLException {
		selectLatestEndStatement.setInt( 1, appId );
		ResultSet set = selectLatestEndStatement.executeQuery();
		java.sql.Timestamp last = null;
		while ( set.next() ) {
			last = set.getTimestamp(1);
	    }
		set.close();
	    return last;
	}
	
	/**
	 * Works like findLatestEndDate but for type 0 events, and SQL errors pass through rethrow
	 * unchecked.
	 */
	public final java.sql.Timestamp findLatestStartDate( int appId ) {
		try {
			selectLatestStartStatement.setInt( 1, appId );
			ResultSet set = selectLatestStartStatement.executeQuery();
			java.sql.Timestamp last = null;
			while ( set.next() ) {
				last = set.getTimestamp(1);
		    }
			set.close();
		    return last;
		}
		catch ( Throwable e ) { 
			throw rethrow( e );
		}
	}
	
	/**
	 * True when the app has no start yet and false when it has a start but no end. Otherwise it is
	 * true only if the latest start is strictly earlier than the latest end: start 10:00 and end
	 * 11:00 give true, equal times give false.
	 */
	public final boolean isStartBeforeEnd( int appId ) throws SQLException {
		java.sql.Timestamp last = findLatestStartDate( appId );
		java.sql.Timestamp lastEnd = findLatestEndDate( appId );

	    if ( last == null ) 
	    	return true;
	    if ( lastEnd == null ) 
	    	return false;
	    if ( compareTimestamps( last, lastEnd) < 0 ) { 
	    	return true;
	    }
	    else { 
	    	return false;
	    }
	}
	
	/**
	 * True when there is no end yet and false when there is an end but no start. Otherwise it is
	 * true if the latest start is at or after the latest end: start 10:00 and end 11:00 give
	 * false, equal times give true.
	 */
	public final boolean isEndAfterStart( int appId ) throws SQLException {

		java.sql.Timestamp last = findLatestStartDate( appId );
		java.sql.Timestamp lastEnd = findLatestEndDate( appId );
		
		if ( lastEnd == null ) 
	    	return true;
	    if ( last == null ) 
	    	return false;
	    if ( compareTimestamps(last, lastEnd ) >= 0 ) { 
	    	return true;
	    }
	    else { 
	    	return false;
	    }
	}
	
	/**
	 * Compares by getTime milliseconds, so differences below a millisecond count as equal; null
	 * sorts before any value, and the result is always -1, 0 or 1.
	 */
	private static long compareTimestamps( java.sql.Timestamp one, java.sql.Timestamp two ) { 
		if ( one == null ) { 
			if ( two == null ) { 
				return 0;
			}
			else { 
				return -1;
			}
		}
		if ( two == null ) { 
			if ( one == null) { 
				return 0;
			}
			else { 
				return 1;
			}
		}
		if ( one.getTime() > two.getTime() ) { 
			return 1;
		}
		if ( one.getTime() < two.getTime() ) {
			return -1;
		}
		return 0;
	}
	
	// Rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
		throw (T) thrown;
	}
	
}
