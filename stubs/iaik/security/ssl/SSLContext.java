package iaik.security.ssl;

import java.security.Security;

/**
 * Stand-in for the SSL toolkit's context, which can't be had here: settings for a JSSE socket.
 * The toolkit had its own SSL policy; the JDK's bans the legacy suite and protocols, so the ban is lifted
 * before JSSE is loaded.
 */
public class SSLContext {
    
    /** protocols on which the legacy suite runs */
    public static final String[] PROTOCOLS = new String[] {"TLSv1", "TLSv1.1"};
    
    static {
        Security.setProperty("jdk.tls.disabledAlgorithms", "SSLv3");
    }
    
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
