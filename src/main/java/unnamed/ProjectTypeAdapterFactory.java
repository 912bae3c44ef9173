/*
 * Lets a Gson instance read and write the listed project classes with their own hand-written
 * adapters. The static block fills ADAPTERS once, mapping each bean or enum class to its adapter
 * class. Gson then calls create for each type it meets, and create builds the matching adapter by
 * reflection. It passes the shared R and W and, for adapters whose constructor takes it, the
 * calling Gson. Types not in the map get null, so Gson carries on with its other factories.
 */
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
 * Registers the project's hand-written adapters (field names by index in the shared table) in a Gson:
 * each bean class with its adapter, built with the Gson when its constructor takes one.
 */
public final class ProjectTypeAdapterFactory implements TypeAdapterFactory {
	/**
	 * One reader and one writer shared by every adapter this factory builds.
	 */
	private static final FieldNameReader R = new FieldIndexAdapter();
	private static final JsonFieldWriter W = new JsonFieldNames();
	/**
	 * Keyed by the exact class: lookup uses getRawType in a HashMap, so a subclass of a registered
	 * class finds no entry.
	 */
	private static final Map<Class<?>, Class<?>> ADAPTERS = new HashMap<>();

	static {
		put(ro.prinezo.android.foodtablet.dao.Categorie.class, ro.prinezo.android.foodtablet.dao.OptimizedCategorieTypeAdapter.class);
		put(ro.prinezo.android.foodtablet.dao.Menu_choice.class, ro.prinezo.android.foodtablet.dao.OptimizedMenu_choiceTypeAdapter.class);
		put(ro.prinezo.android.foodtablet.dao.Files.class, ro.prinezo.android.foodtablet.dao.OptimizedFilesTypeAdapter.class);
		put(ro.prinezo.android.foodtablet.dao.Promotions.class, ro.prinezo.android.foodtablet.dao.OptimizedPromotionsTypeAdapter.class);
		put(ro.prinezo.android.foodtablet.dao.Menus.class, ro.prinezo.android.foodtablet.dao.OptimizedMenusTypeAdapter.class);
		put(ro.prinezo.android.foodtablet.dao.Clients.class, ro.prinezo.android.foodtablet.dao.OptimizedClientsTypeAdapter.class);
		put(ro.prinezo.android.foodtablet.dao.Location.class, ro.prinezo.android.foodtablet.dao.OptimizedLocationTypeAdapter.class);
		put(ro.prinezo.android.foodtablet.dao.Orders.class, ro.prinezo.android.foodtablet.dao.OptimizedOrdersTypeAdapter.class);
		put(ro.prinezo.android.foodtablet.dao.Sales.class, ro.prinezo.android.foodtablet.dao.OptimizedSalesTypeAdapter.class);
		put(ro.prinezo.android.foodtablet.JsonExport.class, ExportAdapter.class);
		put(ro.prinezo.android.foodtablet.JsonExportBean.class, ExportBeanAdapter.class);
		put(ro.prinezo.android.foodtablet.dao.headerbeans.AvizHeader.class, AvizHeaderAdapter.class);
		put(CardAccount.class, CardAccountTypeAdapter.class);
		put(FisaRecord.class, FisaJsonAdapter.class);
		put(FisaExtras.class, FisaExtrasJsonAdapter.class);
		put(ro.prinezo.cashkiosk.PersistentBeanItem.class, PersistentBeanItemTypeAdapter.class);
		put(DbConnectionConfig.class, DbConnectionConfigAdapter.class);
		put(LicenseData.class, LicenseDataAdapter.class);
		put(PaymentFilter.class, PaymentTypeAdapter.class);
		put(PartnerInfo.class, PartnerInfoTypeAdapter.class);
		put(ro.prinezo.android.foodtablet.Enums.status_comanda.class, StatusComandaAdapter.class);
		put(ro.prinezo.android.foodtablet.Enums.TIP_ORDER.class, TipOrderAdapter.class);
		put(ro.prinezo.android.foodtablet.Enums.tipDiscountPromo.class, DiscountTypeAdapter.class);
		put(ro.prinezo.android.foodtablet.Enums.tipPerioadaPromo.class, PromoPeriodAdapter.class);
		put(ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportPage.class, OnlineShopProductImportPageAdapter.class);
		put(ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportBean.class, OnlineShopProductImportBeanAdapter.class);
		put(ro.ixsanix.utils.address.StructuredAddress.class, StructuredAddressAdapter.class);
		put(ro.ixsanix.utils.address.AddressEditPanelField.class, AddressEditPanelFieldAdapter.class);
		put(ro.ixsanix.utils.address.AddressEditPanelHeader.class, AddressEditPanelHeaderAdapter.class);
		put(ro.ixsanix.utils.address.AddressFieldType.class, AddressFieldTypeAdapter.class);
		put(ProductData.class, ProductDataAdapter.class);
		put(ProductVariants.class, ProductVariantsAdapter.class);
		put(ProductAttributes.class, ProductAttributesAdapter.class);
		put(ConfigData.class, ConfigAdapter.class);
		put(IntRange.class, IntRangeAdapter.class);
		put(ImportOption.class, ImportOptionAdapter.class);
		put(CountryCode.class, CountryCodeAdapter.class);
		put(ro.ixsanix.utils.geolocation.openstreetmap.NominatimServiceBean.class, ro.ixsanix.utils.geolocation.openstreetmap.NominatimServiceBeanAdapter.class);
	}

	/**
	 * The bound checks at compile time that every registered adapter class is a TypeAdapter.
	 */
	private static void put(Class<?> bean, Class<? extends TypeAdapter> adapter) {
		ADAPTERS.put(bean, adapter);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		Class<?> c = ADAPTERS.get(type.getRawType());
		if (c == null) {
			return null;
		}
		try {
			// Only public constructors are considered: the first with three parameters gets (gson,
			// R, W) and the first with two gets (R, W). The order is whatever getConstructors
			// returns, which is not specified, so an adapter offering both may be built either
			// way.
			for (Constructor<?> k : c.getConstructors()) {
				if (k.getParameterCount() == 3) {
					return (TypeAdapter<T>) k.newInstance(gson, R, W);
				}
				if (k.getParameterCount() == 2) {
					return (TypeAdapter<T>) k.newInstance(R, W);
				}
			}
		} catch (ReflectiveOperationException e) {
			// A constructor that fails or throws is logged and yields null, so Gson falls back to
			// its other factories for that type instead of failing.
			Logger.logException(this, e);
		}
		// Also reached when the adapter has no public constructor with two or three parameters.
		return null;
	}
}
