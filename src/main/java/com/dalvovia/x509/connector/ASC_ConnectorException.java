package com.dalvovia.x509.connector;

/**<b>
 *
 *  Represents an exception thrown within the API
 * 
 **</b>
 */
public class ASC_ConnectorException extends Exception {
    
    /**
     * This is a constructor of ASC_ConnectorException.
     * 
     * @param a_strMsg is the error message
     */
    public ASC_ConnectorException(String a_strMsg){
        super(a_strMsg);
    }
    
    /**
     * This is a constructor of ASC_ConnectorException.
     * 
     * @param a_objThrowable original Throwable object
     */
    public ASC_ConnectorException(Throwable a_objThrowable){
        // Only the message and stack trace are copied, so getCause() stays null. A null argument
        // throws NullPointerException here.
        super(a_objThrowable.getMessage());
        super.setStackTrace(a_objThrowable.getStackTrace());
    }
}
