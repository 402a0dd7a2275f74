package com.dalvovia.x509.connector;

import java.io.Serializable;
import java.util.Date;

/**<b>
 *
 *  Represents a single certification request.
 *  There are two types of certification request: Registration and Renewal.
 *  A Registration certification request requires a PKCS#10 Request.
 *  The method of setting the validity period is only used in registration certification requests
 * 
 **</b>
 */
public class ASC_CertificationRequest extends ASC_SingleRequest implements Serializable {
    
    /**
     * Type values for the constructor. The constructor does not check the type string, so any
     * value, including null, is stored.
     */
    public final static String REGISTRATION = "REGISTRATION";
    public final static String RENEWAL = "RENEWAL";
    
    private String m_strType = null;
    private String m_strPemRequest = null;
    /**
     * Months, default 12. The setter accepts any int, zero and negative included, without a range
     * check.
     */
    private int m_iValidityPeriod = 12;
    /**
     * This stays null until setSubjectNameAttributes is called, and the getter then returns null.
     */
    private ASC_CertificateSubjectNameAttributes m_objCertSubjectNameAttr = null;
    /**
     * This has no default and stays null unless setRenewalValidityDate is called.
     */
    private Date m_objRenewalValidityDate;
    /**
     * This is a constructor of ASC_CertificationRequest.
     * 
     * @param a_strRequestId is client application's transaction ID
     * @param a_objUserInfo is user information
     * @param a_strType is certification request type (REGISTRATION/ RENEWAL)
     * @param a_strPemRequest is PEM formatted PKCS#10 request
     */
    public ASC_CertificationRequest(String a_strRequestId, ASC_UserInfo a_objUserInfo,String a_strType, String a_strPemRequest){
        super(a_strRequestId,a_objUserInfo);
        // The PEM text is only stored here. Nothing in this class parses or checks the PKCS#10
        // request.
        m_strType = a_strType;
        m_strPemRequest = a_strPemRequest;
    }
    
    /**
     * This method set certificate validity period in months.
     * 
     * This method is only valid in case of registration request.
     * 
     * The default value is 12 months
     * 
     * @param a_iValidityPeriod
     */
    public void setValidityPeriod(int a_iValidityPeriod){
        this.m_iValidityPeriod = a_iValidityPeriod;
    }
    
    /**
     * Returns certificate validity period in months.
     * 
     * @return validityPeriod
     */
    public int getValidityPeriod(){
        return m_iValidityPeriod;
    }
    
    /**
     * Returns request type.
     * 
     * @return REGISTRATION/RENEWAL
     */
    public String getType(){
        return m_strType;
    }
    
    /**
     * Returns PEM formatted PKCS#10 request.
     * 
     * @return PEM formatted PKCS#10 request
     */
    public String getRequest(){
        return m_strPemRequest;
    }
        
    /**
     * Returns certificate subject name attributes.
     * 
     * @return certificate subject name attributes
     */
    public ASC_CertificateSubjectNameAttributes getSubjectNameAttributes(){
        return m_objCertSubjectNameAttr;
    }
        
    /**
     * Sets certificate subject name attributes.
     * 
     * @param a_objCertSubjectNameAttr
     */
    public void setSubjectNameAttributes(ASC_CertificateSubjectNameAttributes a_objCertSubjectNameAttr){
        m_objCertSubjectNameAttr = a_objCertSubjectNameAttr;
    }
    /**
     * Sets Renewal Validity Date.
     * @param a_objRenewalValidityDate Renewal Validity Date.
     */
    public void setRenewalValidityDate(Date a_objRenewalValidityDate){
        this.m_objRenewalValidityDate = a_objRenewalValidityDate;
    }
    /**
     * Get Renewal Validity Date.
     * @return Date
     */
    public Date getRenewalValidityDate(){
        return m_objRenewalValidityDate;
    }
}
