/*
 * Stand-in for ksoap2-android, which the registry does not serve: a small SOAP 1.1 client over
 * java.net.HttpURLConnection with only the members that the app calls.
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {
    public final String namespace;
    public final String name;
    public final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        // A repeated name replaces the earlier value in this stub, while ksoap2 keeps every added
        // property in order, duplicates included.
        properties.put(name, value);
        return this;
    }
}
