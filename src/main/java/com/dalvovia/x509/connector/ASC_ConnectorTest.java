/*
 * Loads a signing key and certificate from a PKCS#12 file and builds a signed request holding one
 * registration certification request read from a PEM file. The request is written to disk in DER
 * form and read back, and its signature is checked, so the encoding is tested before any network
 * use. The parsed copy is then posted to a server through ASC_Transporter, and each returned
 * response is printed.
 */
package com.dalvovia.x509.connector;

import iaik.pkcs.pkcs12.PKCS12;
import iaik.security.provider.IAIK;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.PrivateKey;

public class ASC_ConnectorTest {
    
    public static void main(String[] args) throws Exception {
        
        IAIK.addAsJDK14Provider();
        
        PKCS12 obj_pkcs12 = new PKCS12(new FileInputStream("data/test.pfx"));
        // The file is verified before it is decrypted, and the key and certificate bags below are
        // read only after decryption.
        obj_pkcs12.verify("password".toCharArray());
        obj_pkcs12.decrypt("password".toCharArray());
        
        PrivateKey obj_pvtKey = obj_pkcs12.getKeyBag().getPrivateKey();
        // sign() builds the signer identifier from element 0 of the chain, so this certificate
        // must belong to obj_pvtKey.
        X509Certificate obj_cert = obj_pkcs12.getCertificateBags()[0].getCertificate();
        
        ASC_UserInfo obj_userInfo = new ASC_UserInfo();
        obj_userInfo.set("USER_ID","test.user@connector.example");
        
        ASC_CertificationRequest obj_singleRequest = new ASC_CertificationRequest("10617630897562650578",obj_userInfo,ASC_CertificationRequest.REGISTRATION,new String(Util.readFile("data/input.txt")));
        obj_singleRequest.setPolicyId("ca.policy.id.001");
        
        ASC_Request obj_request = new ASC_Request(new ASC_SingleRequest[] {obj_singleRequest});
        // Signing must come before getEncoded(), because it adds the signer info and certificates
        // to the SignedData.
        obj_request.sign(obj_pvtKey, new X509Certificate[] {obj_cert});
        
        //---- exchange request in file
        {
        byte[] byte_data = obj_request.getEncoded();
        
        FileOutputStream obj_fos = new FileOutputStream("data/output.txt");
        obj_fos.write(byte_data);
        obj_fos.close();
        
        FileInputStream obj_fis = new FileInputStream("data/output.txt");
        // obj_request is replaced by the parsed copy, so that copy is what gets sent below.
        obj_request = new ASC_Request(obj_fis);
        obj_fis.close();
        
        // The no-argument verify() checks signer 0 against the certificates embedded by sign().
        obj_request.verify();
        
        obj_singleRequest = (ASC_CertificationRequest) obj_request.getRequests()[0];
        
        obj_fos = new FileOutputStream("data/output_.txt");
        obj_fos.write(obj_singleRequest.getRequest().getBytes());
        obj_fos.close();
        
        System.out.println(obj_singleRequest.getRequestId());
        System.out.println(obj_singleRequest.getPolicyId());
        System.out.println(obj_singleRequest.getUserInfo().get("USER_ID"));
        }
        
        // A first argument replaces the default address; a URL starting with https takes the TLS
        // path.
        ASC_Transporter obj_transporter = new ASC_Transporter(args.length > 0 ? args[0] : "https://ra-server.example:9442/service/");
        ASC_Response obj_response = obj_transporter.send(obj_request);
        
        ASC_SingleResponse[] obj_responses = obj_response.getResponses();
        for(int i=0;i<obj_responses.length;++i){
            System.out.println(obj_responses[i].getStatus());
            System.out.println(obj_responses[i].getMessage());
            System.out.println(obj_responses[i].getRequest().getRequestId());
            // The cast expects a certification response, which matches the single request type
            // sent.
            System.out.println(((ASC_CertificationResponse) obj_responses[i]).getCertificate());
        }
    }
}
