package unnamed;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import ro.ixsanix.restaurant.modules.livrariordersimport.FiscalReceiptInfo;

/** Type of a JSON list of FiscalReceiptInfo. */
public class FiscalReceiptInfoListTypeToken extends TypeToken<List<FiscalReceiptInfo>> {
}
