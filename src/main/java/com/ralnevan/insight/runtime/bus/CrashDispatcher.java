/*
 * Process-wide singleton that routes crash data to a handler for each CrashType and assembles
 * batched reports. getInstance builds it lazily from the context returned by e_2.g, which must
 * already be non-null. Handlers are created on first use of a type and cached in a map, all
 * sharing the dispatcher's context, storage and sender. createEntity and processEntity both call
 * the handler's a method, differing in whether a creator or an existing entity is passed and in
 * the boolean flag. buildReport combines several entities and a header into one entity.
 */
package com.ralnevan.insight.runtime.bus;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.e_2;
import com.ralnevan.insight.entity.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class CrashDispatcher {
    /**
     * Lint is suppressed because the static instance holds a Context.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile CrashDispatcher instance;

    /**
     * Filled lazily by getOrCreateHandler. A type with no handler is never stored, so every call
     * for it looks it up and reruns the switch.
     */
    private Map<CrashType, c_2> handlers;

    private b_2 storage;
    private d_2 sender;
    private Context context;

    private CrashDispatcher(@NonNull Context context) {
        handlers = new HashMap<>();
        this.context = context;
        // If either step throws, the error is reported under the tag NPTH_CATCH and construction
        // still completes, so storage or sender may be null when handlers are built later.
        try {
            storage = b_2.d();
            sender = new d_2(this.context);
        } catch (Throwable e) {
            com.ralnevan.insight.c_2.a();
            com.ralnevan.insight.runtime.k_2.a(e, "NPTH_CATCH");
        }
    }

    public static synchronized CrashDispatcher getInstance() {
        // Synchronized on the class, so concurrent first calls create only one instance.
        if (instance == null) {
            Context context = e_2.g();
            if (context == null) {
                // Throws without caching anything, so a later call made after initialisation can
                // still succeed.
                throw new IllegalArgumentException("NpthBus not init");
            }
            instance = new CrashDispatcher(context);
        }
        return instance;
    }

    @Nullable
    private synchronized c_2 getOrCreateHandler(CrashType type) {
        // Runs under the instance lock, so two threads asking for the same type get the same
        // cached handler.
        c_2 handler = handlers.get(type);
        if (handler != null) {
            return handler;
        }
        switch (type) {
            case JAVA:
                handler = new j(context, storage, sender);
                break;
            case LAUNCH:
                handler = new k_2(context, storage, sender);
                break;
            case NATIVE:
                handler = new l_2(context, storage, sender);
                break;
            case ANR:
                handler = new a_2(context, storage, sender);
                break;
            case DART:
                handler = new h(context, storage, sender);
                break;
            case CUSTOM_JAVA:
                handler = new g(context, storage, sender);
                break;
            case BLOCK:
                handler = new e(context, storage, sender);
                break;
            case ENSURE:
                handler = new i(context, storage, sender);
                break;
            // Any CrashType without a case leaves handler null, and createEntity then returns null
            // while processEntity returns its input.
            default:
                break;
        }
        if (handler != null) {
            handlers.put(type, handler);
        }
        return handler;
    }

    /**
     * Returns null for a null type or a type without a handler. Otherwise it asks the handler for
     * a new entity, passing no existing entity, the given entityCreator and the flag true.
     */
    public final com.ralnevan.insight.entity.a_2 createEntity(CrashType type, @Nullable c_2.a_2 entityCreator) {
        if (type == null) {
            return null;
        }
        c_2 handler = getOrCreateHandler(type);
        if (handler != null) {
            return handler.a(null, entityCreator, true);
        }
        return null;
    }

    /**
     * Unlike createEntity, a null type or a missing handler returns the given entity unchanged
     * instead of null.
     */
    public final com.ralnevan.insight.entity.a_2 processEntity(CrashType type, com.ralnevan.insight.entity.a_2 entity) {
        if (type == null) {
            return entity;
        }
        c_2 handler = getOrCreateHandler(type);
        if (handler != null) {
            return handler.a(entity, null, false);
        }
        return entity;
    }

    public final com.ralnevan.insight.entity.a_2 buildReport(List<com.ralnevan.insight.entity.a_2> entities, JSONArray allData) {
        // An empty list gives null rather than a report with an empty data array, and a null list
        // throws NullPointerException.
        if (entities.isEmpty()) {
            return null;
        }
        com.ralnevan.insight.entity.a_2 r = new com.ralnevan.insight.entity.a_2();
        JSONArray dataArray = new JSONArray();
        for (com.ralnevan.insight.entity.a_2 e : entities) {
            // Entities are added in list order, so data index i comes from entities index i.
            dataArray.put(e.c());
        }
        r.a("data", dataArray);
        r.a("all_data", allData);

        // The header calls below all finish before r.a(header), so the report is given the header
        // after those steps have run.
        Header header = Header.a(context);
        Header.a(header);
        header.c();
        header.d();
        header.e();
        Header.b(header);
        r.a(header);
        return r;
    }
}
