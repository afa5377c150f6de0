// Stand-in for the ksoap2-android client (no registry here serves it): the members this app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /**
     * Parameters are written in the operation's namespace, as an ASMX service expects.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The result read by the last call, or null before one.
     */
    public Object getResponse() {
        return bodyIn;
    }
}
