package com.dalvovia.x509.connector;

import java.net.URL;

/**<b>
 *
 *  Represents an Http URL parser that parses and obtains the protocol, host, port and path of a URL.
 * 
 **</b>
 */
class ASC_HttpUrlParser {
    
    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    
    /**
     * These defaults apply when the URL omits parts. The port becomes 443 once https is detected.
     */
    private String m_strProtocol = HTTP;
    private String m_strHost = "localhost";
    private int m_iPort = 80;
    private String m_strPath = "/";
    
    /**
     * This is a constructor of ASC_HttpUrlParser
     * 
     * @param a_strUrl is a http or https string url
     * @throws Exception
     */
    public ASC_HttpUrlParser(String a_strUrl) throws Exception {
        String str_fullURL = a_strUrl;
        if (str_fullURL.toLowerCase().startsWith(HTTPS)) {
            m_strProtocol = HTTPS;
            m_iPort = 443;
            str_fullURL = HTTP+str_fullURL.substring(str_fullURL.indexOf(":")); //exchange 'https' to 'http' before parsing; the protocol is kept separately
        }
        URL obj_url = new URL(str_fullURL);
        m_strHost = obj_url.getHost();
        // getPort() returns -1 when no port is written, which keeps the scheme default of 80 or
        // 443.
        if (obj_url.getPort()>0) {
            m_iPort = obj_url.getPort();
        }
        // An empty path keeps "/", so the request line always has a path.
        if (obj_url.getPath().trim().length()>0) {
            m_strPath = obj_url.getPath();
        }
    }
    
    /**
     * Returns protocol of the URL.
     * 
     * @return URL protocol
     */
    public String getProtocol(){
        return m_strProtocol;
    }
    
    /**
     * Returns host of the URL.
     * 
     * @return URL host
     */
    public String getHost(){
        return m_strHost;
    }
    
    /**
     * Returns port of the URL.
     * 
     * @return URL port
     */
    public int getPort(){
        return m_iPort;
    }
    
    /**
     * Returns path of the URL.
     * 
     * @return URL path
     */
    public String getPath(){
        return m_strPath;
    }
}
