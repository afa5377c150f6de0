// Stand-in for the ksoap2-android client (no registry here serves it): the members this app calls.
package org.ksoap2;

/**
 * A SOAP envelope: the request object to send (bodyOut) and the answer read back (bodyIn).
 */
public class SoapEnvelope {
    public static final int VER11 = 110;

    public int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
