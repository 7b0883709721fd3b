/*
 * Reads a JSON array of city objects into a List of CityItem with Gson; the anonymous TypeToken
 * keeps the element type.
 */
package app.shop.core.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CityRepository {
    public static List<CityItem> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<List<CityItem>>() { }.getType());
    }
}
