package unnamed;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import ro.ixsanix.restaurant.modules.livrariordersimport.FiscalReceiptInfo;

/** Type of a JSON list of FiscalReceiptInfo. */
public class FiscalReceiptInfoListAdapter extends TypeToken<List<FiscalReceiptInfo>> {
}
