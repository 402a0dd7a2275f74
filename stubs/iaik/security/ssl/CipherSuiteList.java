package iaik.security.ssl;

/**
 * Stand-in for the SSL toolkit's cipher suite list, which can't be had here.
 */
public class CipherSuiteList {
    
    String[] m_strNames = null;
    
    /**
     * This is a constructor of CipherSuiteList.
     * 
     * @param a_objCipherSuites is the cipher suites
     */
    public CipherSuiteList(CipherSuite[] a_objCipherSuites){
        m_strNames = new String[a_objCipherSuites.length];
        for (int i=0;i<a_objCipherSuites.length;++i) {
            m_strNames[i] = a_objCipherSuites[i].m_strName;
        }
    }
}
