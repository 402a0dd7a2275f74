package com.dalvovia.x509.connector;

import java.io.InputStream;
import java.io.Serializable;

/**<b>
 *
 *  Represents the response used for general purpose
 * 
 **</b>
 */
public class ASC_Response extends ASC_Message implements Serializable {
    
    /**
     * This is a constructor of ASC_Response.
     * 
     * @param a_objIS is input stream
     * @throws ASC_ConnectorException
     */
    public ASC_Response(InputStream a_objIS) throws ASC_ConnectorException {
        super(a_objIS);
    }
    
    /**
     * This is a constructor of ASC_Response that takes an array of ASC_SingleResponse objects in order to send a response to a
     * request that contains one or more of registration, renewal, revocation or status responses.
     * 
     * @param a_objSingleResponses is an array of single responses
     * @throws ASC_ConnectorException
     */
    public ASC_Response(ASC_SingleResponse[] a_objSingleResponses) throws ASC_ConnectorException {
        // The array is serialized as the payload, so the order of responses is kept end to end.
        super(a_objSingleResponses);
    }
    
    /**
     * Returns array of single responses.
     * 
     * @return Array of single responses
     * @throws ASC_ConnectorException
     */
    public ASC_SingleResponse[] getResponses() throws ASC_ConnectorException {
        // This throws ClassCastException if the payload is not an ASC_SingleResponse array, for
        // example when a request message is read.
        return ((ASC_SingleResponse[])getData());
    }
    
}
