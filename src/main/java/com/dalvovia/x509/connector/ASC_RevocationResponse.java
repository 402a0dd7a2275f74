package com.dalvovia.x509.connector;

import java.io.Serializable;
import java.util.Date;

/**<b>
 *
 *  Represents the response of a revocation request.
 * 
 **</b>
 */
public class ASC_RevocationResponse extends ASC_SingleResponse implements Serializable {
    
    /**
     * This stays null unless the responder calls setRevocationDate.
     */
    private Date m_objRevocationDate = null;
    
    /**
     * This is a constructor of ASC_RevocationResponse
     * 
     * @param a_strStatus is the status of the response
     * @param a_objRevRequest is the original revocation request
     */
    public ASC_RevocationResponse(String a_strStatus,ASC_RevocationRequest a_objRevRequest){
        // The original revocation request is kept and serialized back, so the caller can match
        // this response by request ID.
        super(a_strStatus,a_objRevRequest);
    }
    
    /**
     * Sets revocation date.
     * 
     * @param a_objDate is revocation date
     */
    public void setRevocationDate(Date a_objDate){
        m_objRevocationDate = a_objDate;
    }
    
    /**
     * Returns revocation date.
     * 
     * @return revocation date
     */
    public Date getRevocationDate(){
        return m_objRevocationDate;
    }
    
}
