package com.welsalix.ixh.util;

import com.google.gson.Gson;

public class GsonSingle {
    private static final Gson GSON = new Gson();

    private GsonSingle() {
    }

    /**
     * One shared Gson; it is thread-safe.
     */
    public static Gson getGson() {
        return GSON;
    }
}
