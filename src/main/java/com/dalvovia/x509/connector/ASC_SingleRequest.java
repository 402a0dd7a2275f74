package com.dalvovia.x509.connector;

import java.io.Serializable;

/**<b>
 *
 *  Represents the base class for single requests.
 * 
 **</b>
 */
public abstract class ASC_SingleRequest implements Serializable {
    
    /**
     * The request ID and user info are fixed at construction, while the policy ID stays null until
     * set. Every field is serialized with the request, so these types must stay Serializable.
     */
    private String m_strRequestId = null;
    private ASC_UserInfo m_objUserInfo = null;
    private String m_strPolicyId = null;
    /**
     * This is a constructor of ASC_SingleRequest.
     * 
     * @param a_strRequestId is client application's unique ID associated with the transaction
     * @param a_objUserInfo is holder of user's information
     */
    protected ASC_SingleRequest(String a_strRequestId,ASC_UserInfo a_objUserInfo){
        // Both values are stored unchecked, and null is accepted.
        m_strRequestId = a_strRequestId;
        m_objUserInfo = a_objUserInfo;
    }
    
    /**
     * Returns user information.
     * 
     * @return user information
     */
    public ASC_UserInfo getUserInfo(){
        return m_objUserInfo;
    }
    
    /**
     * Returns the request's transaction ID.
     * 
     * @return requestId
     */
    public String getRequestId(){
        return m_strRequestId;
    }
    
    /**
     * Sets policy ID for current transaction.
     * 
     * @param a_strPolicyId is policy ID
     */
    public void setPolicyId(String a_strPolicyId){
        this.m_strPolicyId = a_strPolicyId;
    }
    
    /**
     * Returns policy ID for current transaction.
     * 
     * @return policy ID
     */
    public String getPolicyId(){
        return this.m_strPolicyId;
    }
}
