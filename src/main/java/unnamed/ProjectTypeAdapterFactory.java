package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import ro.prinezo.android.foodtablet.Enums;
import ro.prinezo.android.foodtablet.dao.*;

/** Registers the project's hand-written adapters (field names by index in the shared table) in a Gson. */
public final class ProjectTypeAdapterFactory implements TypeAdapterFactory {
	private final FieldNameReader reader = new FieldIndexAdapter();
	private final JsonFieldWriter writer = new JsonFieldNames();

	@Override
	@SuppressWarnings("unchecked")
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		Class<?> c = type.getRawType();
		TypeAdapter<?> a = c == Categorie.class ? new OptimizedCategorieTypeAdapter(gson, reader, writer)
				: c == Menu_choice.class ? new OptimizedMenu_choiceTypeAdapter(gson, reader, writer)
				: c == Files.class ? new OptimizedFilesTypeAdapter(gson, reader, writer)
				: c == Promotions.class ? new OptimizedPromotionsTypeAdapter(gson, reader, writer)
				: c == Menus.class ? new OptimizedMenusTypeAdapter(gson, reader, writer)
				: c == Clients.class ? new OptimizedClientsTypeAdapter(gson, reader, writer)
				: c == Location.class ? new OptimizedLocationTypeAdapter(gson, reader, writer)
				: c == Orders.class ? new OptimizedOrdersTypeAdapter(gson, reader, writer)
				: c == Sales.class ? new OptimizedSalesTypeAdapter(gson, reader, writer)
				: c == Enums.status_comanda.class ? new StatusComandaAdapter(reader, writer)
				: c == Enums.TIP_ORDER.class ? new TipOrderAdapter(reader, writer)
				: c == Enums.tipDiscountPromo.class ? new DiscountTypeAdapter(reader, writer)
				: c == Enums.tipPerioadaPromo.class ? new PromoPeriodAdapter(reader, writer)
				: null;
		return (TypeAdapter<T>) a;
	}
}
