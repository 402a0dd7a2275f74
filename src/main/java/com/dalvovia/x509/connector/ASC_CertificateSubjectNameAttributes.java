package com.dalvovia.x509.connector;

import java.io.Serializable;

/**<b>
 *
 *  Represents set of attributes of a subject name in a certificate.
 *  
 *  Each attribute of the set has both a value and three optional attributes, one is a flag for mandatory and
 *  another is a flag for overridable and other is a default value.
 *
 *  The optional Mandatory attribute indicates if the value is mandatory in the attribute set. 
 *      The optional Overridable attribute indicates if the value is overridable in the attribute set.
 *      The default value indicates the default value of the attribute in the subject name
 * 
 **</b>
 */
public class ASC_CertificateSubjectNameAttributes implements Serializable {
    
    /**
     * Each attribute (CN, OU, O, S, C) has a mandatory flag, an overrideable flag and a default
     * value. Instances are Java-serialized inside certification requests. Because no
     * serialVersionUID is declared, changing the fields changes the computed stream identity that
     * both peers must share.
     */
    private boolean requiredCN =false;
    private boolean requiredOU =false;
    private boolean requiredO =false;
    private boolean requiredS =false;
    private boolean requiredC =false;
    
    /**
     * All overrideable flags start false, so isSubjectDNOvertidable returns false until a setter
     * passes true.
     */
    private boolean overrideableCN =false;
    private boolean overrideableOU =false;
    private boolean overrideableO =false;
    private boolean overrideableS =false;
    private boolean overrideableC =false;
    
    /**
     * Defaults start as empty strings, not null. The setters store their argument as is, so null
     * can still be put in.
     */
    private String defaultCN="";
    private String defaultOU="";
    private String defaultO="";
    private String defaultS="";
    private String defaultC="";
    
    /**
     * Returns if common name is a mandatory subject name attribute.
     * 
     * @return true if common name is a mandatory subject name attribute, false otherwise
     */
    public boolean isRequiredCN(){
        return requiredCN;
    }
    
    /**
     * Sets the common name attribute's "Mandatory" flag.
     * 
     * @param a_requiredCN
     */
    public void setRequiredCN(boolean a_requiredCN){
        requiredCN=a_requiredCN;
    }
    
    /**
     * Returns if organizational unit is a mandatory subject name attribute.
     * 
     * @return true if organizational unit is a mandatory subject name attribute, false otherwise
     */
    public boolean isRequiredOU(){
        return requiredOU;
    }
    
    /**
     * Sets the organizational unit attribute's "Mandatory" flag.
     * 
     * @param a_requiredOU
     */
    public void setRequiredOU(boolean a_requiredOU){
        requiredOU=a_requiredOU;
    }
    
    /**
     * Returns if organization is a mandatory subject name attribute.
     * 
     * @return true if organization is a mandatory subject name attribute, false otherwise
     */
    public boolean isRequiredO(){
        return requiredO;
    }
    
    /**
     * Sets the organization attribute's "Mandatory" flag.
     * 
     * @param a_requiredO
     */
    public void setRequiredO(boolean a_requiredO){
        requiredO=a_requiredO;
    }
    
    /**
     * Returns if state is a mandatory subject name attribute.
     * 
     * @return true if state is a mandatory subject name attribute, false otherwise
     */
    public boolean isRequiredS(){
        return requiredS;
    }
    
    /**
     * Sets the state attribute's "Mandatory" flag.
     * 
     * @param a_requiredS
     */
    public void setRequiredS(boolean a_requiredS){
        requiredS=a_requiredS;
    }
    
    /**
     * Returns if country is a mandatory subject name attribute.
     * 
     * @return true if country is a mandatory subject name attribute, false otherwise
     */
    public boolean isRequiredC(){
        return requiredC;
    }
    
    /**
     * Sets the country attribute's "Mandatory" flag.
     * 
     * @param a_requiredC
     */
    public void setRequiredC(boolean a_requiredC){
        requiredC=a_requiredC;
    }
    
    /**
     * Returns if common name is a overrideable subject name attribute.
     * 
     * @return true if common name is a overrideable subject name attribute, false otherwise
     */
    public boolean isOverrideableCN(){
        return overrideableCN;
    }
    
    /**
     * Sets the common name attribute's "Overrideable" flag.
     * 
     * @param a_overrideableCN
     */
    public void setOverrideableCN(boolean a_overrideableCN){
        overrideableCN=a_overrideableCN;
    }
            
    /**
     * Returns if organizational unit is a overrideable subject name attribute.
     * 
     * @return true if organizational unit is a overrideable subject name attribute, false otherwise
     */
    public boolean isOverrideableOU(){
        return overrideableOU;
    }
    
    /**
     * Sets the organizational unit attribute's "Overrideable" flag.
     * 
     * @param a_overrideableOU
     */
    public void setOverrideableOU(boolean a_overrideableOU){
        overrideableOU=a_overrideableOU;
    }
        
    /**
     * Returns if organization is a overrideable subject name attribute.
     * 
     * @return true if organization is a overrideable subject name attribute, false otherwise
     */
    public boolean isOverrideableO(){
        return overrideableO;
    }
    
    /**
     * Sets the organization attribute's "Overrideable" flag.
     * 
     * @param a_overrideableO
     */
    public void setOverrideableO(boolean a_overrideableO){
        overrideableO=a_overrideableO;
    }
            
    /**
     * Returns if state is a overrideable subject name attribute.
     * 
     * @return true if state is a overrideable subject name attribute, false otherwise
     */
    public boolean isOverrideableS(){
        return overrideableS;
    }
    
    /**
     * Sets the state attribute's "Overrideable" flag.
     * 
     * @param a_overrideableS
     */
    public void setOverrideableS(boolean a_overrideableS){
        overrideableS=a_overrideableS;
    }
            
    /**
     * Returns if country is a overrideable subject name attribute.
     * 
     * @return true if country is a overrideable subject name attribute, false otherwise
     */
    public boolean isOverrideableC(){
        return overrideableC;
    }
    
    /**
     * Sets the country attribute's "Overrideable" flag.
     * 
     * @param a_overrideableC
     */
    public void setOverrideableC(boolean a_overrideableC){
        overrideableC=a_overrideableC;
    }
        
    /**
     * Returns default common name.
     * 
     * @return defaultCN
     */
    public String getDefaultCN(){
        return defaultCN;
    }
    
    /**
     * Sets default common name.
     * 
     * @param a_defaultCN
     */
    public void setDefaultCN(String a_defaultCN){
        defaultCN=a_defaultCN;
    }
            
    /**
     * Returns default organizational unit.
     * 
     * @return defaultOU
     */
    public String getDefaultOU(){
        return defaultOU;
    }
    
    /**
     * Sets default organizational unit.
     * 
     * @param a_defaultOU
     */
    public void setDefaultOU(String a_defaultOU){
        defaultOU=a_defaultOU;
    }
        
    /**
     * Returns default organization.
     * 
     * @return defaultO
     */
    public String getDefaultO(){
        return defaultO;
    }
    
    /**
     * Sets default organization.
     * 
     * @param a_defaultO
     */
    public void setDefaultO(String a_defaultO){
        defaultO=a_defaultO;
    }
        
    /**
     * Returns default state.
     * 
     * @return defaultS
     */
    public String getDefaultS(){
        return defaultS;
    }
    
    /**
     * Sets default state.
     * 
     * @param a_defaultS
     */
    public void setDefaultS(String a_defaultS){
        defaultS=a_defaultS;
    }
        
    /**
     * Returns default country.
     * 
     * @return defaultC
     */
    public String getDefaultC(){
        return defaultC;
    }
    
    /**
     * Sets default country.
     * 
     * @param a_defaultC
     */
    public void setDefaultC(String a_defaultC){
        defaultC=a_defaultC;
    }
    
    /**
     * Returns whether a new subject DN is required, i.e. not every subject name attribute is mandatory.
     * 
     * @return false if all subject name attributes are mandatory, true otherwise
     */
    public boolean isNewSubjectDNRequired(){
        // This returns false only when all five attributes are mandatory. For example, CN, OU, O
        // and S mandatory with C optional gives true.
        if(requiredCN&&requiredOU&&requiredO&&requiredS&&requiredC)
            return false;
        
        // This is also reached in the initial state, where no flag is set.
        return true;
    }
    
    /**
     * Returns whether the subject DN is overridable, i.e. any subject name attribute is overrideable.
     * 
     * @return true if at least one subject name attribute is overrideable, false otherwise
     */
    public boolean isSubjectDNOvertidable(){
        // One overrideable flag is enough. For example, only overrideableC set gives true.
        if(overrideableCN||overrideableOU||overrideableO||overrideableS||overrideableC)
            return true;
        
        return false;
    }
}
