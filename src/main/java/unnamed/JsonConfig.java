/*
 * Parses JSON text into a config only through Builder.build, since the constructor is private.
 * build throws JSONException for text that is not a JSON object, and the parsed object is then
 * exposed as it is.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A config read from JSON text. */
public class JsonConfig {
    private final JSONObject json;

    private JsonConfig(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {
        private final String text;

        public Builder(String text) {
            this.text = text;
        }

        public JsonConfig build() throws JSONException {
            // The text is parsed at this call, not when the Builder is created.
            return new JsonConfig(new JSONObject(text));
        }
    }
}
