package iaik.security.ssl;

/**
 * Stand-in for the SSL toolkit's context, which can't be had here: settings for a JSSE socket.
 */
public class SSLContext {
    
    /** protocols on which the enabled suite runs */
    public static final String[] PROTOCOLS = new String[] {"TLSv1.2"};
    
    javax.net.ssl.SSLContext m_objContext = null;
    String[] m_strCipherSuites = null;
    
    /**
     * Sets the enabled cipher suites.
     * 
     * @param a_objCipherSuites is the cipher suite list
     */
    public void setEnabledCipherSuiteList(CipherSuiteList a_objCipherSuites){
        m_strCipherSuites = a_objCipherSuites.m_strNames;
    }
}
