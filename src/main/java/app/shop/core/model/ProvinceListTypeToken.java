/*
 * Named TypeToken subclass so Gson can read a JSON array as a List of ProvinceItem.
 */
package app.shop.core.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProvinceListTypeToken extends TypeToken<List<ProvinceItem>> {
}
