package iaik.pkcs.pkcs7;

import iaik.asn1.structures.AlgorithmID;

import java.security.PrivateKey;

/**
 * Stand-in for the crypto toolkit's PKCS#7 SignerInfo, which can't be had here: a signer that is still to sign.
 */
public class SignerInfo {
    
    IssuerAndSerialNumber m_objIssuerAndSerialNumber = null;
    String m_strSignatureAlgorithm = null;
    PrivateKey m_objPvtKey = null;
    
    /**
     * This is a constructor of SignerInfo.
     * 
     * @param a_objIssuerAndSerialNumber names the signer's certificate
     * @param a_objDigestAlgorithm is the digest algorithm
     * @param a_objPvtKey is the signer's private key
     */
    public SignerInfo(IssuerAndSerialNumber a_objIssuerAndSerialNumber, AlgorithmID a_objDigestAlgorithm, PrivateKey a_objPvtKey){
        m_objIssuerAndSerialNumber = a_objIssuerAndSerialNumber;
        m_strSignatureAlgorithm = a_objDigestAlgorithm.getName()+"with"+a_objPvtKey.getAlgorithm();
        m_objPvtKey = a_objPvtKey;
    }
}
