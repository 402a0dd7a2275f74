package iaik.pkcs.pkcs7;

import iaik.x509.X509Certificate;

import java.io.InputStream;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.CollectionStore;

/**
 * Stand-in for the crypto toolkit's PKCS#7 SignedData, which can't be had here: a SignedData with its content
 * held inside, on BouncyCastle's CMS classes. The signatures of added signers are computed when it is encoded.
 */
public class SignedData {
    
    private byte[] m_byteContent = null;
    private X509Certificate[] m_objCertificates = new X509Certificate[0];
    private List<SignerInfo> m_listSignerInfos = new ArrayList<SignerInfo>();
    private CMSSignedData m_objSignedData = null;
    
    /**
     * This is a constructor of SignedData.
     * 
     * @param a_byteContent is the content to sign
     * @param a_iMode is the mode; the content is always held inside
     */
    public SignedData(byte[] a_byteContent, int a_iMode){
        // a_iMode is ignored and the content is always encapsulated here, whereas the toolkit
        // leaves it out in EXPLICIT mode.
        m_byteContent = a_byteContent;
    }
    
    /**
     * This is a constructor of SignedData that reads a DER-encoded PKCS#7 ContentInfo.
     * 
     * @param a_objIS is input stream
     * @throws Exception
     */
    public SignedData(InputStream a_objIS) throws Exception {
        m_objSignedData = new CMSSignedData(a_objIS);
        m_byteContent = (byte[]) m_objSignedData.getSignedContent().getContent();
        List<X509Certificate> list_certs = new ArrayList<X509Certificate>();
        for (X509CertificateHolder obj_cert : m_objSignedData.getCertificates().getMatches(null)) {
            list_certs.add(new X509Certificate(obj_cert.getEncoded()));
        }
        m_objCertificates = list_certs.toArray(new X509Certificate[0]);
    }
    
    /**
     * Returns the content.
     * 
     * @return content
     */
    public byte[] getContent(){
        return m_byteContent;
    }
    
    /**
     * Adds a signer, whose certificate must be among the certificates when this is encoded.
     * 
     * @param a_objSignerInfo is the signer
     */
    public void addSignerInfo(SignerInfo a_objSignerInfo){
        m_listSignerInfos.add(a_objSignerInfo);
    }
    
    /**
     * Sets the certificates held in the message.
     * 
     * @param a_objCerts is X.509 certificates
     */
    public void setCertificates(X509Certificate[] a_objCerts){
        m_objCertificates = a_objCerts;
    }
    
    /**
     * Returns the certificates held in the message.
     * 
     * @return X.509 certificates
     */
    public X509Certificate[] getCertificates(){
        return m_objCertificates;
    }
    
    /**
     * Returns the DER-encoded ContentInfo.
     * 
     * @return DER-encoded byte array
     * @throws Exception
     */
    public byte[] getEncoded() throws Exception {
        return toSignedData().getEncoded("DER");
    }
    
    /**
     * Verifies the signature of a signer with the certificate in the message that matches its issuer and serial.
     * 
     * @param a_iIndex is the signer's index
     * @throws Exception if there is no such signer or certificate, or the signature is wrong
     */
    public void verify(int a_iIndex) throws Exception {
        CMSSignedData obj_signedData = toSignedData();
        SignerInformation obj_signer = new ArrayList<SignerInformation>(obj_signedData.getSignerInfos().getSigners()).get(a_iIndex);
        // With no matching certificate this throws NoSuchElementException, where the toolkit
        // throws SignatureException.
        X509CertificateHolder obj_cert = (X509CertificateHolder) obj_signedData.getCertificates().getMatches(obj_signer.getSID()).iterator().next();
        verify(obj_signer, obj_cert);
    }
    
    /**
     * Verifies the signature of the signer that the given certificate names, with that certificate.
     * 
     * @param a_objCert is X.509 certificate
     * @throws Exception if no signer matches or the signature is wrong
     */
    public void verify(X509Certificate a_objCert) throws Exception {
        X509CertificateHolder obj_cert = a_objCert.getCertificateHolder();
        for (SignerInformation obj_signer : toSignedData().getSignerInfos().getSigners()) {
            if (obj_signer.getSID().match(obj_cert)) {
                verify(obj_signer, obj_cert);
                return;
            }
        }
        throw new SignatureException("No signer matches the certificate");
    }
    
    private void verify(SignerInformation a_objSigner, X509CertificateHolder a_objCert) throws Exception {
        if (!a_objSigner.verify(new JcaSimpleSignerInfoVerifierBuilder().build(a_objCert))) {
            throw new SignatureException("Signature is wrong");
        }
    }
    
    private CMSSignedData toSignedData() throws Exception {
        if (m_objSignedData != null && m_listSignerInfos.isEmpty()) {
            return m_objSignedData;
        }
        CMSSignedDataGenerator obj_generator = new CMSSignedDataGenerator();
        if (m_objSignedData != null) {
            obj_generator.addSigners(m_objSignedData.getSignerInfos());
        }
        List<X509CertificateHolder> list_certs = new ArrayList<X509CertificateHolder>();
        for (X509Certificate obj_cert : m_objCertificates) {
            list_certs.add(obj_cert.getCertificateHolder());
        }
        for (SignerInfo obj_signerInfo : m_listSignerInfos) {
            X509CertificateHolder obj_cert = list_certs.stream().filter(obj_signerInfo.m_objIssuerAndSerialNumber.m_objSignerId::match).findFirst()
                .orElseThrow(() -> new SignatureException("No certificate for the signer"));
            obj_generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                .build(new JcaContentSignerBuilder(obj_signerInfo.m_strSignatureAlgorithm).build(obj_signerInfo.m_objPvtKey), obj_cert));
        }
        obj_generator.addCertificates(new CollectionStore<X509CertificateHolder>(list_certs));
        m_objSignedData = obj_generator.generate(new CMSProcessableByteArray(m_byteContent), true);
        m_listSignerInfos.clear();
        return m_objSignedData;
    }
}
