/*
 * Collects key-value parameters in a map through chainable put and putAll calls, then hands each
 * entry to a Visitor via forEach.
 */
package com.util.common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A parameter builder.
 */

public final class ParamBuilder {

    private Map<String, Object> params;

    public ParamBuilder() {
        this(new HashMap<String, Object>());
    }

    /**
     * The given map is kept, not copied, so puts here change the caller's map too.
     */
    public ParamBuilder(Map<String, Object> params) {
        this.params = params;
    }

    public ParamBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public ParamBuilder putAll(Map<String, String> src) {
        params.putAll(src);
        return this;
    }

    /**
     * Visit order is the map's iteration order, which for the default HashMap is unspecified.
     */
    public void forEach(Visitor visitor) {
       Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
       while (it.hasNext()) {
           Map.Entry<String, Object> entry = it.next();
           visitor.visit(entry.getKey(), entry.getValue());
       }
    }

    public interface Visitor {
        void visit(String key, Object value);
    }
}
