/*
 * Carries the generic type List<JsonExportBean> so Gson can build typed lists.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.prinezo.android.foodtablet.JsonExportBean;

public final class ExportBeanListTypeToken extends TypeToken<List<JsonExportBean>> {}
