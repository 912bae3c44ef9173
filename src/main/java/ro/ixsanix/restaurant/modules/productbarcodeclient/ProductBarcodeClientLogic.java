/*
 * Sends a barcode to the peer server and blocks until the answer arrives through one of the
 * barcodeFound callbacks. lookupBarcode creates the pending future before calling the peer, so the
 * reply has something to complete, and waits at most five seconds. The callbacks complete that
 * future with the products or with the error. The client is one static instance, built by
 * getFirstInstance and read by getInstance.
 */
package ro.ixsanix.restaurant.modules.productbarcodeclient;

import com.google.code.gsonrmi.annotations.RMI;

import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ro.ixsanix.restaurant.modules.productbarcodeserver.ProductBarcodeBean;
import ro.prinezo.android.foodtablet.gsonserver.GSONEntity;
import ro.prinezo.utils.noarch.Logger;

/** Asks the barcode server (ProductBarcodeLogic) for the products of a barcode, one call at a time. */
public class ProductBarcodeClientLogic extends GSONEntity {

	private static final long TIMEOUT_SECONDS = 5;
	private static ProductBarcodeClientLogic instance;

	private CompletableFuture<List<ProductBarcodeBean>> pending;

	private ProductBarcodeClientLogic(String server, String serverName, String myName, Integer port) throws InvocationTargetException, URISyntaxException {
		super(server, serverName, myName, port);
	}

	/** Builds a new client and keeps it; on failure the previous one (possibly null) stays. */
	public static synchronized ProductBarcodeClientLogic getFirstInstance(String server, String serverName, String myName, Integer port) {
		try {
			// Each successful call builds a new client and replaces the one kept.
			instance = new ProductBarcodeClientLogic(server, serverName, myName, port);
		} catch (InvocationTargetException | URISyntaxException e) {
			Logger.logException(ProductBarcodeClientLogic.class, e);
		}
		return instance;
	}

	public static synchronized ProductBarcodeClientLogic getInstance() {
		return instance;
	}

	/** The server's products for barcode; null when the server does not answer or fails. */
	public synchronized List<ProductBarcodeBean> lookupBarcode(String barcode) {
		pending = new CompletableFuture<>();
		try {
			callPeer("lookupBarcode", "barcodeFound", barcode);
			// A timeout, an error reply or a failed call all end in a logged message and a null
			// result.
			return pending.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
		} catch (URISyntaxException | ExecutionException | TimeoutException e) {
			Logger.logError(this, "Barcode " + barcode + " not looked up: " + e);
			return null;
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set for the caller.
			Thread.currentThread().interrupt();
			return null;
		}
	}

	@RMI
	public void barcodeFound(List<ProductBarcodeBean> products) {
		// The callbacks are not synchronized because lookupBarcode holds the lock while it waits,
		// so a synchronized callback would block until the timeout. The field is read once so the
		// null check and the complete act on the same future.
		CompletableFuture<List<ProductBarcodeBean>> p = pending;
		if (p != null)
			p.complete(products);
	}

	@RMI
	public void barcodeFound(Exception error) {
		CompletableFuture<List<ProductBarcodeBean>> p = pending;
		if (p != null)
			p.completeExceptionally(error);
	}
}
