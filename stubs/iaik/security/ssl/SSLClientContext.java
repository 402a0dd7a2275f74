package iaik.security.ssl;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Stand-in for the SSL toolkit's client context, which can't be had here. The caller gives no trust anchors,
 * so the server's certificate chain is accepted.
 */
public class SSLClientContext extends SSLContext {
    
    /**
     * This is a constructor of SSLClientContext.
     * 
     * @throws GeneralSecurityException
     */
    public SSLClientContext() throws GeneralSecurityException {
        m_objContext = javax.net.ssl.SSLContext.getInstance("TLS");
        m_objContext.init(null, new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] a_objChain, String a_strAuthType){
            }
            public void checkServerTrusted(X509Certificate[] a_objChain, String a_strAuthType){
            }
            public X509Certificate[] getAcceptedIssuers(){
                return new X509Certificate[0];
            }
        }}, null);
    }
}
