package iaik.pkcs.pkcs7;

import java.io.InputStream;

/**
 * Stand-in for the crypto toolkit's PKCS#7 SignedData, which can't be had here: see SignedDataStream.
 */
public class SignedData extends SignedDataStream {
    
    /**
     * This is a constructor of SignedData.
     * 
     * @param a_byteContent is the content to sign
     * @param a_iMode is the mode; the content is always held inside
     */
    public SignedData(byte[] a_byteContent, int a_iMode){
        super(a_byteContent, a_iMode);
    }
    
    /**
     * This is a constructor of SignedData that reads a DER-encoded PKCS#7 ContentInfo.
     * 
     * @param a_objIS is input stream
     * @throws Exception
     */
    public SignedData(InputStream a_objIS) throws Exception {
        super(a_objIS);
    }
}
