package com.zoho.gc.livechat.pojo;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

/**
 * A JSON object of a server chat (its text, layout or action) kept as read; toString gives it
 * back as JSON, which the chat stores as the row's typeObject.
 */
public class ZDGCJson extends LinkedHashMap<String, Object> {
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
