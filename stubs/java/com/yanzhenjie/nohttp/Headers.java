/*
 * Stand-in for NoHttp's response headers: the header fields of a connection.
 */
package com.yanzhenjie.nohttp;

import java.util.List;
import java.util.Map;

public class Headers {
    private final Map<String, List<String>> mFields;

    public Headers(Map<String, List<String>> fields) {
        mFields = fields;
    }

    public Map<String, List<String>> toMap() {
        return mFields;
    }
}
