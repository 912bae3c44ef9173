/*
 * Checks that beans with no id and unset flags still behave as values: two fresh instances of each
 * type are equal with matching hash codes, and a fresh order's print flag reads as false.
 */
package ro.prinezo.android.foodtablet.dao;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Beans not saved yet (null id, null flags) as new ones are before the database fills them. */
class UnsavedBeanTest {

	@Test
	void unsavedBeansGoIntoHashSetsAndMatchEquals() {
		Object[][] pairs = {
				{new Menus(), new Menus()},
				{new Produs(), new Produs()},
				{new Categorie(), new Categorie()},
				{new Menu_choice(), new Menu_choice()},
				{new Sectie(), new Sectie()},
		};
		// assertAll runs every pair even after one fails, and the class name in each message shows
		// which bean type broke.
		assertAll(Arrays.stream(pairs).map(pair -> () -> {
			Set<Object> set = new HashSet<>();
			set.add(pair[0]);
			// The lookup only succeeds if equals and hashCode agree for two beans whose fields are
			// all unset.
			assertTrue(set.contains(pair[1]), pair[0].getClass().getSimpleName());
		}));
	}

	@Test
	void newOrderHasNoPrintFlag() {
		Orders order = new Orders();
		// The flag starts unset, and the getter must report it as false rather than fail.
		assertFalse(order.isTo_print());
		order.setTo_print(true);
		assertTrue(order.isTo_print());
	}
}
