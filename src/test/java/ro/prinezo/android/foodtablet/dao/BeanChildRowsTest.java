/*
 * Checks that the ORMLite beans' collection getters return what is stored in their fields. A
 * one-element list is set into each field by reflection and compared with the getter's result.
 * Separately, Sales.PRET_FIELD_NAME must name a declared field annotated as a stored column.
 */
package ro.prinezo.android.foodtablet.dao;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import com.j256.ormlite.field.DatabaseField;

/** The child rows a bean's foreign collection holds once ORMLite has loaded the row. */
class BeanChildRowsTest {

	/** Stores one child row in the bean's collection field, as ORMLite does, and reads it back. */
	private static <B, T> void assertListed(B bean, String field, T row, Function<B, List<T>> getter) throws Exception {
		// getDeclaredField sees only fields declared on the bean's own class, and setAccessible
		// allows a private one to be set.
		Field f = bean.getClass().getDeclaredField(field);
		f.setAccessible(true);
		// List equality compares elements, so the getter may return any list holding the same
		// single row.
		f.set(bean, new ArrayList<>(List.of(row)));
		assertEquals(List.of(row), getter.apply(bean), field);
	}

	@Test
	void gettersListTheStoredChildRows() throws Exception {
		assertListed(new Location(), "printer_mapps", new Printer_mapp(), Location::getPrinter_mapps);
		assertListed(new User(), "userGroups", new User_Group(), User::getUserGroups);
		assertListed(new Produs(), "saleses", new Sales(), Produs::getSaleses);
		assertListed(new Produs(), "product_pictureses", new Product_pictures(), Produs::getProduct_pictureses);
		assertListed(new Produs(), "menu_productses", new Menu_products(), Produs::getMenu_productses);
		assertListed(new Produs(), "promotion_itemses", new Promotion_items(), Produs::getPromotion_itemses);
		assertListed(new Produs(), "product_attributeses", new Product_attributes(), Produs::getProduct_attributeses);
		// Here the getter name differs from the field name, so the mapping is checked explicitly.
		assertListed(new Produs(), "mod_preparare_mappings", new Mod_preparare_mapping(), Produs::getMod_preparare_mapping);
	}

	@Test
	void salesPriceConstantNamesAStoredColumn() throws Exception {
		// If the constant names no declared field, getDeclaredField throws NoSuchFieldException
		// and the test fails.
		assertTrue(Sales.class.getDeclaredField(Sales.PRET_FIELD_NAME).isAnnotationPresent(DatabaseField.class));
	}
}
