package com.dalvovia.x509.connector;

import java.io.Serializable;

/**<b>
 *
 *  Represents the base class for single responses.
 *  This class also defines the values used for response status.
 * 
 **</b>
 */
public class ASC_SingleResponse implements Serializable {
    
    private String m_strStatus = null;
    /**
     * This stays null unless setMessage is called.
     */
    private String m_strResponseMessage = null;
    /**
     * The whole original request is serialized inside the response, so its payload, such as a PEM
     * request, travels back too.
     */
    private ASC_SingleRequest m_objSingleRequest = null;
    
    /**
     * Status values are plain strings compared by value. The constructor accepts any string.
     */
    public final static String SUCCESS = "SUCCESS";
    public final static String FAILURE = "FAILURE";
    public final static String PENDING = "PENDING";
    public final static String REJECTED = "REJECTED";
    
    /**
     * This is a constructor of ASC_SingleResponse.
     * 
     * @param a_strStatus is response status
     * @param a_objSingleRequest is original single request
     */
    public ASC_SingleResponse(String a_strStatus, ASC_SingleRequest a_objSingleRequest){
        m_strStatus = a_strStatus;
        m_objSingleRequest = a_objSingleRequest;
    }
    
    /**
     * Returns the response status.
     * 
     * @return response status
     */
    public String getStatus(){
        return m_strStatus;
    }
    
    /**
     * Returns the original single request.
     * 
     * @return original single request
     */
    public ASC_SingleRequest getRequest(){
        return m_objSingleRequest;
    }
    
    /**
     * Sets additional message.
     * 
     * @param a_strMsg is response message
     */
    public void setMessage(String a_strMsg){
        m_strResponseMessage = a_strMsg;
    }
    
    /**
     * Returns additional message.
     * 
     * @return response message
     */
    public String getMessage(){
        return m_strResponseMessage;
    }
}
