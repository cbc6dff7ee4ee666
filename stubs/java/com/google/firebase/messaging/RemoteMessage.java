/*
 * Stand-in for Firebase Cloud Messaging: the served package needs AndroidX, which clashes with the
 * support library, and no push service can be reached here. Its host (here, a test) delivers
 * messages and tokens by calling the service.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<String, String>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
