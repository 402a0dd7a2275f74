package com.dalvovia.x509.connector;

import java.io.InputStream;
import java.io.Serializable;

/**<b>
 *
 *  Represents the request used for general purpose.
 * 
 **</b>
 */
public class ASC_Request extends ASC_Message implements Serializable {
    
    /**
     * This is a constructor of ASC_Request
     * 
     * @param a_objIS is input stream
     * @throws ASC_ConnectorException
     */
    public ASC_Request(InputStream a_objIS) throws ASC_ConnectorException {
        super(a_objIS);
    }
    
    /**
     * This is a constructor of ASC_Request that takes an array of ASC_SingleRequest objects in order to send a request that contains one or
     * more of registration, renewal, revocation or status requests.
     * 
     * @param a_objSingleRequests is an array of single requests
     * @throws ASC_ConnectorException
     */
    public ASC_Request(ASC_SingleRequest[] a_objSingleRequests) throws ASC_ConnectorException {
        // The array itself is the serialized payload, so the receiver gets back an
        // ASC_SingleRequest[] in the same order.
        super(a_objSingleRequests);
    }
    
    /**
     * Returns array of single requests.
     * 
     * @return Array of single requests
     * @throws ASC_ConnectorException
     */
    public ASC_SingleRequest[] getRequests() throws ASC_ConnectorException {
        // This throws ClassCastException if the parsed payload is not an ASC_SingleRequest array,
        // for example when a response message is read as a request.
        return ((ASC_SingleRequest[])getData());
    }
    
}
