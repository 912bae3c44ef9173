package unnamed;

import java.util.Hashtable;
import java.util.Map;

/** A kiosk card's account: holder and balance per currency code (table card_accounts). */
public class CardAccount {
	public Integer customerId, accountId;
	public String holderName, casCode, cardNumber;
	public double totalAmount;
	public Hashtable<String, Double> balances = new Hashtable<String, Double>();
	public Map<String, Double> limits;

	/** null when the account holds nothing in that code. */
	public Double getBalance(String code) {
		return balances.get(code);
	}

	public void setBalance(String code, double amount) {
		balances.put(code, amount);
		// The total is rebuilt from every code on each call; for example, RON 10 and EUR 5 give
		// 15, with amounts added as they stand.
		totalAmount = 0;
		for (Double v : balances.values())
			totalAmount += v;
	}
}
