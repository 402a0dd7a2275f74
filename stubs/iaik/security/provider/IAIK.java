package iaik.security.provider;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Stand-in for the crypto toolkit's provider, which can't be had here: registers BouncyCastle's provider instead.
 */
public class IAIK {
    
    /**
     * Registers the provider with java.security.Security.
     */
    public static void addAsJDK14Provider(){
        Security.addProvider(new BouncyCastleProvider());
    }
}
