package iaik.x509;

import java.io.IOException;

import org.bouncycastle.cert.X509CertificateHolder;

/**
 * Stand-in for the crypto toolkit's X.509 certificate, which can't be had here: holds one X.509 certificate.
 */
public class X509Certificate {
    
    /**
     * Unlike IAIK's class, which extends the JDK's X509Certificate, this stub only wraps a
     * BouncyCastle holder.
     */
    private X509CertificateHolder m_objCertificate = null;
    
    /**
     * This is a constructor of X509Certificate.
     * 
     * @param a_byteEncoded is the DER-encoded certificate
     * @throws IOException
     */
    public X509Certificate(byte[] a_byteEncoded) throws IOException {
        m_objCertificate = new X509CertificateHolder(a_byteEncoded);
    }
    
    /**
     * Returns the certificate as BouncyCastle's certificate holder.
     * 
     * @return certificate holder
     */
    public X509CertificateHolder getCertificateHolder(){
        return m_objCertificate;
    }
}
