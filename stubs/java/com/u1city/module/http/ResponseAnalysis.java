// Stand-in for the maker's framework.
package com.u1city.module.http;

import com.google.gson.JsonElement;

public class ResponseAnalysis extends BaseAnalysis {
    public ResponseAnalysis(String body) {
        super(body);
    }

    public String getString(String key) {
        JsonElement value = json.getAsJsonObject("Result").get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
