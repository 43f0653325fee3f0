package br.com.lanlelin.jaya.vagas.datasource.model;

import com.squareup.moshi.Json;

/**
 * A saved search with new jobs, as a push lists it. Java, because SavedSearchNotificationsHelper
 * reads and writes it with a plain Moshi (no Kotlin adapter).
 */
public class SavedSearchNotification {
    @Json(name = "id")
    private int id;

    public int getId() {
        return id;
    }
}
