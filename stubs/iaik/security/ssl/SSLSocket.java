package iaik.security.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Stand-in for the SSL toolkit's socket, which can't be had here: a connected JSSE socket with only the
 * context's cipher suites enabled.
 */
public class SSLSocket extends Socket {
    
    /**
     * Other inherited Socket methods act on an unconnected base socket here, not on this
     * connection as in the toolkit.
     */
    private javax.net.ssl.SSLSocket m_objSocket = null;
    
    /**
     * This is a constructor of SSLSocket.
     * 
     * @param a_strHost is the server's host
     * @param a_iPort is the server's port
     * @param a_objContext is the SSL context
     * @throws IOException
     */
    public SSLSocket(String a_strHost, int a_iPort, SSLContext a_objContext) throws IOException {
        m_objSocket = (javax.net.ssl.SSLSocket) a_objContext.m_objContext.getSocketFactory().createSocket(a_strHost, a_iPort);
        m_objSocket.setEnabledProtocols(SSLContext.PROTOCOLS);
        if (a_objContext.m_strCipherSuites != null) {
            m_objSocket.setEnabledCipherSuites(a_objContext.m_strCipherSuites);
        }
    }
    
    /**
     * Returns the JSSE socket's input stream.
     * 
     * @return input stream
     * @throws IOException
     */
    public InputStream getInputStream() throws IOException {
        return m_objSocket.getInputStream();
    }
    
    /**
     * Returns the JSSE socket's output stream.
     * 
     * @return output stream
     * @throws IOException
     */
    public OutputStream getOutputStream() throws IOException {
        return m_objSocket.getOutputStream();
    }
    
    /**
     * Closes the JSSE socket.
     * 
     * @throws IOException
     */
    public void close() throws IOException {
        m_objSocket.close();
    }
}
