// Stand-in for the ksoap2-android client (no registry here serves it): the members this app calls.
package org.ksoap2.serialization;

/**
 * A simple value from an answer: the text of one result element.
 */
public class SoapPrimitive {
    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
