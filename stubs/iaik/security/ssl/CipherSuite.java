package iaik.security.ssl;

/**
 * Stand-in for the SSL toolkit's cipher suite, which can't be had here: names a JSSE cipher suite.
 */
public class CipherSuite {
    
    /** ECDHE key exchange with RSA signatures, AES-128 in GCM mode */
    public static final CipherSuite TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 = new CipherSuite("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256");
    
    String m_strName = null;
    
    private CipherSuite(String a_strName){
        m_strName = a_strName;
    }
}
