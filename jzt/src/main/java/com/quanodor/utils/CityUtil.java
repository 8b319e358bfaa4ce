/*
 * Loads the distance and area tree from assets/city.json on the first getCityList call and caches
 * it for the process. The single eager INSTANCE holds the list, so later calls return the same
 * list object without reading the file again.
 */
package com.quanodor.utils;

import android.content.Context;

import com.dorvitro.jzt.entity.CustomCityEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The distance and area tree of the map's first drop-down, read once from assets/city.json.
 */
public class CityUtil {
    private static final CityUtil INSTANCE = new CityUtil();
    private List<CustomCityEntity> cityList;

    public static CityUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two first calls at once parse the file only once; every caller shares, and
     * can change, the one cached list.
     */
    public synchronized List<CustomCityEntity> getCityList(Context context) {
        if (cityList == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open("city.json"), StandardCharsets.UTF_8)) {
                cityList = new Gson().fromJson(reader, new TypeToken<List<CustomCityEntity>>() {}.getType());
            } catch (IOException e) {
                // A missing or unreadable asset becomes an unchecked exception; cityList stays
                // null, so the next call tries again.
                throw new IllegalStateException("assets/city.json", e);
            }
        }
        return cityList;
    }
}
