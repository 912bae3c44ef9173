package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import ro.prinezo.utils.noarch.Logger;

/**
 * Registers the project's hand-written adapters (field names by index in the shared table) in a Gson.
 * Like the printers and the modules, each adapter is named by class: a bean whose adapter is not in
 * this build falls back to Gson's own handling.
 */
public final class ProjectTypeAdapterFactory implements TypeAdapterFactory {
	private static final FieldNameReader R = new FieldIndexAdapter();
	private static final JsonFieldWriter W = new JsonFieldNames();
	private static final String D = "ro.prinezo.android.foodtablet.dao.", U = "unnamed.", E = "ro.prinezo.android.foodtablet.Enums$",
			A = "ro.ixsanix.utils.address.", S = "ro.ixsanix.restaurant.modules.onlineshopproductsimport.";
	/** bean class name, adapter class name */
	private static final String[][] NAMES = {
			{ D + "Categorie", D + "OptimizedCategorieTypeAdapter" }, { D + "Menu_choice", D + "OptimizedMenu_choiceTypeAdapter" },
			{ D + "Files", D + "OptimizedFilesTypeAdapter" }, { D + "Promotions", D + "OptimizedPromotionsTypeAdapter" },
			{ D + "Menus", D + "OptimizedMenusTypeAdapter" }, { D + "Clients", D + "OptimizedClientsTypeAdapter" },
			{ D + "Location", D + "OptimizedLocationTypeAdapter" }, { D + "Orders", D + "OptimizedOrdersTypeAdapter" },
			{ D + "Sales", D + "OptimizedSalesTypeAdapter" },
			{ "ro.prinezo.android.foodtablet.JsonExport", U + "ExportAdapter" },
			{ "ro.prinezo.android.foodtablet.JsonExportBean", U + "ExportBeanAdapter" },
			{ D + "headerbeans.AvizHeader", U + "AvizHeaderAdapter" },
			{ U + "CardAccount", U + "CardAccountTypeAdapter" }, { U + "FisaRecord", U + "FisaJsonAdapter" },
			{ U + "FisaExtras", U + "FisaExtrasJsonAdapter" },
			{ "ro.prinezo.cashkiosk.PersistentBeanItem", U + "PersistentBeanItemTypeAdapter" },
			{ U + "DbConnectionConfig", U + "DbConnectionConfigAdapter" }, { U + "LicenseData", U + "LicenseDataAdapter" },
			{ U + "PaymentFilter", U + "PaymentTypeAdapter" }, { U + "PartnerInfo", U + "PartnerInfoTypeAdapter" },
			{ E + "status_comanda", U + "StatusComandaAdapter" }, { E + "TIP_ORDER", U + "TipOrderAdapter" },
			{ E + "tipDiscountPromo", U + "DiscountTypeAdapter" }, { E + "tipPerioadaPromo", U + "PromoPeriodAdapter" },
			{ S + "OnlineShopProductImportPage", U + "OnlineShopProductImportPageAdapter" },
			{ S + "OnlineShopProductImportBean", U + "OnlineShopProductImportBeanAdapter" },
			{ A + "StructuredAddress", U + "StructuredAddressAdapter" },
			{ A + "AddressEditPanelField", U + "AddressEditPanelFieldAdapter" },
			{ A + "AddressEditPanelHeader", U + "AddressEditPanelHeaderAdapter" },
			{ A + "AddressFieldType", U + "AddressFieldTypeAdapter" },
			{ U + "ProductData", U + "ProductDataAdapter" }, { U + "ProductVariants", U + "ProductVariantsAdapter" },
			{ U + "ProductAttributes", U + "ProductAttributesAdapter" }, { U + "ConfigData", U + "ConfigAdapter" },
			{ U + "IntRange", U + "IntPairAdapter" }, { U + "ImportOption", U + "ImportOptionAdapter" },
			{ U + "CountryCode", U + "CountryCodeAdapter" },
			{ "ro.ixsanix.utils.geolocation.openstreetmap.NominatimServiceBean",
					"ro.ixsanix.utils.geolocation.openstreetmap.NominatimServiceBeanAdapter" } };
	private static final Map<String, String> ADAPTERS = new HashMap<>();

	static {
		for (String[] pair : NAMES) {
			ADAPTERS.put(pair[0], pair[1]);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		String adapter = ADAPTERS.get(type.getRawType().getName());
		if (adapter == null) {
			return null;
		}
		try {
			Class<?> c = Class.forName(adapter);
			for (Constructor<?> k : c.getConstructors()) {
				if (k.getParameterCount() == 3) {
					return (TypeAdapter<T>) k.newInstance(gson, R, W);
				}
				if (k.getParameterCount() == 2) {
					return (TypeAdapter<T>) k.newInstance(R, W);
				}
			}
		} catch (ClassNotFoundException e) {
			Logger.logDebugVerbose(this, "adapter not in this build: " + adapter);
		} catch (ReflectiveOperationException e) {
			Logger.logException(this, e);
		}
		return null;
	}
}
