/*
 * Tests the signed request message end to end. One PKCS#12 key and certificate, loaded once into
 * static fields, sign every request, and each request is encoded and parsed again before its
 * fields and signature are checked. The helpers signed, readBack and registration are shared with
 * the transport tests through a static import, and they need loadKeyAndCertificate to have run
 * first. Further tests cover the refusal of unsigned, malformed, altered or foreign messages,
 * subject name rules that travel with a request, and the defaults of the HTTP URL parser.
 */
package com.dalvovia.x509.connector;

import static org.junit.jupiter.api.Assertions.*;

import iaik.pkcs.pkcs12.PKCS12;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Date;
import java.util.TreeMap;

import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Signed messages: signing, encoding, reading back and checking, as the program joins them.
 */
class ASC_MessageTest {
    
    /**
     * These fields hold the shared key, certificate and PEM request text. They stay null until
     * loadKeyAndCertificate runs, so every helper below fails before that call.
     */
    static PrivateKey s_objPvtKey = null;
    static X509Certificate s_objCert = null;
    static String s_strPemRequest = null;
    
    @BeforeAll
    static void loadKeyAndCertificate() throws Exception {
        PKCS12 obj_pkcs12 = new PKCS12(new FileInputStream("data/test.pfx"));
        // verify loads the file with the password, and decrypt then takes the private key entry;
        // without decrypt the key bag stays null and the next line fails.
        obj_pkcs12.verify("password".toCharArray());
        obj_pkcs12.decrypt("password".toCharArray());
        s_objPvtKey = obj_pkcs12.getKeyBag().getPrivateKey();
        // The first certificate bag is the key's own certificate, taken from the front of its
        // chain.
        s_objCert = obj_pkcs12.getCertificateBags()[0].getCertificate();
        s_strPemRequest = new String(Util.readFile("data/input.txt"));
    }
    
    /**
     * Builds a request from the given parts and signs it with the shared key, carrying only the
     * shared certificate.
     */
    static ASC_Request signed(ASC_SingleRequest... a_objRequests) throws Exception {
        ASC_Request obj_request = new ASC_Request(a_objRequests);
        obj_request.sign(s_objPvtKey, new X509Certificate[] {s_objCert});
        return obj_request;
    }
    
    static ASC_Request readBack(ASC_Request a_objRequest) throws Exception {
        // Encodes the request and parses it again, so the assertions see only what survives the
        // DER round trip.
        return new ASC_Request(new ByteArrayInputStream(a_objRequest.getEncoded()));
    }
    
    /**
     * Builds registration request "req-1" for one user id, carrying the PEM text of
     * data/input.txt.
     */
    static ASC_CertificationRequest registration(String a_strUserId) {
        ASC_UserInfo obj_userInfo = new ASC_UserInfo();
        obj_userInfo.set("USER_ID", a_strUserId);
        return new ASC_CertificationRequest("req-1", obj_userInfo, ASC_CertificationRequest.REGISTRATION, s_strPemRequest);
    }
    
    @Test
    void signedRequestIsReadBackAndVerified() throws Exception {
        ASC_CertificationRequest obj_registration = registration("alice");
        obj_registration.setPolicyId("policy.1");
        ASC_Request obj_request = readBack(signed(obj_registration, new ASC_RevocationRequest("req-2", new ASC_UserInfo(), "PEM", "superseded")));
        // verify() with no argument checks against a certificate carried in the message, and
        // verify(s_objCert) checks against the one given; both must pass.
        obj_request.verify();
        obj_request.verify(s_objCert);
        ASC_SingleRequest[] obj_requests = obj_request.getRequests();
        assertEquals("req-1", obj_requests[0].getRequestId());
        assertEquals("policy.1", obj_requests[0].getPolicyId());
        assertEquals("alice", obj_requests[0].getUserInfo().get("USER_ID"));
        assertEquals(s_strPemRequest, ((ASC_CertificationRequest) obj_requests[0]).getRequest());
        assertEquals("superseded", ((ASC_RevocationRequest) obj_requests[1]).getRevocationReason());
        // The first carried certificate must be the signing one, compared through
        // getCertificateHolder.
        assertEquals(s_objCert.getCertificateHolder(), obj_request.getCertificates()[0].getCertificateHolder());
        // Parses the encoding directly as CMS and requires the first signer's digest algorithm to
        // be SHA-256.
        assertEquals(NISTObjectIdentifiers.id_sha256.getId(), new CMSSignedData(obj_request.getEncoded()).getSignerInfos().iterator().next().getDigestAlgOID());
    }
    
    @Test
    void unsignedAlteredOrWronglyCheckedMessagesAreRefused() throws Exception {
        // An unsigned request has no signer, so verify must fail.
        assertThrows(ASC_ConnectorException.class, () -> new ASC_Request(new ASC_SingleRequest[] {registration("alice")}).verify());
        // A tiny byte array that is not a signed request must be refused by the reading
        // constructor itself.
        assertThrows(ASC_ConnectorException.class, () -> new ASC_Request(new ByteArrayInputStream(new byte[] {48, 3, 1, 2})));
        
        byte[] byte_encoded = signed(registration("alice")).getEncoded();
        // ISO-8859-1 maps each byte to exactly one char, so indexOf gives the byte offset of
        // "alice". The first byte there becomes 'b' after signing.
        byte_encoded[new String(byte_encoded, StandardCharsets.ISO_8859_1).indexOf("alice")] = 'b';
        ASC_Request obj_altered = new ASC_Request(new ByteArrayInputStream(byte_encoded));
        // The altered content still parses, as "blice", which shows the change sits inside the
        // signed content; only verify catches it.
        assertEquals("blice", obj_altered.getRequests()[0].getUserInfo().get("USER_ID"));
        assertThrows(ASC_ConnectorException.class, obj_altered::verify);
        
        // A signed message built from an empty TreeMap is not a request, so it must not parse as
        // an ASC_Request.
        ASC_Message obj_otherContent = new ASC_Message(new TreeMap<String,String>());
        obj_otherContent.sign(s_objPvtKey, new X509Certificate[] {s_objCert});
        assertThrows(ASC_ConnectorException.class, () -> new ASC_Request(new ByteArrayInputStream(obj_otherContent.getEncoded())));
        
        KeyPair obj_keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X500Name obj_name = new X500Name("CN=Other");
        // Self-signed certificate for a new RSA key, with notBefore equal to notAfter. It names no
        // signer of the message, so verify with it must fail.
        X509Certificate obj_otherCert = new X509Certificate(new JcaX509v3CertificateBuilder(obj_name, BigInteger.ONE, new Date(), new Date(), obj_name, obj_keyPair.getPublic())
            .build(new JcaContentSignerBuilder("SHA256withRSA").build(obj_keyPair.getPrivate())).getEncoded());
        ASC_Request obj_request = readBack(signed(registration("alice")));
        assertThrows(ASC_ConnectorException.class, () -> obj_request.verify(obj_otherCert));
    }
    
    @Test
    void subjectNameRulesTravelWithTheRequest() throws Exception {
        ASC_CertificateSubjectNameAttributes obj_allRequired = new ASC_CertificateSubjectNameAttributes();
        ASC_CertificateSubjectNameAttributes obj_countryOpen = new ASC_CertificateSubjectNameAttributes();
        for (ASC_CertificateSubjectNameAttributes obj_attributes : new ASC_CertificateSubjectNameAttributes[] {obj_allRequired, obj_countryOpen}) {
            obj_attributes.setRequiredCN(true);
            obj_attributes.setRequiredOU(true);
            obj_attributes.setRequiredO(true);
            obj_attributes.setRequiredS(true);
        }
        // With C also required, the first set reports that no new subject DN is required and that
        // the DN is not overridable. Making C overrideable in the second set turns both results
        // true.
        obj_allRequired.setRequiredC(true);
        obj_countryOpen.setOverrideableC(true);
        ASC_CertificationRequest obj_first = registration("alice");
        ASC_CertificationRequest obj_second = registration("bob");
        obj_first.setSubjectNameAttributes(obj_allRequired);
        obj_second.setSubjectNameAttributes(obj_countryOpen);
        ASC_SingleRequest[] obj_requests = readBack(signed(obj_first, obj_second)).getRequests();
        ASC_CertificateSubjectNameAttributes obj_first_ = ((ASC_CertificationRequest) obj_requests[0]).getSubjectNameAttributes();
        ASC_CertificateSubjectNameAttributes obj_second_ = ((ASC_CertificationRequest) obj_requests[1]).getSubjectNameAttributes();
        assertFalse(obj_first_.isNewSubjectDNRequired());
        assertFalse(obj_first_.isSubjectDNOvertidable());
        assertTrue(obj_second_.isNewSubjectDNRequired());
        assertTrue(obj_second_.isSubjectDNOvertidable());
    }
    
    @Test
    void httpUrlParserFillsDefaults() throws Exception {
        // An upper-case scheme comes back lower-case. With no port or path given, https gets port
        // 443 and path "/".
        ASC_HttpUrlParser obj_https = new ASC_HttpUrlParser("HTTPS://ra.example");
        assertEquals("https", obj_https.getProtocol());
        assertEquals("ra.example", obj_https.getHost());
        assertEquals(443, obj_https.getPort());
        assertEquals("/", obj_https.getPath());
        // http defaults to port 80, and a given path is kept as written, trailing slash included.
        ASC_HttpUrlParser obj_http = new ASC_HttpUrlParser("http://ra.example/Service/");
        assertEquals("http", obj_http.getProtocol());
        assertEquals(80, obj_http.getPort());
        assertEquals("/Service/", obj_http.getPath());
        // An explicit port overrides the scheme's default.
        assertEquals(9442, new ASC_HttpUrlParser("https://ra.example:9442/").getPort());
    }
}
