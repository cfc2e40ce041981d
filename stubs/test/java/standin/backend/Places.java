package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A small table of places that the back end's location services and the map's geocoding answer
 * from: countries (with the lbs code the app numbers them by, its place in the app's country
 * list), their divisions with their own lbs codes, and a city or two of each with where it lies.
 */
public final class Places {
    // country code, country lbs code, English and Chinese name
    private static final String[][] COUNTRIES = {{"CN", "45", "China", "中国"}, {"US", "226", "United States", "美国"}};
    // country code, division lbs code, division (English, Chinese), city (English, Chinese), latitude, longitude
    private static final String[][] CITIES = {
            {"CN", "4501", "Guangdong", "广东省", "Guangzhou", "广州市", "23.13", "113.26"},
            {"CN", "4501", "Guangdong", "广东省", "Shenzhen", "深圳市", "22.54", "114.06"},
            {"CN", "4502", "Beijing", "北京市", "Beijing", "北京市", "39.90", "116.40"},
            {"CN", "4503", "Zhejiang", "浙江省", "Hangzhou", "杭州市", "30.27", "120.15"},
            {"US", "22601", "California", "加利福尼亚州", "Los Angeles", "洛杉矶", "34.05", "-118.24"},
            {"US", "22602", "New York", "纽约州", "New York", "纽约", "40.71", "-74.01"},
            {"US", "22603", "Texas", "得克萨斯州", "Houston", "休斯敦", "29.76", "-95.37"}};
    /** How far (in degrees) from a city the table still names a point after it. */
    private static final double REACH = 1.5;

    private Places() {
    }

    /** The countries with their divisions, in the shape of getLocationCodes' items. */
    static List<Object> countries() {
        List<Object> items = new ArrayList<>();
        for (String[] country : COUNTRIES) {
            List<Object> divisions = new ArrayList<>();
            for (String[] city : CITIES) {
                Map<String, Object> division = BackendStandIn.m("name_en", city[2], "name_zh", city[3], "lbs_code", Integer.parseInt(city[1]));
                if (city[0].equals(country[0]) && !divisions.contains(division)) {
                    divisions.add(division);
                }
            }
            int lbs = Integer.parseInt(country[1]);
            items.add(BackendStandIn.m("country_short_code", country[0], "country_code_hex", Integer.toHexString(lbs).toUpperCase(),
                    "lbs_code", lbs, "country_name_en", country[2], "country_name_zh", country[3], "divisions", divisions));
        }
        return items;
    }

    /**
     * The place a point lies in, named in Chinese or English: {country code, country, division,
     * city}; null where no city of the table is within reach.
     */
    public static String[] at(double latitude, double longitude, boolean chinese) {
        String[] nearest = null;
        double best = REACH;
        for (String[] city : CITIES) {
            double far = Math.hypot(latitude - Double.parseDouble(city[6]),
                    (longitude - Double.parseDouble(city[7])) * Math.cos(Math.toRadians(latitude)));
            if (far <= best) {
                best = far;
                nearest = city;
            }
        }
        if (nearest == null) {
            return null;
        }
        for (String[] country : COUNTRIES) {
            if (country[0].equals(nearest[0])) {
                int name = chinese ? 1 : 0;
                return new String[] {country[0], country[2 + name], nearest[2 + name], nearest[4 + name]};
            }
        }
        return null;
    }
}
