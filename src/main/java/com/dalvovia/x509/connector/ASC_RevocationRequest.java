package com.dalvovia.x509.connector;

import java.io.Serializable;
import java.util.Date;

/**<b>
 *
 *  Represents a single revocation request.
 * 
 **</b>
 */
public class ASC_RevocationRequest extends ASC_SingleRequest implements Serializable {
    
    /**
     * The certificate and reason are stored as given, with no parsing or check. The invalidity
     * date stays null unless set.
     */
    private String m_strPemCertificate = null;
    private String m_strRevocationReason = null;
    private Date m_objInvalidityDate = null;
    
    public final static String REVOCATION = "REVOCATION";
    
    /**
     * This is a constructor of ASC_RevocationRequest.
     * 
     * @param a_strRequestId is client application's transaction ID
     * @param a_objUserInfo is user information
     * @param a_strPemCertificate is PEM formatted X.509 certificate
     * @param a_strRevocationReason is revocation request's reason
     */
    public ASC_RevocationRequest(String a_strRequestId, ASC_UserInfo a_objUserInfo, String a_strPemCertificate, String a_strRevocationReason){
        super(a_strRequestId,a_objUserInfo);
        // There is no null check. A null certificate or reason is serialized as null.
        m_strPemCertificate = a_strPemCertificate;
        m_strRevocationReason = a_strRevocationReason;
    }
    
    /**
     * Returns certificate.
     * 
     * @return PEM formatted X.509 certificate
     */
    public String getCertificate(){
        return m_strPemCertificate;
    }
    
    /**
     * Returns revocation reason.
     * 
     * @return revocation reason
     */
    public String getRevocationReason(){
        return m_strRevocationReason;
    }
    
    /**
     * Sets invalidity date.
     * 
     * @param a_objDate is invalidity date
     */
    public void setInvalidityDate(Date a_objDate){
        m_objInvalidityDate = a_objDate;
    }
    
    /**
     * Returns invalidity date. could be null.
     * 
     * @return invalidity date
     */
    public Date getInvalidityDate(){
        return m_objInvalidityDate;
    }
}
