/*
 * Handles a card swipe. It refuses the swipe while a transaction is in progress. Otherwise it
 * loads the card's "public" account, copies in the balance of each currency code found for the
 * same card, and registers the account as current before prompting for banknotes. A card with no
 * "public" account only shows a not-found message. Every path through the database commits, or on
 * SQLException rolls back and resets, and the session is always closed in finally.
 */
package unnamed;

import java.sql.SQLException;

import ro.prinezo.utils.noarch.Logger;

final class CardReadHandler implements CardReadCallback {
	private Kiosk kiosk;

	CardReadHandler(Kiosk kiosk) {
		this.kiosk=kiosk;
	}

	@Override
	public final void onCardRead(Object cardNumber) {
		String card=(String)cardNumber;
		Logger.logDebugVerbose(Kiosk.class.getName(), "Citit card : "+card);
		// A busy kiosk sends notification 704 and returns before the database is opened, so no
		// session needs closing.
		if(kiosk.busy.get()) {
			kiosk.notifyObjectListeners(704, Kiosk.translate(UiMessage.tranzactieInLucru));
			return;
		}
		try {
			Database.open();
			CardAccount account;
	
			if ((account=kiosk.findAccount(card, "public")) != null) {
				kiosk.pendingCard.get();
				// The previous account is cleared before the new one is assembled, so a failure
				// partway leaves no stale current account.
				kiosk.setCurrentAccount(null);
				kiosk.setLastReadTime(System.currentTimeMillis());
				CardAccount account2;
				for (String code : CurrencyCodes.codes) {
					// Codes with no account for this card are skipped and keep whatever balance
					// the "public" account already holds.
					if ((account2=kiosk.findAccount(card, code)) != null) {
						Double amount=account2.getBalance(code);
						account.setBalance(code, amount.doubleValue());
					}
				}
				account.cardNumber=card;
				Kiosk.registerAccount(account);
				kiosk.setCurrentAccount(account);
				Logger.logDebug(kiosk, "S-a autentificat : "+(account.holderName)+" CAS "+(account.casCode)+" card "+card+" sold "+(account.getBalance("public")));
				kiosk.notifyObjectListeners(702, account);
				kiosk.showMessage(Kiosk.translate(UiMessage.introduBancnota));
			}
			else {
				Logger.logWarning(kiosk, "Card not found in DB : "+card);
				kiosk.showMessage(Kiosk.translate(UiMessage.cardNegasit));
			}
			// Commits on both the found and not-found paths, since the lookups ran in the same
			// session.
			kiosk.session.commit();
		}
		catch(SQLException sqle) {
			sqle.printStackTrace();
			// A failed rollback is only printed, so reset and the retry message still happen.
			try {
				kiosk.session.rollback();
			}
			catch (SQLException rollbackSQLException) {
				rollbackSQLException.printStackTrace();
			}
			kiosk.session.reset();
			kiosk.showMessage(Kiosk.translate(UiMessage.GENERAL_MESSAGE_TRY_AGAIN));
		}
		finally {
			kiosk.session.close();
		}
	}

}
