// Stand-in for the maker's framework: the shared Gson parser.
package com.u1city.androidframe.utils.json;

import com.google.gson.Gson;

public class JsonHelper {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getParser() {
        return GSON;
    }
}
