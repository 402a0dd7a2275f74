/*
 * Sends signed requests over the network to an RA server started in-process on a free port. It
 * reuses the key, certificate and helpers of ASC_MessageTest, whose loader must run first. Each
 * set of responses is verified before its parts are read. The tests cover registration by the full
 * program over HTTPS; renewal, revocation and status over HTTP; failure on unreachable or
 * malformed addresses; and the cipher suite the client negotiates.
 */
package com.dalvovia.x509.connector;

import static com.dalvovia.x509.connector.ASC_MessageTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ra.ASC_RaServer;

/**
 * Requests that cross the wire to the RA stand-in, through ASC_Transporter.
 */
class ASC_TransporterTest {
    
    @BeforeAll
    static void loadData() throws Exception {
        // The static fields belong to ASC_MessageTest, whose @BeforeAll does not run for this
        // class, so the loader is called here.
        loadKeyAndCertificate();
    }
    
    static String startRa(String a_strProtocol) throws Exception {
        // Port 0 lets the system choose a free port. The URL reads that port back from the server
        // right after construction, before the thread has run.
        ASC_RaServer obj_server = new ASC_RaServer(0, a_strProtocol.equals("https"));
        Thread obj_thread = new Thread(obj_server);
        // A daemon thread does not keep the JVM running after the tests end.
        obj_thread.setDaemon(true);
        obj_thread.start();
        return a_strProtocol+"://localhost:"+obj_server.getPort()+"/service/";
    }
    
    static ASC_SingleResponse[] send(ASC_Transporter a_objTransporter, ASC_SingleRequest... a_objRequests) throws Exception {
        ASC_Response obj_response = a_objTransporter.send(signed(a_objRequests));
        // The response's own signature is checked before its parts are returned.
        obj_response.verify();
        return obj_response.getResponses();
    }
    
    static X509CertificateHolder parsePem(String a_strPem) throws Exception {
        // Reads the first PEM object in the text; the cast fails if that object is not a
        // certificate.
        return (X509CertificateHolder) new PEMParser(new StringReader(a_strPem)).readObject();
    }
    
    @Test
    void programRegistersOverHttps() throws Exception {
        String str_address = startRa("https");
        ByteArrayOutputStream obj_output = new ByteArrayOutputStream();
        PrintStream obj_stdout = System.out;
        // The program prints to System.out, so its output is captured here. The old stream is
        // restored in finally, even when main throws.
        System.setOut(new PrintStream(obj_output, true));
        try {
            ASC_ConnectorTest.main(new String[] {str_address});
        } finally {
            System.setOut(obj_stdout);
        }
        String str_output = obj_output.toString();
        int i_status = str_output.indexOf("SUCCESS");
        // SUCCESS must appear after position 0, and the number must appear after it; the captured
        // output serves as the failure message.
        assertTrue(i_status > 0, str_output);
        assertTrue(str_output.indexOf("10617630897562650578", i_status) > 0, str_output);
        PKCS10CertificationRequest obj_pkcs10 = (PKCS10CertificationRequest) new PEMParser(new FileReader("data/input.txt")).readObject();
        // The first PEM certificate printed must carry the public key of the PKCS#10 request in
        // data/input.txt.
        assertEquals(obj_pkcs10.getSubjectPublicKeyInfo(), parsePem(str_output).getSubjectPublicKeyInfo());
    }
    
    @Test
    void renewalRevocationAndStatusOverHttp() throws Exception {
        ASC_Transporter obj_transporter = new ASC_Transporter(startRa("http"));
        ASC_CertificationRequest obj_registration = registration("alice");
        ASC_CertificationRequest obj_renewal = new ASC_CertificationRequest("req-2", new ASC_UserInfo(), ASC_CertificationRequest.RENEWAL, s_strPemRequest);
        // Sets a date 40 days from now in whole seconds, because certificate times hold no
        // milliseconds. For example, now = 1000500 ms gives (1000 + 3456000) * 1000 = 3457000000.
        Date obj_until = new Date((System.currentTimeMillis()/1000 + 40*86400) * 1000);
        obj_renewal.setRenewalValidityDate(obj_until);
        ASC_SingleResponse[] obj_responses = send(obj_transporter, obj_registration, obj_renewal);
        ASC_CertificationResponse obj_registered = (ASC_CertificationResponse) obj_responses[0];
        ASC_CertificationResponse obj_renewed = (ASC_CertificationResponse) obj_responses[1];
        assertEquals(ASC_SingleResponse.SUCCESS, obj_renewed.getStatus());
        assertEquals(obj_until, parsePem(obj_renewed.getCertificate()).getNotAfter());
        // The renewal reply carries no certificate chain.
        assertNull(obj_renewed.getCertificateChain());
        
        // Request id "unknown" was never sent, so the status query for it must fail, while req-4
        // asks about the registration sent above.
        ASC_CertificationRequest obj_unknown = new ASC_CertificationRequest("unknown", new ASC_UserInfo(), ASC_CertificationRequest.REGISTRATION, s_strPemRequest);
        // The certificate issued for the first registration is the one revoked here.
        obj_responses = send(obj_transporter,
            new ASC_RevocationRequest("req-3", new ASC_UserInfo(), obj_registered.getCertificate(), "superseded"),
            new ASC_StatusRequest("req-4", new ASC_UserInfo(), obj_registration),
            new ASC_StatusRequest("req-5", new ASC_UserInfo(), obj_unknown));
        assertEquals(ASC_SingleResponse.SUCCESS, obj_responses[0].getStatus());
        assertNotNull(((ASC_RevocationResponse) obj_responses[0]).getRevocationDate());
        assertEquals(ASC_SingleResponse.SUCCESS, obj_responses[1].getStatus());
        assertEquals(ASC_SingleResponse.FAILURE, obj_responses[2].getStatus());
    }
    
    @Test
    void sendFailsWithoutServerOrWithMalformedAddress() throws Exception {
        ServerSocket obj_closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Binding and then closing the socket leaves a port with no listener, so connections to it
        // are refused.
        obj_closed.close();
        ASC_Request obj_request = signed(registration("alice"));
        for (String str_address : new String[] {"http://localhost:"+obj_closed.getLocalPort()+"/", "https://localhost:"+obj_closed.getLocalPort()+"/", "no address"}) {
            // Each address, whether plain, TLS or unparseable, must end in ASC_ConnectorException;
            // the address is the failure message.
            assertThrows(ASC_ConnectorException.class, () -> new ASC_Transporter(str_address).send(obj_request), str_address);
        }
    }
    
    @Test
    void httpsNegotiatesTheStrongSuite() throws Exception {
        KeyStore obj_keyStore = KeyStore.getInstance("PKCS12");
        obj_keyStore.load(new FileInputStream("data/test.pfx"), "password".toCharArray());
        KeyManagerFactory obj_keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        obj_keyManagers.init(obj_keyStore, "password".toCharArray());
        SSLContext obj_context = SSLContext.getInstance("TLS");
        obj_context.init(obj_keyManagers.getKeyManagers(), null, null);
        SSLServerSocket obj_serverSocket = (SSLServerSocket) obj_context.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The server enables every suite it supports, so the suite agreed on shows what the client
        // offers.
        obj_serverSocket.setEnabledCipherSuites(obj_serverSocket.getSupportedCipherSuites());
        // A one-element array lets the lambda hand the suite back.
        String[] str_suite = new String[1];
        Thread obj_thread = new Thread(() -> {
            try (SSLSocket obj_socket = (SSLSocket) obj_serverSocket.accept()) {
                // getSession completes the handshake, and the socket then closes without sending
                // any HTTP reply.
                str_suite[0] = obj_socket.getSession().getCipherSuite();
            } catch (Exception ex) {
            }
        });
        obj_thread.start();
        ASC_Request obj_request = signed(registration("alice"));
        // The handshake succeeds but no reply follows, so send must throw.
        assertThrows(ASC_ConnectorException.class, () -> new ASC_Transporter("https://localhost:"+obj_serverSocket.getLocalPort()+"/").send(obj_request));
        // Joining the thread before reading str_suite makes the server thread's write visible
        // here.
        obj_thread.join();
        obj_serverSocket.close();
        assertEquals("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256", str_suite[0]);
    }
}
