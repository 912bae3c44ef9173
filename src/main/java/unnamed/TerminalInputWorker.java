/*
 * Endless loop that drains a ProductionTerminal's input, sleeping 500 ms when nothing arrived, and
 * reacts to each key. '#' queues byte 253 back to the terminal, '*' books every known user, and
 * any other key from '0' upward books the user bound to that character. Booking stores a key named
 * productiesectie_ plus the user id, holding the terminal name and a deadline 30 minutes ahead,
 * then commits through the terminal's DbSessionManager.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;

/*
 * Reads the keypresses received by the terminal and handles them
 */
final class TerminalInputWorker extends Thread {

	private ProductionTerminal terminal;

	TerminalInputWorker(ProductionTerminal terminal) {
		this.terminal = terminal;
	}

	@Override
	public final void run() {

		while (true) {
			Vector pressVector = this.terminal.drainInput();

			// Sleeps only when a drain returns nothing, so keys that arrive during a batch are
			// picked up on the next pass without delay.
			if (pressVector.size() > 0) {
				// enumerate the press vector
				for (int i = 0; i < pressVector.size(); i++) {
					TimedByte press = (TimedByte) pressVector
							.elementAt(i);

					Logger.logDebug(this, "received: " + press);

					int valoareCitita = press.value;
					// Codes are ASCII: 35 is '#', 42 is '*', and the last branch takes anything
					// from '0' (48) up, including letters; other codes below 48 are ignored.
					if (valoareCitita == 35) {
						// # => opreste soneria
						Logger.logDebug(this, "oprim soneria: 253");
						this.terminal.enqueueOutput(Integer.valueOf(253));

					} else if (valoareCitita == 42) {
						// * => every user
						for (Operator user : (Collection<Operator>) this.terminal.usersByKey
								.values()) {
							long nextDeadLineMillis = System
									.currentTimeMillis() + 1800000; // 1800000 =
							// 30 de
							// minute

							try {
								KeyService
										.getInstance()
										.setKey(
												"productiesectie_"
														+ user.id,
												this.terminal.terminalName,
												nextDeadLineMillis);
								// Each user is committed separately, so a failure rolls back only
								// that user's key; release runs after every attempt.
								this.terminal.serverLock.commit();
							} catch (SQLException e) {
								Logger.logException(this.terminal, e);
								try {
									this.terminal.serverLock
											.rollback();
								} catch (SQLException e1) {
									Logger.logException(this.terminal, e1);
								}
							} finally {
								this.terminal.serverLock.release();
							}
						}
					} else if (valoareCitita >= '0') {

						// key => the user bound to that key
						String userKey = (char) valoareCitita + "";
						Operator user = (Operator) this.terminal.usersByKey
								.get(userKey);

						// A key with no bound user is ignored without logging.
						if (user != null) {

							long nextDeadLineMillis = System
									.currentTimeMillis() + 1800000; // 1800000 =
							// 30 de
							// minute

							try {
								KeyService
										.getInstance()
										.setKey(
												"productiesectie_"
														+ user.id,
												this.terminal.terminalName,
												nextDeadLineMillis);
								this.terminal.serverLock.commit();
							} catch (SQLException e) {
								Logger.logException(this.terminal, e);
								try {
									this.terminal.serverLock
											.rollback();
								} catch (SQLException e1) {
									Logger.logException(this.terminal, e1);
								}
							} finally {
								this.terminal.serverLock.release();
							}
						}
					}
				}
			} else {
				try {
					// An interrupt is swallowed, so interrupting this thread does not stop the
					// loop.
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}
		}

	}
}
