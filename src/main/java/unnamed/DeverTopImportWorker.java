package unnamed;

import java.util.Date;
import java.util.Map;

import com.google.gson.JsonParseException;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.devertopimport.DeverTopImportConfigs;
import ro.ixsanix.restaurant.modules.livrariordersimport.Order;
import ro.ixsanix.restaurant.modules.livrariordersimport.OrderList;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

/**
 * Pulls the orders of every alias from its URL (an OrderList JSON) every pullIntervalSeconds and
 * imports the ones not imported yet into the alias's location. An unreachable server or an empty
 * reply means no orders this pass.
 */
class DeverTopImportWorker extends Thread {
	private final DeverTopOrderImport owner;
	private final Map locationsPerAlias;

	DeverTopImportWorker(DeverTopOrderImport owner, Map locationsPerAlias) {
		this.owner = owner;
		this.locationsPerAlias = locationsPerAlias;
		// Daemon, so this thread never keeps the JVM running once the other threads have ended.
		setDaemon(true);
	}

	@Override
	public void run() {
		while (!isInterrupted()) {
			pullOnce();
			try {
				// The interval is re-read each pass, so a new config applies from the next wait.
				// With no config the wait is 60 s, and values below 1 become 1 s. The long
				// multiply avoids int overflow.
				Thread.sleep(Math.max(1, owner.importConfigs == null ? 60 : owner.importConfigs.getPullIntervalSeconds()) * 1000L);
			} catch (InterruptedException e) {
				// sleep clears the interrupt flag, so the loop would not see the interrupt;
				// returning ends the thread.
				return;
			}
		}
	}

	/** One pass over the aliases; returns the number of orders imported. */
	int pullOnce() {
		// Read once so the whole pass uses one config, even if owner.importConfigs is replaced
		// meanwhile.
		DeverTopImportConfigs cfg = owner.importConfigs;
		if (cfg == null || cfg.getPullOrdersUrls() == null)
			return 0;
		int imported = 0;
		for (Map.Entry<String, String> alias : cfg.getPullOrdersUrls().entrySet()) {
			String body = IoUtils.trimResponse(alias.getValue());
			if (!Validators.correctString(body)) {
				Logger.logDebugVerbose(this, "Alias " + alias.getKey() + ": nicio comanda de la " + alias.getValue());
				continue;
			}
			OrderList list;
			try {
				list = AppInfo.gson.fromJson(body, OrderList.class);
			} catch (JsonParseException e) {
				Logger.logError(this, "Alias " + alias.getKey() + ": raspuns invalid de la " + alias.getValue());
				continue;
			}
			if (list == null || list.getOrders() == null)
				continue;
			for (Order order : list.getOrders()) {
				try {
					if (alreadyImported(alias.getKey(), order))
						continue;
					if (owner.importOrder(alias.getKey(), order, new Date(), (LocationFilter) locationsPerAlias.get(alias.getKey()),
							cfg.getProdGroupName(), cfg.getProdUnitName(), cfg.getOperatorAsFallback(), cfg.getProductTypeIndication()))
						imported++;
				} catch (RuntimeException e) {
					// A failing order is logged and skipped; the other orders and aliases are
					// still imported.
					Logger.logException(this, e);
				}
			}
		}
		return imported;
	}

	// a closed local order with this order's external id exists (the server may send it again until the feedback)
	private boolean alreadyImported(String alias, Order order) {
		try {
			return RestLogic.getInstance().isOrderImported("deverTOP-" + alias + "-" + order.getOrderUUID());
		} catch (java.sql.SQLException e) {
			Logger.logException(this, e);
			// A database error counts as imported, so the order is skipped now and checked again
			// on the next pass.
			return true;
		} finally {
			// Runs after every return path, including the one that returns from the catch.
			DbSessionManager.getInstance().release();
		}
	}
}
