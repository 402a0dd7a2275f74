package iaik.utils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the crypto toolkit's line input stream, which can't be had here: gives one line at a time
 * and passes the rest of the stream on unchanged, reading nothing ahead.
 */
public class LineInputStream extends FilterInputStream {
    
    /**
     * This is a constructor of LineInputStream.
     * 
     * @param a_objIS is the stream to read from
     */
    public LineInputStream(InputStream a_objIS){
        super(a_objIS);
    }
    
    /**
     * Reads one line.
     * 
     * @return the line without its CR/LF, null at the end of the stream
     * @throws IOException
     */
    public String readLine() throws IOException {
        StringBuilder obj_line = new StringBuilder();
        int i_char;
        while ((i_char = read()) != -1 && i_char != '\n') {
            obj_line.append((char) i_char);
        }
        if (i_char == -1 && obj_line.length() == 0) {
            return null;
        }
        int i_length = obj_line.length();
        if (i_length > 0 && obj_line.charAt(i_length-1) == '\r') {
            obj_line.setLength(i_length-1);
        }
        return obj_line.toString();
    }
}
