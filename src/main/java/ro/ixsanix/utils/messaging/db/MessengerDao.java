/*
 * Stores text messages in a messaging table, each with a channel and an expiry timestamp, and
 * reads or deletes them by channel prefix or by id. The constructor prepares every statement once
 * through buildPreparedStatements, and each method rebinds parameters on that shared statement
 * before executing it.
 */
package ro.ixsanix.utils.messaging.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import unnamed.DbConnection;
import unnamed.ClDao;
import unnamed.Message;

public class MessengerDao implements ClDao {
    private PreparedStatement insertStatement;
    public  PreparedStatement deleteAllStatement;
    private PreparedStatement selectStatement;
    private PreparedStatement deleteByChannelStatement;
    private PreparedStatement deleteByIdStatement;
    private DbConnection database;

    public MessengerDao(DbConnection database) {
        this.database = database;
        this.buildPreparedStatements();
    }

    @Override
    public void buildPreparedStatements() {
        this.deleteAllStatement = this.database.prepare("delete from messaging");
        this.deleteByChannelStatement = this.database.prepare("delete from messaging where channel like ? ");
        this.deleteByIdStatement = this.database.prepare("delete from messaging where id = ? ");
        this.insertStatement = this.database.prepare("insert into messaging ( channel, text, datevalid ) values ( ?, ?, ? )");
        // Both channel statements use like, and the methods append "%", so a channel argument
        // matches as a prefix.
        this.selectStatement = this.database.prepare("select * from messaging where channel like ? and datevalid > ? ");
    }

    /**
     * dateValid is in epoch milliseconds. The row is returned by findByChannel only while
     * datevalid is later than the current time.
     */
    public final void insert(String channel, String text, long dateValid) throws SQLException {
        this.insertStatement.setString(1, channel);
        this.insertStatement.setString(2, text);
        this.insertStatement.setTimestamp(3, new Timestamp(dateValid));
        this.insertStatement.execute();
    }


    /**
     * For "news", the pattern "news%" matches "news" and "news/eu", but only rows not yet expired
     * at call time. No order by is given, so row order is up to the database. The method returns
     * an empty Vector when nothing matches.
     */
    public final Vector<Message> findByChannel(String channel) throws SQLException {
        Vector<Message> rows = new Vector<Message>();

        this.selectStatement.setString(1, channel + "%");
        this.selectStatement.setTimestamp(2, new Timestamp(System.currentTimeMillis()));
        ResultSet rs = this.selectStatement.executeQuery();

        while(rs.next()) {
            Message message = new Message();
            // Each message keeps the channel stored in its row, which may be longer than the prefix.
            message.channel = rs.getString("channel");
            message.id = rs.getInt("id");
            message.text = rs.getString("text");
            rows.add(message);
        }
        rs.close();
        return rows;
    }

    /**
     * Uses the same prefix rule as findByChannel but ignores datevalid, so "a" removes every row
     * whose channel starts with "a", expired or not.
     */
    public final void deleteByChannel(String channel) throws SQLException {
        this.deleteByChannelStatement.setString(1, channel + "%");
        this.deleteByChannelStatement.execute();
    }
    
    /**
     * Removes only the row with this exact id. An unknown id deletes nothing.
     */
    public final void deleteById(int id) throws SQLException {
        this.deleteByIdStatement.setInt(1, id);
        this.deleteByIdStatement.execute();
    }
}
