/*
 * Stand-in for ksoap2-android, which the registry does not serve: a small SOAP 1.1 client over
 * java.net.HttpURLConnection with only the members that the app calls.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    public SoapObject bodyOut;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The first child element of the response element, as a primitive of its text. */
    public Object getResponse() {
        // A Body holding a SOAP Fault is read like any other reply in this stub and gives the text
        // of the Fault's first child. ksoap2 throws such a reply as a SoapFault.
        Element response = firstElement(bodyIn);
        Element result = firstElement(response);
        return result == null ? null : new SoapPrimitive(result.getTextContent());
    }

    private static Element firstElement(Element parent) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }
}
