package ra;

import com.dalvovia.x509.connector.ASC_CertificationRequest;
import com.dalvovia.x509.connector.ASC_CertificationResponse;
import com.dalvovia.x509.connector.ASC_ConnectorException;
import com.dalvovia.x509.connector.ASC_Request;
import com.dalvovia.x509.connector.ASC_Response;
import com.dalvovia.x509.connector.ASC_RevocationRequest;
import com.dalvovia.x509.connector.ASC_RevocationResponse;
import com.dalvovia.x509.connector.ASC_SingleRequest;
import com.dalvovia.x509.connector.ASC_SingleResponse;
import com.dalvovia.x509.connector.ASC_StatusRequest;
import iaik.utils.LineInputStream;
import iaik.x509.X509Certificate;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

/**<b>
 *
 *  Stand-in for the RA server, which can't be had here: a small working RA that answers the connector
 *  over HTTP or HTTPS on the loopback address. It makes its CA key and self-signed certificate at start,
 *  issues certificates from PKCS#10 requests, revokes the ones it issued, answers status requests from
 *  memory and signs its responses.
 * 
 **</b>
 */
public class ASC_RaServer implements Runnable {
    
    private KeyPair m_objCaKeyPair = null;
    private X500Name m_objCaName = new X500Name("CN=RA Stand-in CA");
    private X509CertificateHolder m_objCaCert = null;
    private ServerSocket m_objServerSocket = null;
    private Set<BigInteger> m_setValidSerials = new HashSet<BigInteger>();
    private Map<String,String> m_mapStatus = new HashMap<String,String>();
    
    /**
     * This is a constructor of ASC_RaServer.
     * 
     * @param a_iPort is the port, 0 for a free one
     * @param a_bHttps is true for HTTPS, false for HTTP
     * @throws Exception
     */
    public ASC_RaServer(int a_iPort, boolean a_bHttps) throws Exception {
        m_objCaKeyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Calendar obj_notAfter = Calendar.getInstance();
        obj_notAfter.add(Calendar.YEAR, 10);
        m_objCaCert = certify(m_objCaName, SubjectPublicKeyInfo.getInstance(m_objCaKeyPair.getPublic().getEncoded()), obj_notAfter.getTime());
        InetAddress obj_loopback = InetAddress.getLoopbackAddress();
        if (!a_bHttps) {
            m_objServerSocket = new ServerSocket(a_iPort, 50, obj_loopback);
            return;
        }
        String[] str_protocols = iaik.security.ssl.SSLContext.PROTOCOLS;
        char[] char_password = "ra".toCharArray();
        KeyStore obj_keyStore = KeyStore.getInstance("PKCS12");
        obj_keyStore.load(null, null);
        obj_keyStore.setKeyEntry("ra", m_objCaKeyPair.getPrivate(), char_password,
            new java.security.cert.Certificate[] {new JcaX509CertificateConverter().getCertificate(m_objCaCert)});
        KeyManagerFactory obj_keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        obj_keyManagers.init(obj_keyStore, char_password);
        SSLContext obj_context = SSLContext.getInstance("TLS");
        obj_context.init(obj_keyManagers.getKeyManagers(), null, null);
        SSLServerSocket obj_sslServerSocket = (SSLServerSocket) obj_context.getServerSocketFactory().createServerSocket(a_iPort, 50, obj_loopback);
        obj_sslServerSocket.setEnabledProtocols(str_protocols);
        obj_sslServerSocket.setEnabledCipherSuites(new String[] {"TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256"});
        m_objServerSocket = obj_sslServerSocket;
    }
    
    /**
     * Starts the RA: arguments are the port (default 9442) and "http" or "https" (default).
     * 
     * @param args are the arguments
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        int i_port = args.length > 0 ? Integer.parseInt(args[0]) : 9442;
        boolean b_https = args.length < 2 || args[1].equals("https");
        ASC_RaServer obj_server = new ASC_RaServer(i_port, b_https);
        System.out.println("RA listening on "+(b_https ? "https" : "http")+"://localhost:"+obj_server.getPort()+"/service/");
        obj_server.run();
    }
    
    /**
     * Returns the port the RA listens on.
     * 
     * @return port
     */
    public int getPort(){
        return m_objServerSocket.getLocalPort();
    }
    
    /**
     * Answers connections, one at a time, until the server socket is closed.
     */
    public void run(){
        while (!m_objServerSocket.isClosed()) {
            try (Socket obj_socket = m_objServerSocket.accept()) {
                serve(obj_socket);
            } catch (Exception ex) {
                System.err.println("RA: "+ex);
            }
        }
    }
    
    private void serve(Socket a_objSocket) throws Exception {
        LineInputStream obj_lis = new LineInputStream(new BufferedInputStream(a_objSocket.getInputStream()));
        String str_header;
        do {
            str_header = obj_lis.readLine();
        } while (str_header != null && str_header.length() > 0);
        ASC_Request obj_request = new ASC_Request(obj_lis);
        String str_rejection = null;
        try {
            obj_request.verify();
        } catch (ASC_ConnectorException ex) {
            str_rejection = "Request signature is not valid: "+ex.getMessage();
        }
        ASC_SingleRequest[] obj_requests = obj_request.getRequests();
        ASC_SingleResponse[] obj_responses = new ASC_SingleResponse[obj_requests.length];
        for (int i=0;i<obj_requests.length;++i) {
            obj_responses[i] = str_rejection == null ? answer(obj_requests[i]) : respond(ASC_SingleResponse.REJECTED, obj_requests[i], str_rejection);
        }
        ASC_Response obj_response = new ASC_Response(obj_responses);
        obj_response.sign(m_objCaKeyPair.getPrivate(), new X509Certificate[] {new X509Certificate(m_objCaCert.getEncoded())});
        byte[] byte_response = obj_response.getEncoded();
        OutputStream obj_os = a_objSocket.getOutputStream();
        obj_os.write(("HTTP/1.0 200 OK\r\nContent-Type: text/tfca-ra\r\nContent-Length: "+byte_response.length+"\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        obj_os.write(byte_response);
        obj_os.flush();
    }
    
    private ASC_SingleResponse answer(ASC_SingleRequest a_objRequest){
        ASC_SingleResponse obj_response;
        try {
            if (a_objRequest instanceof ASC_CertificationRequest) {
                ASC_CertificationRequest obj_certRequest = (ASC_CertificationRequest) a_objRequest;
                ASC_CertificationResponse obj_certResponse = new ASC_CertificationResponse(ASC_SingleResponse.SUCCESS, obj_certRequest);
                obj_certResponse.setCertificate(issue(obj_certRequest));
                if (ASC_CertificationRequest.REGISTRATION.equals(obj_certRequest.getType())) {
                    obj_certResponse.setCertificateChain(toPem(m_objCaCert));
                }
                obj_response = obj_certResponse;
            } else if (a_objRequest instanceof ASC_RevocationRequest) {
                X509CertificateHolder obj_cert = (X509CertificateHolder) new PEMParser(new StringReader(((ASC_RevocationRequest) a_objRequest).getCertificate())).readObject();
                if (!obj_cert.getIssuer().equals(m_objCaName) || !m_setValidSerials.remove(obj_cert.getSerialNumber())) {
                    throw new Exception("Certificate is not a valid one issued by this RA");
                }
                ASC_RevocationResponse obj_revResponse = new ASC_RevocationResponse(ASC_SingleResponse.SUCCESS, (ASC_RevocationRequest) a_objRequest);
                obj_revResponse.setRevocationDate(new Date());
                obj_response = obj_revResponse;
            } else {
                String str_status = m_mapStatus.get(((ASC_StatusRequest) a_objRequest).getRequest().getRequestId());
                if (str_status == null) {
                    throw new Exception("Unknown request id");
                }
                obj_response = new ASC_SingleResponse(str_status, a_objRequest);
            }
        } catch (Exception ex) {
            obj_response = respond(ASC_SingleResponse.FAILURE, a_objRequest, ex.toString());
        }
        m_mapStatus.put(a_objRequest.getRequestId(), obj_response.getStatus());
        return obj_response;
    }
    
    private static ASC_SingleResponse respond(String a_strStatus, ASC_SingleRequest a_objRequest, String a_strMsg){
        ASC_SingleResponse obj_response;
        if (a_objRequest instanceof ASC_CertificationRequest) {
            obj_response = new ASC_CertificationResponse(a_strStatus, (ASC_CertificationRequest) a_objRequest);
        } else if (a_objRequest instanceof ASC_RevocationRequest) {
            obj_response = new ASC_RevocationResponse(a_strStatus, (ASC_RevocationRequest) a_objRequest);
        } else {
            obj_response = new ASC_SingleResponse(a_strStatus, a_objRequest);
        }
        obj_response.setMessage(a_strMsg);
        return obj_response;
    }
    
    private String issue(ASC_CertificationRequest a_objRequest) throws Exception {
        Object obj_pem = new PEMParser(new StringReader(a_objRequest.getRequest())).readObject();
        if (!(obj_pem instanceof PKCS10CertificationRequest)
            || !((PKCS10CertificationRequest) obj_pem).isSignatureValid(new JcaContentVerifierProviderBuilder().build(((PKCS10CertificationRequest) obj_pem).getSubjectPublicKeyInfo()))) {
            throw new Exception("Not a PKCS#10 request with a valid signature");
        }
        PKCS10CertificationRequest obj_pkcs10 = (PKCS10CertificationRequest) obj_pem;
        Date obj_notAfter = ASC_CertificationRequest.RENEWAL.equals(a_objRequest.getType()) ? a_objRequest.getRenewalValidityDate() : null;
        if (obj_notAfter == null) {
            Calendar obj_calendar = Calendar.getInstance();
            obj_calendar.add(Calendar.MONTH, a_objRequest.getValidityPeriod());
            obj_notAfter = obj_calendar.getTime();
        }
        X509CertificateHolder obj_cert = certify(obj_pkcs10.getSubject(), obj_pkcs10.getSubjectPublicKeyInfo(), obj_notAfter);
        m_setValidSerials.add(obj_cert.getSerialNumber());
        return toPem(obj_cert);
    }
    
    private X509CertificateHolder certify(X500Name a_objSubject, SubjectPublicKeyInfo a_objPublicKey, Date a_objNotAfter) throws Exception {
        X509v3CertificateBuilder obj_builder = new X509v3CertificateBuilder(m_objCaName, new BigInteger(63, new SecureRandom()), new Date(), a_objNotAfter, a_objSubject, a_objPublicKey);
        return obj_builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(m_objCaKeyPair.getPrivate()));
    }
    
    private static String toPem(X509CertificateHolder a_objCert) throws IOException {
        StringWriter obj_writer = new StringWriter();
        try (JcaPEMWriter obj_pemWriter = new JcaPEMWriter(obj_writer)) {
            obj_pemWriter.writeObject(a_objCert);
        }
        return obj_writer.toString();
    }
}
