/*
 * Records exits for cards read at an exit reader: an operator card goes to recordExit, otherwise
 * the first subscription's client goes to recordClientExit, and an unknown card records nothing.
 * getResponse returns true in every case, so no exit is refused, and setTipAbonamente ignores its
 * argument because no type filter is applied.
 */
package ro.ixsanix.acces.soyal.rules;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Date;
import java.util.Vector;

import ro.ixsanix.acces.AccesInterface;
import ro.prinezo.utils.noarch.Formatters;

import unnamed.AccessLogStore;
import unnamed.AccessRegistry;
import unnamed.Operator;
import unnamed.OperatorService;
import unnamed.Subscription;

public class OutReader extends AccesInterface {

	@Override
	public void setTipAbonamente(Vector<String> v) {
	}

	@Override
	public boolean getResponse(short[] cardData) {
		String receivedCardNumber = LoggerFactory$1.getCardNumberOnline(cardData);
		System.out.println(Formatters.TIME_FORMAT_SECS.format(new Date()) + " OutReader: receptionat card:"
				+ receivedCardNumber);
		
		Operator user;
		
		user = OperatorService.getInstance().findOperator(receivedCardNumber);
		
		if (user != null) {
			AccessLogStore.getInstance().recordExit(user.id);
		} else {
			Vector<Subscription> abonamente;

			abonamente = AccessRegistry.getInstance().findSubscriptions(
					receivedCardNumber);

			if (abonamente.size() > 0) {
				// Only the first subscription is used, whatever its status.
				Subscription abonament = abonamente.elementAt(0);
				
				AccessLogStore.getInstance().recordClientExit(abonament.clientId);
			}
		}

		return true;
	}

}
