/*
 * Verifies the application database and, only if that check passes, writes a timestamped online
 * backup into a directory, then asks a stored procedure to zip it. backup() goes through
 * backupLocal into backupAndVerify. That method first tests a server flag via LoggerFactory$1,
 * then runs verifyDatabase, and on failure marks the database through app.avarieon before
 * returning false. Every method is static synchronized on the class, so no two of them run at once
 * on the shared connection from DatabaseConnections. Each phase ends with a commit on that
 * connection.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

public final class DatabaseBackup {

	/**
	 * A negative value makes isServerFaulty return false without querying the server; the field is
	 * public and mutable.
	 */
	public static int backupVersion = 1680;

	/**
	 * Precondition: the target directory must not exist yet. The name joins the formatted current
	 * time and extraInfo, so argPath "backup" with extraInfo "x" gives backup/db_<timestamp>_x.
	 */
	private synchronized static void backupDatabase(String argPath,
			Connection conn, boolean compress, String extraInfo)
			throws SQLException {

		// creez numele locatiei de backup
		Date currentDate = new Date();
		String timestampName = Formatters.DATE_TIME_AND_SECONDS_FORMAT.format(currentDate);
		timestampName = "db_" + timestampName + "_" + extraInfo;
		String backupPath = argPath + File.separator + timestampName;
		File f = new File(backupPath);
		// Two calls within the same formatted timestamp with the same extraInfo collide here; the
		// RuntimeException passes out of backupAndVerify after its finally commit.
		if (f.exists())
			throw new RuntimeException("location must not exist already");
		// Derby system procedure: copies the database to backupPath and enables log archiving; the
		// second argument 1 deletes archived log files kept from earlier backups.
		CallableStatement cs = conn.prepareCall("CALL SYSCS_UTIL."
				+ "SYSCS_BACKUP_DATABASE_AND_ENABLE_LOG_ARCHIVE_MODE (?, ?)");
		cs.setString(1, backupPath);
		cs.setInt(2, 1);
		try {
			cs.execute();
		} finally {
			cs.close();
		}

		// acum backupul local e complet
		// backupPath: calea catre directorul de backup

		String dbDirectory = FileUtils.getCurrentDir() + File.separator
				+ argPath;
		// The zip source is the backup directory resolved against the current working directory,
		// which matches backupPath only when argPath is relative.
		dbDirectory = dbDirectory + File.separator + timestampName;

		if (compress) {
			// prepare zipping
			String targetName = argPath + File.separator + timestampName + ".zip";
			cs = conn.prepareCall("CALL app.zipBackup(?, ?)");
			cs.setString(1, dbDirectory);
			cs.setString(2, targetName);
			try {
				cs.execute();
			} finally {
				cs.close();
			}
		}
	}

	/**
	 * Returns true both when LoggerFactory$1 reports the flag set and when the query throws
	 * SQLException, so a failed check counts as faulty.
	 */
	public synchronized static boolean isServerFaulty() {

		try {
			if (DatabaseBackup.backupVersion < 0)
				return false;
			return LoggerFactory$1.isAvarieOnServer(DatabaseConnections.getInstance().connection);
		} catch (SQLException e) {
			e.printStackTrace();

			return true;
		}
	}

	public synchronized static boolean backup(String extraInfo) {
		return backupLocal(true, extraInfo, "backup");
	}

	private synchronized static boolean backupLocal(boolean compress,
			String extraInfo, String backupPath) {
		return backupAndVerify(true, extraInfo, true,
				DatabaseConnections.getInstance().connection, backupPath);
	}

	/**
	 * Returns true only when verification and the backup both succeed; compress is forwarded to
	 * backupDatabase.
	 */
	private synchronized static boolean backupAndVerify(boolean compress,
			String extraInfo, boolean verifyDB, Connection conn,
			String backupPath) {

		boolean verifiedOK = false;
		try {

			String urgent = "URGENT !! Contactati suport tehnic : Baza de date avariata ; NU creez backup !";

			// A set server flag stops the method before verification; the finally block still
			// commits.
			if (LoggerFactory$1.isAvarieOnServer(conn)) {

				Logger.logError("Backup", urgent);
				return false;
			} else {
				Logger.logInfo("Backup", "VerifyDB started");

				// An SQLException here leaves verifiedOK false and is only logged, which sends
				// control into the flag-writing branch below.
				LoggerFactory$1.verifyDatabase(conn);
				verifiedOK = true;
			}
		} catch (SQLException e) {
			Logger.logException("BackUp.verifyDB", e);
		} finally {
			try {
				conn.commit(); // termin cu operatiile din baza de date
			} catch (SQLException e) {
				Logger.logException("BackUp.verifyDB", e);
			}
		}
		// ---------------------------------------------------------------

		if (!verifiedOK) {
			// write flag as faulty
			try {
				// Sets the marker through app.avarieon and commits; any failure is logged and the
				// transaction is rolled back.
				CallableStatement setAvarieCs = conn
						.prepareCall("CALL app.avarieon()");

				try {
					setAvarieCs.execute();
				} finally {
					setAvarieCs.close();
				}
				conn.commit();
			} catch (Exception e) {
				Logger.logException("BackUp.writeAvarieOnServer", e);
				try {
					conn.rollback();
				} catch (SQLException e1) {
					Logger.logException("BackUp.writeAvarieOnServer", e1);
				}
			}
			Logger.logInfo("Backup", "VerifyDB failed");

			return false;
		}
		Logger.logInfo("Backup", "VerifyDB done");
		// -----------------------------------------------------------------
		Logger.logInfo("Backup", "Backup started");

		boolean backupok = false;
		try {
			// On SQLException the transaction is rolled back, and the finally commit then still
			// runs.
			backupDatabase(backupPath, conn, compress, extraInfo);
			backupok = true;
		} catch (SQLException e) {
			Logger.logException("Backup.backupDatabase", e);
			try {
				conn.rollback();
			} catch (SQLException e1) {
				Logger.logException("Backup.backupDatabase", e1);
			}
		} finally {
			try {
				conn.commit(); // termin cu operatiile din baza de date
			} catch (SQLException e) {
				Logger.logException("Backup.backupDatabase", e);
			}
		}
		if (backupok) {
			Logger.logInfo("Backup", "Backup done");
			// success
		} else {
			Logger.logError("Backup",
					"Backup FAILED. CONTACTATI SUPORTUL TEHNIC !!");
		}

		return backupok;
	}
}
