package iaik.security.ssl;

/**
 * Stand-in for the SSL toolkit's cipher suite, which can't be had here: names a JSSE cipher suite.
 */
public class CipherSuite {
    
    /** RSA key exchange, DES in CBC mode, SHA-1 MAC */
    public static final CipherSuite SSL_RSA_WITH_DES_CBC_SHA = new CipherSuite("SSL_RSA_WITH_DES_CBC_SHA");
    
    String m_strName = null;
    
    private CipherSuite(String a_strName){
        m_strName = a_strName;
    }
}
