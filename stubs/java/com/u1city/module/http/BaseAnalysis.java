// Stand-in for the maker's framework: one answer of the shop
// server, {"Code": ..., "Message": ..., "Result": ...}.
package com.u1city.module.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class BaseAnalysis {
    private final String body;
    protected final JsonObject json;

    public BaseAnalysis(String body) {
        this.body = body;
        this.json = JsonParser.parseString(body).getAsJsonObject();
    }

    public String getCode() {
        return json.has("Code") ? json.get("Code").getAsString() : "";
    }

    public String getMessage() {
        return json.has("Message") ? json.get("Message").getAsString() : "";
    }

    public String getResult() {
        JsonElement result = json.get("Result");
        return result == null ? null : result.toString();
    }

    public boolean isSuccess() {
        return "000".equals(getCode());
    }

    public boolean isError() {
        return "001".equals(getCode());
    }

    @Override
    public String toString() {
        return body;
    }
}
