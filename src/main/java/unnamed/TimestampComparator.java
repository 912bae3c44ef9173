/*
 * Orders BalanceEntry objects newest first. Both arguments must be BalanceEntry objects with
 * non-null timestamps.
 */
package unnamed;

import java.util.Comparator;

final class TimestampComparator implements Comparator<Object> {

	@Override
	public final int compare(Object arg0, Object arg1) {
		BalanceEntry o1 = (BalanceEntry) arg0;
		BalanceEntry o2 = (BalanceEntry) arg1;
		// The arguments are swapped to reverse the order, so an entry at 10:05 sorts before one at
		// 10:00.
		return o2.timestamp.compareTo(o1.timestamp);
	}
}
