package com.dalvovia.x509.connector;

import java.io.Serializable;
import java.util.HashMap;

/**<b>
 *
 *  Represents the holder of user's information as named string values.
 * 
 **</b>
 */
public class ASC_UserInfo implements Serializable {
    
    /**
     * get returns null both for a name never set and for one set to null, as HashMap allows null
     * names and values.
     */
    private HashMap<String,String> m_mapValues = new HashMap<String,String>();
    
    /**
     * This is a constructor of ASC_UserInfo.
     */
    public ASC_UserInfo(){
    }
    
    /**
     * Sets a named value of user's information.
     * 
     * @param a_strName is the name of the value
     * @param a_strValue is the value
     */
    public void set(String a_strName, String a_strValue){
        // Setting a name again replaces its earlier value.
        m_mapValues.put(a_strName,a_strValue);
    }
    
    /**
     * Returns a named value of user's information.
     * 
     * @param a_strName is the name of the value
     * @return the value, null if it is not set
     */
    public String get(String a_strName){
        return m_mapValues.get(a_strName);
    }
}
