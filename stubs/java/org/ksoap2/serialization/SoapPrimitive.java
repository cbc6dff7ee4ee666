/*
 * Stand-in for ksoap2-android, which the registry does not serve: a small SOAP 1.1 client over
 * java.net.HttpURLConnection with only the members that the app calls.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
