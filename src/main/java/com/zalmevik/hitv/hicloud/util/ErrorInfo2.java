package com.zalmevik.hitv.hicloud.util;

import java.io.Serializable;

/**
 * Holds an HTTP error code and message alongside the report it belongs to; the report is fixed at
 * construction while code and message stay mutable.
 */
class ErrorInfo2 implements Serializable{
	
	private static final long serialVersionUID = 956412029119322467L;

	/**
	 * Set once by the constructor and never replaced, so every instance stays tied to one report.
	 */
	final ExceptionReport report;
	
	   /**
	    * HTTP error code
	    */
	    private int errorCode;

	   /**
	    * Error message
	    */
	    private String errorMessage;

	   /**
	    * The report may be null; nothing here checks it.
	    */
	   ErrorInfo2(ExceptionReport report) {
	           this.report = report;
	   }
	   /**
	    * Returns the HTTP error code
	    * @return the HTTP error code
	    *
	    */
	   public int getErrorCode() {
	           return errorCode;
	   }
	   /**
	    * Sets the HTTP error code
	    * @param errorCode
	    */
		public void setErrorCode(int errorCode) {
			this.errorCode = errorCode;
		}
		/**
		 * Returns the error message
		 * @return error message
		 */
		public String getErrorMessage() {
			return errorMessage;
		}
		/**
		 * Sets the error message
		 * @param errorMessage
		 */
		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}
}
