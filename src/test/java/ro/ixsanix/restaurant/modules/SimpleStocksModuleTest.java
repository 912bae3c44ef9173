package ro.ixsanix.restaurant.modules;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import unnamed.LicenseManager;
import unnamed.StockProviderHolder;

/** The simple stocks module is gated by the licence; without one it installs no stock provider. */
class SimpleStocksModuleTest {
	@Test
	void withoutLicenceTheModuleStaysInactive() {
		new ro.ixsanix.restaurant.modules.simplestocks.Module().start(new String[0], new Hashtable());
		// No licence is set up here, so start must not install a stock provider; the holder's
		// field stays null.
		assertFalse(LicenseManager.isActiveModule("simplestocks"));
		assertNull(StockProviderHolder.getInstance().stockProvider);
	}
}
