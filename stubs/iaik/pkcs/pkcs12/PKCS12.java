package iaik.pkcs.pkcs12;

import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Collections;

/**
 * Stand-in for the crypto toolkit's PKCS#12 file, which can't be had here: reads it with the JDK's "PKCS12" KeyStore.
 */
public class PKCS12 {
    
    private byte[] m_byteEncoded = null;
    private KeyStore m_objKeyStore = null;
    private KeyStore.PrivateKeyEntry m_objKeyBag = null;
    
    /**
     * This is a constructor of PKCS12.
     * 
     * @param a_objIS is the stream of the PKCS#12 file
     * @throws IOException
     */
    public PKCS12(InputStream a_objIS) throws IOException {
        m_byteEncoded = a_objIS.readAllBytes();
    }
    
    /**
     * Checks the file's integrity with the password.
     * 
     * @param a_charPassword is the password
     * @throws IOException if the password is wrong or the file is damaged
     * @throws GeneralSecurityException
     */
    public void verify(char[] a_charPassword) throws IOException, GeneralSecurityException {
        m_objKeyStore = KeyStore.getInstance("PKCS12");
        m_objKeyStore.load(new ByteArrayInputStream(m_byteEncoded), a_charPassword);
    }
    
    /**
     * Decrypts the private key and its certificates with the password.
     * 
     * @param a_charPassword is the password
     * @throws IOException
     * @throws GeneralSecurityException
     */
    public void decrypt(char[] a_charPassword) throws IOException, GeneralSecurityException {
        verify(a_charPassword);
        for (String str_alias : Collections.list(m_objKeyStore.aliases())) {
            if (m_objKeyStore.isKeyEntry(str_alias)) {
                m_objKeyBag = (KeyStore.PrivateKeyEntry) m_objKeyStore.getEntry(str_alias, new KeyStore.PasswordProtection(a_charPassword));
            }
        }
    }
    
    /**
     * Returns the key bag, which gives the private key.
     * 
     * @return key bag
     */
    public KeyStore.PrivateKeyEntry getKeyBag(){
        return m_objKeyBag;
    }
    
    /**
     * Returns the certificate bags, the key's own certificate first.
     * 
     * @return certificate bags
     * @throws IOException
     * @throws GeneralSecurityException
     */
    public CertificateBag[] getCertificateBags() throws IOException, GeneralSecurityException {
        // Gives only the key entry's chain, and only after decrypt; the toolkit returns every
        // certificate bag in the file.
        Certificate[] obj_chain = m_objKeyBag.getCertificateChain();
        CertificateBag[] obj_bags = new CertificateBag[obj_chain.length];
        for (int i=0;i<obj_chain.length;++i) {
            obj_bags[i] = new CertificateBag(new X509Certificate(obj_chain[i].getEncoded()));
        }
        return obj_bags;
    }
    
    /**
     * A certificate bag of the PKCS#12 file.
     */
    public static class CertificateBag {
        
        private X509Certificate m_objCertificate = null;
        
        /**
         * This is a constructor of CertificateBag.
         * 
         * @param a_objCertificate is the certificate
         */
        CertificateBag(X509Certificate a_objCertificate){
            m_objCertificate = a_objCertificate;
        }
        
        /**
         * Returns the certificate.
         * 
         * @return X.509 certificate
         */
        public X509Certificate getCertificate(){
            return m_objCertificate;
        }
    }
}
