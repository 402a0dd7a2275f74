package com.dalvovia.x509.connector;

import java.io.Serializable;

/**<b>
 *
 *  Represents a status request.
 * 
 **</b>
 */
public class ASC_StatusRequest extends ASC_SingleRequest implements Serializable {
    
    /**
     * The queried request is held whole and serialized with this one. Null is accepted.
     */
    private ASC_SingleRequest m_objRequest = null;
    /**
     * This is a constructor of ASC_StatusRequest.
     * 
     * @param a_strRequestId is request ID
     * @param a_objUserInfo is user information
     * @param a_objRequest is single request
     */
    public ASC_StatusRequest(String a_strRequestId, ASC_UserInfo a_objUserInfo,ASC_SingleRequest a_objRequest){
        super(a_strRequestId,a_objUserInfo);
        m_objRequest = a_objRequest;
    }
    
    /**
     * Returns single request.
     * 
     * @return single request
     */
    public ASC_SingleRequest getRequest(){
        return m_objRequest;
    }
}
