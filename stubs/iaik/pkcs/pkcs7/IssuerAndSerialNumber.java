package iaik.pkcs.pkcs7;

import iaik.x509.X509Certificate;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.SignerId;

/**
 * Stand-in for the crypto toolkit's PKCS#7 IssuerAndSerialNumber, which can't be had here: names a certificate by its issuer and serial.
 */
public class IssuerAndSerialNumber {
    
    SignerId m_objSignerId = null;
    
    /**
     * This is a constructor of IssuerAndSerialNumber.
     * 
     * @param a_objCert is the certificate named
     */
    public IssuerAndSerialNumber(X509Certificate a_objCert){
        X509CertificateHolder obj_cert = a_objCert.getCertificateHolder();
        m_objSignerId = new SignerId(obj_cert.getIssuer(), obj_cert.getSerialNumber());
    }
}
