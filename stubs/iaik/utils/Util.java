package iaik.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the crypto toolkit's utilities, which can't be had here.
 */
public class Util {
    
    /**
     * Returns the bytes of a file.
     * 
     * @param a_strFileName is the file's name
     * @return the file's bytes
     * @throws IOException
     */
    public static byte[] readFile(String a_strFileName) throws IOException {
        return Files.readAllBytes(Paths.get(a_strFileName));
    }
}
