package unnamed;

import java.sql.SQLException;

import ro.prinezo.utils.noarch.Logger;

/**
 * Handles a card read: rejects it while a transaction is running, otherwise loads the account and
 * its balances and makes it the current one.
 */
final class CardReadHandler implements CardReadCallback {
	private Kiosk controller;

	CardReadHandler(Kiosk kiosk) {
		this.controller=kiosk;
	}

	@Override
	public final void onCardRead(Object cardNumber) {
		String card=(String)cardNumber;
		Logger.logDebugVerbose(Kiosk.class.getName(), "Citit card : "+card);
		Kiosk kiosk=controller;
		String cardNumberRef=card;
		Kiosk kioskRef=kiosk;
		// While a transaction is in progress the read is dropped with message 704, and the
		// database is never opened.
		if(kioskRef.busy.get()) {
			kioskRef.notifyObjectListeners(704, Kiosk.translate(UiMessage.tranzactieInLucru));
			return;
		}
		try {
			Database.open();
			CardAccount account;
	
			if ((account=kioskRef.findAccount(cardNumberRef, "public")) != null) {
				kioskRef.pendingCard.get();
				kioskRef.setCurrentAccount(null);
				kioskRef.setLastReadTime(System.currentTimeMillis());
				CardAccount account2;
				// Starts from the "public" account and copies in the balance of every currency
				// code that has a matching account for this card.
				for (String code : CurrencyCodes.codes) {
					if ((account2=kioskRef.findAccount(cardNumberRef, code)) != null) {
						Double amount=account2.getBalance(code);
						account.setBalance(code, amount.doubleValue());
					}
				}
				account.cardNumber=cardNumberRef;
				Kiosk.registerAccount(account);
				kioskRef.setCurrentAccount(account);
				Logger.logDebug(kioskRef, "S-a autentificat : "+(account.holderName)+" CAS "+(account.casCode)+" card "+cardNumberRef+" sold "+(account.getBalance("public")));
				kioskRef.notifyObjectListeners(702, account);
				kioskRef.showMessage(Kiosk.translate(UiMessage.introduBancnota));
			}
			else {
				Logger.logWarning(kioskRef, "Card not found in DB : "+cardNumberRef);
				kioskRef.showMessage(Kiosk.translate(UiMessage.cardNegasit));
			}
			// Commits on both the found and the not-found path, so the session always ends in a
			// commit or a rollback.
			kioskRef.session.commit();
		}
		catch(SQLException sqle) {
			sqle.printStackTrace();
			try {
				kioskRef.session.rollback();
			}
			catch (SQLException rollbackSQLException) {
				rollbackSQLException.printStackTrace();
			}
			// The session is reset after a rollback even when the rollback itself failed.
			kioskRef.session.reset();
			kioskRef.showMessage(Kiosk.translate(UiMessage.GENERAL_MESSAGE_TRY_AGAIN));
		}
		finally {
			kioskRef.session.close();
		}
	}

}
