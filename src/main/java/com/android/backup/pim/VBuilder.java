/*
 * Declares paired start/end callbacks for the whole input, records and properties, plus setters
 * for a property's name, group, parameter type, parameter value and values.
 */
package com.android.backup.pim;

import java.util.List;

public interface VBuilder {
	   void start();    
	    
	  void end();  
	    
	  void startRecord(String type);
	    
	  void endRecord();    
	    
	  void startProperty();   
	    
	  void endProperty();  
	    
	  void propertyName(String name);  
	    
	  void propertyGroup(String group);  
	    
	  void propertyParamType(String type);  
	    
	  void propertyParamValue(String value);  
	    
	  void propertyValues(List<String> values);  
	    
	  void propertyValues(List<String> values, boolean needcut);  
}
