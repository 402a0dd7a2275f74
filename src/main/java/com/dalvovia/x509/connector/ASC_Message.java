package com.dalvovia.x509.connector;

import iaik.asn1.structures.AlgorithmID;
import iaik.pkcs.pkcs7.IssuerAndSerialNumber;
import iaik.pkcs.pkcs7.SignedData;
import iaik.pkcs.pkcs7.SignerInfo;
import iaik.x509.X509Certificate;

import java.io.InputStream;
import java.io.Serializable;
import java.security.PrivateKey;

/**<b>
 *
 *  Represents the base class for requests and responses.
 * 
 **</b>
 */
public class ASC_Message implements Serializable{
    
    /**
     * The signed container, plus its Java-serialized payload returned by getData.
     */
    private SignedData m_objSignedData = null;
    private Serializable m_objTbsData = null;
    
    /**
     * This is a constructor of ASC_Message
     * 
     * @param a_objIS is input stream
     * @throws ASC_ConnectorException
     */
    protected ASC_Message(InputStream a_objIS) throws ASC_ConnectorException {
        try {
            m_objSignedData = new SignedData(a_objIS);
            // The content is deserialized without checking the signature. Callers must call
            // verify() or verify(cert) separately.
            m_objTbsData = ASC_Util.byteArrayToObject(m_objSignedData.getContent());
        } catch(Exception ex) {
            throw new ASC_ConnectorException(ex);
        }
    }
    
    /**
     * This is a constructor of ASC_Message
     * 
     * @param a_objData serialized object (single request/ single response/ etc)
     * @throws ASC_ConnectorException
     */
    protected ASC_Message(Serializable a_objData) throws ASC_ConnectorException {
        try {
            this.m_objTbsData = a_objData;
            //mode 1: content is included in the signed data
            this.m_objSignedData = new SignedData(ASC_Util.objectToByteArray(m_objTbsData),1);
        } catch(Exception ex) {
            throw new ASC_ConnectorException(ex);
        }
    }
    
    /**
     * Returns serialized object (single request/ single response/ etc).
     * 
     * @return data
     * @throws ASC_ConnectorException
     */
    protected Serializable getData() throws ASC_ConnectorException {
        return m_objTbsData;
    }
    
    /**
     * Signs the TBS data with the given private key and a certificate chain.
     * 
     * @param a_objPvtKey is private key
     * @param a_objCerts is certificate chain
     * @throws ASC_ConnectorException
     */
    public void sign(PrivateKey a_objPvtKey,X509Certificate[] a_objCerts)throws ASC_ConnectorException {
        try {
            // The first certificate names the signer and must belong to a_objPvtKey, with SHA-256
            // as the digest. An empty array throws, and the exception is wrapped.
            m_objSignedData.addSignerInfo(new SignerInfo(new IssuerAndSerialNumber(a_objCerts[0]), AlgorithmID.sha256, a_objPvtKey));
            // The whole chain is embedded so the receiver can use verify() without holding the
            // certificate separately.
            m_objSignedData.setCertificates(a_objCerts);
        } catch(Exception ex) {
            throw new ASC_ConnectorException(ex);
        }
    }
    
    /**
     * Verifies the SignedData object for correctness with the given certificate
     * 
     * @param a_objCert is X.509 certificate
     * @throws ASC_ConnectorException
     */
    public void verify(X509Certificate a_objCert) throws ASC_ConnectorException {
        try {
            // This checks against the supplied certificate, not one taken from the message.
            m_objSignedData.verify(a_objCert);
        } catch(Exception ex) {
            throw new ASC_ConnectorException(ex);
        }
    }
    
    /**
     * Verifies the SignedData object for correctness.
     * 
     * @throws ASC_ConnectorException
     */
    public void verify() throws ASC_ConnectorException {
        try {
            // This verifies the signer at index 0 using a certificate carried in the message. It
            // fails when the message has no signer.
            m_objSignedData.verify(0);
        } catch(Exception ex) {
            throw new ASC_ConnectorException(ex);
        }
    }
    
    /**
     * Returns X.509 certificates
     * 
     * @return X.509 certificates
     */
    public X509Certificate[] getCertificates() {
        return m_objSignedData.getCertificates();
    }
    
    /**
     * Returns this ASC_Message object in DER-encoded byte array format.
     * 
     * @return DER-encoded byte array
     * @throws ASC_ConnectorException
     */
    public byte[] getEncoded() throws ASC_ConnectorException {
        try {
            // The encoding reflects the signer infos added so far, so call this after sign.
            return m_objSignedData.getEncoded();
        } catch(Exception ex) {
            throw new ASC_ConnectorException(ex);
        }
    }
}
