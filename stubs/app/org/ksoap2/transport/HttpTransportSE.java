// Stand-in for the ksoap2-android client (no registry here serves it): the members this app calls.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Posts a SOAP 1.1 request over HTTP and reads the result element of the answer.
 */
public class HttpTransportSE {
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Throws IOException for an HTTP error or a SOAP fault.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws Exception {
        SoapObject request = (SoapObject) envelope.bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS).append("\"><soap:Body>")
                .append('<').append(request.getName()).append(" xmlns=\"").append(request.getNamespace()).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            Object value = request.getProperty(i);
            xml.append('<').append(request.getPropertyName(i)).append('>')
                    .append(escape(value == null ? "" : value.toString()))
                    .append("</").append(request.getPropertyName(i)).append('>');
        }
        xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(xml.toString().getBytes("UTF-8"));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        if (in == null) {
            throw new IOException("HTTP " + status);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document;
        try {
            document = factory.newDocumentBuilder().parse(in);
        } finally {
            in.close();
            connection.disconnect();
        }
        Element body = (Element) document.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
        Element answer = body == null ? null : firstElement(body);
        // A fault makes call throw here, whereas ksoap2 keeps a SoapFault in bodyIn and throws it
        // from getResponse.
        if (answer == null || "Fault".equals(answer.getLocalName())) {
            String fault = answer == null ? "" : answer.getTextContent().trim();
            throw new IOException("HTTP " + status + " SOAP fault " + fault);
        }
        Element result = firstElement(answer);
        // The answer always becomes a SoapPrimitive holding the first result element's text,
        // whereas ksoap2 builds a SoapObject when the result has child elements.
        envelope.bodyIn = new SoapPrimitive(answer.getNamespaceURI(), result == null ? "" : result.getLocalName(),
                result == null ? "" : result.getTextContent());
    }

    private static Element firstElement(Node parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
