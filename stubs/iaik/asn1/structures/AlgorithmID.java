package iaik.asn1.structures;

/**
 * Stand-in for the crypto toolkit's algorithm identifier, which can't be had here: names a digest algorithm.
 */
public class AlgorithmID {
    
    /** SHA-256 digest algorithm */
    public static final AlgorithmID sha256 = new AlgorithmID("SHA256");
    
    private String m_strName = null;
    
    /**
     * This is a constructor of AlgorithmID.
     * 
     * @param a_strName is the algorithm's JCA name
     */
    private AlgorithmID(String a_strName){
        m_strName = a_strName;
    }
    
    /**
     * Returns the algorithm's JCA name.
     * 
     * @return JCA name
     */
    public String getName(){
        return m_strName;
    }
}
