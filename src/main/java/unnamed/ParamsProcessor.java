/*
 * Keys whose value is JSON null are gathered in a first pass and removed in a second, so keys() is
 * never changed while it is being iterated; for example, {"a":null,"b":1} ends as {"b":1}.
 */
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Leaves out the base params that have no value. */
public class ParamsProcessor {
    public static void process(JSONObject params) {
        List<String> empty = new ArrayList<>();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (params.isNull(key)) {
                empty.add(key);
            }
        }
        for (String key : empty) {
            params.remove(key);
        }
    }
}
