/*
 * Stand-in for ksoap2-android, which the registry does not serve: a small SOAP 1.1 client over
 * java.net.HttpURLConnection with only the members that the app calls.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {
    private final String url;
    private String xmlVersionTag = "";

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void setXmlVersionTag(String tag) {
        xmlVersionTag = tag;
    }

    /** Posts the envelope's request and keeps the reply's Body in envelope.bodyIn. */
    public void call(String soapAction, SoapEnvelope envelope) throws Exception {
        SoapObject request = ((SoapSerializationEnvelope) envelope).bodyOut;
        StringBuilder xml = new StringBuilder(xmlVersionTag)
                .append("<soap:Envelope xmlns:soap=\"").append(SoapEnvelope.ENV).append("\"><soap:Body>")
                .append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        // Each value goes out as the text of its toString, with no xsi:type and no nested
        // SoapObject markup, whatever dotNet holds. ksoap2 writes each property according to its
        // type.
        for (Map.Entry<String, Object> p : request.properties.entrySet()) {
            xml.append('<').append(p.getKey()).append('>')
                    .append(escape(p.getValue() == null ? "" : p.getValue().toString()))
                    .append("</").append(p.getKey()).append('>');
        }
        xml.append("</").append(request.name).append("></soap:Body></soap:Envelope>");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() / 100 != 2) {
            throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document reply;
        try (InputStream in = connection.getInputStream()) {
            reply = factory.newDocumentBuilder().parse(in);
        }
        NodeList bodies = reply.getElementsByTagNameNS(SoapEnvelope.ENV, "Body");
        envelope.bodyIn = bodies.getLength() == 0 ? null : (org.w3c.dom.Element) bodies.item(0);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
