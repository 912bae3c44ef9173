/*
 * Decides whether a card presented at an entry reader is let in, and records and announces the
 * outcome. getResponse first looks the card up as an operator and lets it in once the access
 * record commits; otherwise it needs a configured list of contract type names and scans the card's
 * subscriptions for the first one whose contract type name matches a list entry, ignoring case,
 * and whose status is 1, 2 or 3. Unknown cards and cards with no such subscription publish an
 * event of type 4 through the publishEvent overloads. Every path that uses the shared
 * DbSessionManager commits, rolls back on SQLException and releases it in a finally block.
 */
package ro.ixsanix.acces.soyal.rules;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.acces.AccesInterface;
import ro.ixsanix.acces.AccessAlertInterface;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AccessLogStore;
import unnamed.AccessRegistry;
import unnamed.AppConfig;
import unnamed.ContractType;
import unnamed.DbSessionManager;
import unnamed.MessagePublisher;
import unnamed.Operator;
import unnamed.OperatorService;
import unnamed.ProductRegistry;
import unnamed.StringUtils;
import unnamed.Subscription;
import unnamed.TimeUtils;

public class InReader extends AccesInterface {
	private String readerName;

	private Vector<String> subscriptionTypes = new Vector<String>();

	private AccessAlertInterface alertInterface;

	/**
	 * Shared singleton session: a new branch that writes through the stores must keep the commit,
	 * rollback and release pattern, or the session stays held.
	 */
	private DbSessionManager transaction;

	/**
	 * Only passed on to evaluateAccess for subscription holders; the operator path ignores it.
	 */
	private boolean checkInEnabled;



	public AccessAlertInterface getAlertInterface() {
		return alertInterface;
	}

	public void setAlertInterface(AccessAlertInterface alertInterface) {
		this.alertInterface = alertInterface;
	}

	public InReader(String readerName, boolean checkIn) {
		this.transaction = DbSessionManager.getInstance();
		this.readerName = readerName;
		this.checkInEnabled = checkIn;
	}

	@Override
	public void setTipAbonamente(Vector<String> tip) {
		this.subscriptionTypes = tip;
	}

	/**
	 * Returns true for an operator whose access record commits, or for a card with a matching
	 * subscription whose work commits; false for unknown cards, no match, no configured types or
	 * any SQLException.
	 */
	public boolean getResponse(String receivedCardNumber, Date inAccesTime) {
		boolean returnStatus = false;
		Logger.logDebug(this, "receptionat card:" + receivedCardNumber);

		// Caut utilizator
		Operator u;

		// Operators are checked first, so a card known as an operator never reaches the
		// subscription rules.
		u = OperatorService.getInstance().findOperator(receivedCardNumber);

		if (u != null) {
			Logger.logDebug(this, "Gasit utilizator: " + u.name);
			try {
				AccessLogStore.getInstance().recordAccess(u.id, "");
				// If the commit throws, the alert below is skipped and false is returned.
				transaction.commit();
				// Daca gasesc user, salvez in registru
				if (alertInterface != null)
					alertInterface.logEntry(u, readerName, inAccesTime);
				returnStatus = true;
			} catch (SQLException e) {
				Logger.logException(this, e);
				try {
					transaction.rollback();
				} catch (SQLException e1) {
					Logger.logException(this, e1);
				}
				
			} finally {
				transaction.release();
			}
		} else if (subscriptionTypes == null || subscriptionTypes.size() == 0) {
			Logger.logWarning(this,
					" Nici un tip de abonament configurat pentru clienti !! Nu dau acces !!");
			
			return false;
		} else {

			String dateString = Formatters.DATE_AND_TIME_FORMAT.format(new Date());
			long utcTimeStamp = TimeUtils.now();
			// The event stays valid until now plus ttlDays times 1440; for example, with ttlDays 2
			// that adds 2880 to the value of TimeUtils.now().
			long inAccesTimeUtc = utcTimeStamp + TimeUtils.ttlDays * 60L * 24L;
			Vector<Subscription> abonamente;

			abonamente = AccessRegistry.getInstance().findSubscriptions(
					receivedCardNumber);

			// Publishes an event with no client, so the message carries no "u" key.
			if (abonamente.size() <= 0) {
				try {
					InReader.publishEvent(4, dateString
							+ " Card necunoscut "
							+ receivedCardNumber, inAccesTimeUtc, null);
					transaction.commit();
				} catch (SQLException e) {
					Logger.logException(this, e);
					try {
						transaction.rollback();
					} catch (SQLException e1) {
						Logger.logException(this, e1);
					}
				} finally {
					this.transaction.release();
				}
				returnStatus = false;
			} else {
				// Taken from the first subscription so that the failure event can still name a
				// client when none matches.
				int idClient = abonamente.get(0).clientId;
				Subscription abonament = null;

				Iterator<Subscription> it = abonamente.iterator();

				// The label lets a match in the inner loop end both loops, so the first granting
				// subscription in findSubscriptions order wins; with types [X], subscription A of
				// type X and status 4 is denied and the scan goes on to B of type X and status 2,
				// which is chosen.
				abonamentelooper: while (it.hasNext()) {
					Subscription candidate = it.next();

					Logger.logDebug(this, "Analizez " + candidate.name + " status : "
							+ candidate.status);

					int contractTypeId = candidate.contractTypeId;
					ContractType contractType = AccessRegistry.getInstance().findContractType(contractTypeId);

					Logger.logDebug(this, "Tip contract : " + contractType.name);

					Iterator<String> tip = subscriptionTypes.iterator();
					String contractName;
					while (tip.hasNext()) {
						contractName = tip.next();
						if (contractType.name.equalsIgnoreCase(contractName)) {

							Logger.logDebug(this, "Matching : contractname="
									+ contractName + " , tip contract="
									+ contractType.name);

							// statuses 1, 2 and 3 grant access
							boolean hasAccess = candidate.status == 1
									|| candidate.status == 2
									|| candidate.status == 3;
							// A matching name with another status is only logged; the inner loop
							// keeps checking the remaining names, then the next subscription.
							if (hasAccess) {
								Logger.logDebug(this, "ACCES GRANTED");
								abonament = candidate;
								returnStatus = true;
								break abonamentelooper;
							} else {
								Logger.logDebug(this, "ACCES DENIED");
							}
						} else {
							Logger.logDebug(this, "Not matching : contractname="
									+ contractName + " , tip contract="
									+ contractType.name);
						}

					} // while tip abonamente
				} // while abonamente

				if (abonament == null) {
					// cant find a valid subscription
					try {
						Client client = ProductRegistry.getInstance().getClient(
								idClient);
						InReader.publishEvent(4, dateString
								+ " Nici un ab valid pt : "
								+ client.toString() + " card : "
								+ receivedCardNumber, inAccesTimeUtc, client);
						transaction.commit();
					} catch (SQLException e) {
						Logger.logException(this, e);
						try {
							transaction.rollback();
						} catch (SQLException e1) {
							Logger.logException(this, e1);
						}
					} finally {
						this.transaction.release();
					}
					returnStatus = false;
				} else {
					Logger.logDebug(this, "Gasit client: " + abonament.clientName
							+ " status: " + abonament.statusText);

					// Re-read from the chosen subscription, which need not be the first entry used
					// above.
					idClient = abonament.clientId;
					
					try {
						Client client = ProductRegistry.getInstance().getClient(
								idClient);
						
						Timestamp lastCheckin = AccessLogStore.getInstance().lastCheckin(idClient);
						// With no recorded check-in the start of the current day is used as the
						// reference time passed to evaluateAccess.
						if(lastCheckin == null){
							Logger.logWarning(this, "lastCheckin is null . Setting to start of days");
							lastCheckin = TimeUtils.startOfDay();
						}
					
						Logger.logDebug(this, "Gasit client by id: " + client.toString());
						
						// Read from AppConfig on every card, so a changed value applies to the
						// next read.
						int permitIesireSecunde = AppConfig.getInstance().getInt("abonamenteCheckInSeconds");
						
						// The published event type equals the subscription status, and the text
						// from evaluateAccess is appended as the validity note when it is not
						// null.
						switch (abonament.status) {
						case 1:
							InReader.publishEvent(1, dateString, client,
									AccessRegistry.getInstance().evaluateAccess(abonament, client, lastCheckin, permitIesireSecunde, receivedCardNumber, checkInEnabled),
									inAccesTimeUtc);
							break;
						case 2:
							InReader.publishEvent(2, dateString, client,
									AccessRegistry.getInstance().evaluateAccess(abonament, client, lastCheckin, permitIesireSecunde, receivedCardNumber, checkInEnabled),
									inAccesTimeUtc);
							break;
						case 3:
							InReader.publishEvent(3, dateString, client,
									AccessRegistry.getInstance().evaluateAccess(abonament, client, lastCheckin, permitIesireSecunde, receivedCardNumber, checkInEnabled),
									inAccesTimeUtc);
							break;
						case 4:
							InReader.publishEvent(4, dateString, client, null, inAccesTimeUtc);
							returnStatus = false;
							break;
						default:
							break;
						}

						// The alert goes out before the commit, so it is already sent if the
						// commit then fails.
						if (alertInterface != null)
							alertInterface.logEntry(client, readerName, inAccesTime);
						
						transaction.commit();
						
					} catch (SQLException e) {
						Logger.logException(this, e);
						// Needed because returnStatus was already set to true when the
						// subscription matched.
						returnStatus = false;
						try {
							transaction.rollback();
						} catch (SQLException e1) {
							Logger.logException(this, e1);
						}
					} finally {
						this.transaction.release();
					}

				}
			}
		}

		return returnStatus;
	}

	/**
	 * Puts "u" (client id, only when a client is given), "s" (event type) and "t" (description)
	 * into a Hashtable, encodes it with StringUtils.encode and publishes it on
	 * ACCESS_CONTROL_CHANNEL with the validity time; the description must be non-null because
	 * Hashtable rejects null values.
	 */
	private static void publishEvent(int eventType, String eventDescription,
			long timeMessageIsValid, Client client) throws SQLException {
		Hashtable<String, String> message = new Hashtable<String, String>();
		if (client != null)
			message.put("u", "" + client.getId());
		message.put("s", String.valueOf(eventType));
		message.put("t", eventDescription);
		String messageEncoded = StringUtils.encode(message);
		MessagePublisher.getInstance().publish(
				"ACCESS_CONTROL_CHANNEL", messageEncoded,
				timeMessageIsValid);
	}

	private static void publishEvent(int eventType, String eventDescription,
			Client client, String subscriptionPaidToDate,
			long timeMessageIsValid) throws SQLException {

		// client must be non-null here, since its text is appended before delegating to the other
		// overload.
		eventDescription += " " + client.toString();
		if (subscriptionPaidToDate != null) {
			eventDescription += " (valabil " + subscriptionPaidToDate + ")";
		}
		publishEvent(eventType, eventDescription, timeMessageIsValid, client);
	}

	@Override
	public boolean getResponse(short[] cardData) {
		// Stamps the read with the current time rather than a time taken from the card data.
		return getResponse(LoggerFactory$1.getCardNumberOnline(cardData), new Date());
	}

}
