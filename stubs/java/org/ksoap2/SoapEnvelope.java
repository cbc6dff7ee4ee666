/*
 * Stand-in for ksoap2-android, which the registry does not serve: a small SOAP 1.1 client over
 * java.net.HttpURLConnection with only the members that the app calls.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public String encodingStyle;
    /** The reply's Body element, set by the transport. */
    public org.w3c.dom.Element bodyIn;

    /**
     * The version is ignored in this stub, while ksoap2 keeps it and picks the envelope namespaces
     * from it.
     */
    public SoapEnvelope(int version) {
    }
}
