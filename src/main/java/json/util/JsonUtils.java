package json.util;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only.
 */
public class JsonUtils {

    private static final Logger logger = Logger.getLogger(JsonUtils.class.getName());

    /**
     * Private so the class cannot be instantiated.
     */
    private JsonUtils() {

    }

    /**
     * Looks for a {@code byte[]} instance in the JSON object.
     *
     * @param o a JSON object
     * @return {@code true} if a {@code byte[]} instance has been found in the JSON object
     */
    private static boolean containsByteArray(Object o) {
        // Null, including JSON nulls mapped below, never counts as a hit.
        if (o == null) {
            return false;
        } else if (o instanceof byte[]) {
            // Hit
            return true;
        } else if (o instanceof JSONArray) {
            JSONArray ja = (JSONArray) o;
            int length = ja.length();

            for (int i = 0; i < length; ++i) {
                Object e;
                try {
                    // JSON null entries become null so the recursive call returns false for them.
                    e = ja.isNull(i) ? null : ja.get(i);
                } catch (JSONException ex) {
                    // A read error ends the whole search with false, even if a later element holds
                    // a byte array.
                    logger.log(Level.WARNING, "An error occured while retrieving data from JSONArray", ex);

                    // Fail fast
                    return false;
                }

                // Recursive call
                if (containsByteArray(e)) {
                    // Hit
                    return true;
                }
            }

        } else if (o instanceof JSONObject) {
            JSONObject jo = (JSONObject) o;

            // keys() is a raw Iterator; each key is cast to String below.
            for (Iterator it = jo.keys(); it.hasNext();) {
                Object key = it.next();

                Object e;
                try {
                    e = jo.get((String) key);
                } catch (JSONException ex) {
                    logger.log(Level.WARNING, "An error occured while retrieving data from JSONObject", ex);

                    // Fail fast
                    return false;
                }

                // Recursive call
                if (containsByteArray(e)) {
                    // Hit
                    return true;
                }
            }
        }

        // Any other type, and empty arrays or objects, yield false.
        return false;
    }

    /**
     * Returns whether a JSON object contains at least one {@code byte[]} instance.
     *
     * @param o a JSON object
     * @return {@code true} if a {@code byte[]} instance has been found in the JSON object
     */
    public static boolean hasByteArray(Object o) {
        return JsonUtils.containsByteArray(o);
    }

}
