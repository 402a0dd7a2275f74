package com.dalvovia.x509.connector;

import iaik.security.ssl.CipherSuite;
import iaik.security.ssl.CipherSuiteList;
import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLContext;
import iaik.security.ssl.SSLSocket;
import iaik.utils.LineInputStream;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**<b>
 *
 *  Represents the Http client for message transport.
 * 
 **</b>
 */
public class ASC_Transporter {
    
    /**
     * The address is parsed once in the constructor, so a malformed address fails there rather
     * than in send.
     */
    private ASC_HttpUrlParser m_objHttpUrlParser = null;
    
    /**
     * This is a constructor of ASC_Transporter.
     * 
     * @param a_strAddress of web server
     * @throws ASC_ConnectorException
     */
    public ASC_Transporter(String a_strAddress) throws ASC_ConnectorException {
        try {
            m_objHttpUrlParser = new ASC_HttpUrlParser(a_strAddress);
        } catch(Exception ex) {
            throw new ASC_ConnectorException(ex);
        }
    }
    
    /**
     * Sends ASC_Request to web server and returns the server's response in ASC_Response format.
     * 
     * @param a_objRequest is ASC_Request
     * @throws ASC_ConnectorException
     * @return ASC_Response
     */
    public ASC_Response send(ASC_Request a_objRequest) throws ASC_ConnectorException {
        // The parser only ever sets http or https, so one of these branches is taken.
        if (m_objHttpUrlParser.getProtocol().equals(ASC_HttpUrlParser.HTTPS)) {
            return httpsSend(a_objRequest);
        }
        if (m_objHttpUrlParser.getProtocol().equals(ASC_HttpUrlParser.HTTP)) {
            return httpSend(a_objRequest);
        }
        throw new ASC_ConnectorException("Unsupported protocol \""+m_objHttpUrlParser.getProtocol()+"\"");
    }
    
    private ASC_Response httpSend(ASC_Request a_objRequest) throws ASC_ConnectorException {
        try {
            a_objRequest.getEncoded();
            
            //Open connection and transmit the request
            Socket obj_socket = new Socket(m_objHttpUrlParser.getHost(),m_objHttpUrlParser.getPort());
            
            return socketSend(a_objRequest,obj_socket);
        } catch(Exception ex) {
            throw new ASC_ConnectorException(ex);
        }
    }
    
    private ASC_Response httpsSend(ASC_Request a_objRequest) throws ASC_ConnectorException {
        try {
            // This sets a JVM-wide system property, so it affects URL handling everywhere in the
            // process.
            System.getProperties().put( "java.protocol.handler.pkgs","iaik.protocol");
            
            //To use different CipherSuites than the default CipherSuite set, do the following
            SSLContext obj_sslClientContext = new SSLClientContext();
            // Only this suite is enabled. A server that does not offer it fails the handshake,
            // which surfaces as ASC_ConnectorException.
            CipherSuite[] obj_cipherSuites = new CipherSuite[] {CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256};
            obj_sslClientContext.setEnabledCipherSuiteList(new CipherSuiteList(obj_cipherSuites));
            
            //Open connection and transmit the request
            SSLSocket obj_socket = new SSLSocket(m_objHttpUrlParser.getHost(),m_objHttpUrlParser.getPort(),obj_sslClientContext);
            
            return socketSend(a_objRequest,obj_socket);
        } catch(Exception ex) {
            throw new ASC_ConnectorException(ex);
        }
    }
    
    /**
     * Sends one POST over the given socket and reads the complete reply from the same connection.
     */
    private ASC_Response socketSend(ASC_Request a_objRequest,Socket a_objSocket) throws ASC_ConnectorException {
        try {
            byte[] byte_request = a_objRequest.getEncoded();
            
            //Obtain input and output streams of the socket
            OutputStream obj_os = a_objSocket.getOutputStream();
            InputStream obj_is = a_objSocket.getInputStream();
            
            //new output stream equipped with methods to write primitive Java datatypes
            DataOutputStream obj_dos = new DataOutputStream(obj_os);
            
            String str_CRLF = "\r\n";
            
            // HTTP/1.0 means the server closes the connection after replying and does not use
            // chunked encoding, so the body can be read raw.
            obj_dos.writeBytes("POST "+m_objHttpUrlParser.getPath()+" HTTP/1.0");
            obj_dos.writeBytes(str_CRLF);
            // This is the byte length of the DER encoding. For example, 1834 bytes gives
            // "Content-Length: 1834".
            obj_dos.writeBytes("Content-Length: "+byte_request.length);
            obj_dos.writeBytes(str_CRLF);
            obj_dos.writeBytes("Content-Type: text/tfca-ra");
            obj_dos.writeBytes(str_CRLF);
            obj_dos.writeBytes(str_CRLF);
            
            //write the actual data
            obj_dos.write(byte_request,0,byte_request.length);
            
            // The request must be fully pushed out before reading, or both sides can wait on each
            // other.
            obj_dos.flush();
            
            //----------------------------------------------------------------------------
            //reply from server
            //use a dataInput stream to read the response
            DataInputStream obj_dis = new DataInputStream(obj_is);
            
            //wrap the stream in a line input stream
            LineInputStream obj_lis = new LineInputStream(new BufferedInputStream(obj_dis));
            
            //read header lines
            //ignore these lines as they are not used
            String str_header = obj_lis.readLine();
            // The status line and headers are printed but the status code is not checked. The loop
            // stops at the blank line before the body, or at end of stream.
            do {
                System.out.println("Header : "+str_header);
                str_header = obj_lis.readLine();
            } while ((str_header != null) && (str_header.length()>0)) ;
            
            // The body is read from the same buffered stream, so bytes already buffered while
            // reading the headers are kept. It must be a DER SignedData.
            ASC_Response obj_response = new ASC_Response(obj_lis);
            
            //clean up
            obj_os.close();
            obj_is.close();
            a_objSocket.close();
            
            return obj_response;
        } catch(Exception ex) {
            throw new ASC_ConnectorException(ex);
        }
    }
    
}
