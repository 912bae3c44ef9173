/*
 * Stores files and their versions in two tables, files and file_versions, encrypting each
 * version's bytes with AES inside the database and decrypting them on the way out. insertFile and
 * findIdByFilename work on files rows, insertFileVersion adds encrypted bytes for a file id, and
 * saveFileVersion writes the newest version of a file to disk. The constructor does not prepare
 * statements, so buildPreparedStatements must run before any other method; otherwise the statement
 * fields are still null.
 */
package ro.ixsanix.utils.documente;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Logger;

import unnamed.ClDao;
import unnamed.DbConnection;
import unnamed.DbCrypt;

public class DocumenteDao implements ClDao {
	
	private DbConnection statementFactory;
	
	private PreparedStatement insertFileStatement;
	public PreparedStatement updateFileStatement;
	private PreparedStatement insertFileVersionStatement;
	private PreparedStatement selectFileVersionStatement;
	private PreparedStatement selectIdByFilenameStatement;
	private PreparedStatement deleteFileStatement;
	
	/**
	 * The key is bound as a parameter (read as bytea, as the literal was), so no statement text
	 * holds it.
	 */
	private static String encryptBytesSql = new StringBuilder()
		.append( " encrypt( ? , " )
		.append( "cast( ? as bytea )" )
		.append( ", 'aes') " )
		.toString();
	
	/**
	 * Only stores the connection; callers must invoke buildPreparedStatements afterwards.
	 */
	public DocumenteDao( DbConnection databaseUtils ) { 
		statementFactory = databaseUtils;
	}
	
	@Override
	public void buildPreparedStatements() { 
				
		String selectIdByFilename = new StringBuilder( "select * from files left join file_versions on files.id=file_versions.id_file where filename = ? order by file_versions.date_add desc")
				.toString();

		// Rows are joined with file_versions (a file with no version yet still gives one row) and
		// ordered newest version first, so a file with several versions yields several rows; only
		// the first id is used.
		selectIdByFilenameStatement = statementFactory
				.prepareStatement( selectIdByFilename );
		
		insertFileStatement = statementFactory.prepareStatement( "insert into files(title, filename) values (?,?)" );
		
		updateFileStatement = statementFactory.prepareStatement( "update files set title = ?, filename = ? where id = ?" );
		
		deleteFileStatement = statementFactory.prepareStatement( "delete from files where id = ?" );
		
		// With encryptBytesSql spliced in, the parameters are id_file, autor, comentarii, the
		// plain bytes, then the key; crypt is set to 'C' so the select's case expression decrypts
		// these rows.
		insertFileVersionStatement = statementFactory.prepareStatement( new StringBuilder( 
		"insert into file_versions(id_file, autor, comentarii, bytes, date_add, crypt) values " +
		"(" + " ? " + ", " + " ? " + ", " + " ? " + ", " + encryptBytesSql + ", " + "current_timestamp" + ",'C'" + ")" ).toString() );
		
		// Rows whose crypt is null hold unencrypted bytes and are returned as stored, and any
		// other row is decrypted. The key is the first parameter and the file id the second.
		String selectFileVersionSql = new StringBuilder(  "select filename, " ).append( " (case WHEN (crypt is null)" )
		.append( " THEN bytes ELSE decrypt(bytes, " )
		.append( "cast( ? as bytea )" )
			.append( ",'aes') END) as decrypted_bytes" ).append( " from file_versions inner join files on file_versions.id_file = files.id where id_file = ? order by date_add desc" )
			.toString();		
		
		selectFileVersionStatement = statementFactory.prepareStatement( selectFileVersionSql );
		
	}
	
	public final void insertFile(String title, String filename) throws SQLException {
		insertFileStatement.setString( 1, title );
		insertFileStatement.setString( 2, filename );
		insertFileStatement.execute();
	;}
	
	public final void insertFileVersion(int id_file, String autor, String comentarii, InputStream fileBytes, int lungimeFisier ) throws SQLException {
		
		insertFileVersionStatement.setInt( 1, id_file);
		insertFileVersionStatement.setString( 2, autor );
		insertFileVersionStatement.setString( 3, comentarii );
		// The driver takes lungimeFisier as the length of the content it reads from the stream.
		insertFileVersionStatement.setBinaryStream( 4, fileBytes, lungimeFisier );
		// Fills the second placeholder inside encryptBytesSql.
		insertFileVersionStatement.setString( 5, DbCrypt.cryptKey );
		insertFileVersionStatement.execute();
	;}
	
	/**
	 * Returns -1 when no files row has that filename.
	 */
	public final int findIdByFilename(String filename) throws SQLException {
        int ret = -1;
        selectIdByFilenameStatement.setString( 1, filename );
        ResultSet set = selectIdByFilenameStatement.executeQuery();
        if (set.next())
            ret = set.getInt("id");
        set.close();
        return ret; 
    }
	
	public final void saveFileVersion(int idDocument, File destinationFile) throws IOException, SQLException {
				
		InputStream binaryStream = null;
		 selectFileVersionStatement.setString( 1, DbCrypt.cryptKey );
		 selectFileVersionStatement.setInt( 2, idDocument);
		 ResultSet set = selectFileVersionStatement.executeQuery();
		 // The loop stops after the first row, which is the newest version because of order by
		 // date_add desc.
		 while ( set.next() ) {
			 binaryStream = set.getBinaryStream( "decrypted_bytes" );
			 break;
	     }
		 // Still null when the file id has no versions, so nothing is written.
		 if ( binaryStream != null ) { 
			 Logger.logDebug( this, new StringBuilder()
			 .append( "Saving file id : " )
			 .append( idDocument )
			 .append( " to location \'" )
			 .append( destinationFile.getAbsolutePath() )
			 .append( "\'" )
			 .toString( ));
			 
			 // The copy runs before set.close below because the stream comes from the open result
			 // set.
			 FileUtils.copyFiles(binaryStream, new FileOutputStream(destinationFile));
		 }
		 else {
			 Logger.logDebug( this, new StringBuilder( "No file version for idFile : " ).append( idDocument ).toString( ));
		 }
		 set.close( );
	}
	
}
