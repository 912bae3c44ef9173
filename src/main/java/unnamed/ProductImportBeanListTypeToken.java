package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportBean;

/** The generic type List<OnlineShopProductImportBean> of an import page, for Gson. */
public final class ProductImportBeanListTypeToken extends TypeToken<List<OnlineShopProductImportBean>> {
}
