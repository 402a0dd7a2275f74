package com.dalvovia.x509.connector;

import java.io.Serializable;

/**<b>
 *
 *  Represents the response of a certification request.
 *  The response to a Registration certification request consist of an X.509 certificate and certificate chain.
 *  The response to a Renewal certification request only consists X.509 certificate.
 * 
 **</b>
 */
public class ASC_CertificationResponse extends ASC_SingleResponse implements Serializable {
    
    /**
     * Both stay null until set. A renewal response carries only the certificate, so callers should
     * expect a null chain for it.
     */
    private String m_strPemCertificate = null;
    private String m_strPemCertificateChain = null;
    /**
     * This is a constructor of ASC_CertificationResponse
     * 
     * @param a_strStatus is response status (SUCCESS/ FAILURE/ PENDING/ REJECTED)
     * @param a_objCertRequest is the original certification request
     */
    public ASC_CertificationResponse(String a_strStatus,ASC_CertificationRequest a_objCertRequest){
        // Status is stored unchecked. The request is kept so the caller can match this response by
        // request ID.
        super(a_strStatus,a_objCertRequest);
    }
    
    /**
     * Sets certificate.
     * 
     * @param a_strPemCertificate is PEM formatted X.509 certificate
     */
    public void setCertificate(String a_strPemCertificate){
        m_strPemCertificate = a_strPemCertificate;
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
     * Sets certificate chain.
     * 
     * @param a_strPemCertificateChain is PEM formatted certificate chain
     */
    public void setCertificateChain(String a_strPemCertificateChain){
        m_strPemCertificateChain = a_strPemCertificateChain;
    }
    
    /**
     * Returns certificate chain.
     * 
     * @return PEM formatted certificate chain
     */
    public String getCertificateChain(){
        return m_strPemCertificateChain;
    }
}
