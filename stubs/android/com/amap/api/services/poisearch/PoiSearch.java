// Stand-in for PoiSearch of the AMap search SDK (a map web service): searches the small data file pois.json beside
// this class. A point matches when its title or address contains the keyword and, when a city is given, its city
// name contains that city or is contained in it. Pages count from 0; the answer (rCode 1000) is posted to the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public static final int SUCCESS = 1000;

    private static JSONArray pois;

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The whole search runs on the calling thread before this returns, and only the callback is
     * deferred. The SDK, by contrast, does its searching in the background.
     */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(search(query));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, SUCCESS);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query query) {
        String keyword = query.query == null ? "" : query.query;
        List<PoiItem> found = new ArrayList<>();
        for (int i = 0; i < pois().size(); i++) {
            JSONObject poi = pois().getJSONObject(i);
            String city = poi.getString("city");
            boolean inCity = query.city == null || query.city.isEmpty()
                    || city.contains(query.city) || query.city.contains(city);
            if (inCity && (poi.getString("title").contains(keyword) || poi.getString("snippet").contains(keyword))) {
                // The id is the point's 1-based position in the data file, not an id from the map
                // service.
                PoiItem item = new PoiItem(String.valueOf(i + 1),
                        new LatLonPoint(poi.getDoubleValue("lat"), poi.getDoubleValue("lng")),
                        poi.getString("title"), poi.getString("snippet"));
                item.setCityName(city);
                item.setAdName(poi.getString("ad"));
                found.add(item);
            }
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        int to = Math.min(found.size(), from + query.pageSize);
        return new ArrayList<>(found.subList(from, to));
    }

    private static synchronized JSONArray pois() {
        if (pois == null) {
            try (InputStream in = PoiSearch.class.getResourceAsStream("pois.json")) {
                pois = JSON.parseObject(in, StandardCharsets.UTF_8, JSONArray.class);
            } catch (IOException e) {
                throw new IllegalStateException("pois.json", e);
            }
        }
        return pois;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /** category is not used by the stand-in. */
        public Query(String query, String category, String city) {
            this.query = query;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
