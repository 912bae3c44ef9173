package unnamed;

import java.util.List;

import ro.ixsanix.restaurant.modules.productbarcodeclient.ProductBarcodeClientLogic;
import ro.ixsanix.restaurant.modules.productbarcodeserver.ProductBarcodeBean;

/** Looks scanned barcodes up on the barcode server through the barcode client module. */
public class BarcodeHandler {

	/** The products of barcode; null when no client runs or the server does not answer. */
	public List<ProductBarcodeBean> lookup(String barcode) {
		ProductBarcodeClientLogic client = ProductBarcodeClientLogic.getInstance();
		// getInstance gives null while no barcode client runs; that null is passed on, not thrown.
		return client == null ? null : client.lookupBarcode(barcode);
	}
}
