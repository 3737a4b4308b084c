/*
 * Checks that JsonUtils.hasByteArray finds a byte array at any depth of nested objects and arrays,
 * past strings and JSONObject.NULL, and that it answers false for plain values and for a null
 * tree.
 */
package json.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void findsByteArrayNestedInObjectsAndArrays() throws Exception {
        JSONObject inner = new JSONObject().put("data", new byte[]{1});
        // The byte array sits two levels down, in an object that follows a string and a NULL in
        // the array.
        JSONObject tree = new JSONObject().put("list", new JSONArray().put("a").put(JSONObject.NULL).put(inner));
        assertTrue(JsonUtils.hasByteArray(tree));
    }

    @Test
    public void plainValuesAndNullsHoldNoByteArray() throws Exception {
        JSONObject tree = new JSONObject().put("n", 1).put("list", new JSONArray().put(JSONObject.NULL).put("x"));
        assertFalse(JsonUtils.hasByteArray(tree));
        assertFalse(JsonUtils.hasByteArray(null));
    }
}
