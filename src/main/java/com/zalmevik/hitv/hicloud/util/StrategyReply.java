package com.zalmevik.hitv.hicloud.util;

import java.io.Serializable;

/**
 * Holds the result code and policy content of a strategy reply alongside the report it belongs to;
 * the report is fixed at construction while code and content stay mutable.
 */
class StrategyReply implements Serializable{
	
	private static final long serialVersionUID = 956412029119322467L;

	/**
	 * Set once by the constructor and never replaced, so every instance stays tied to one report.
	 */
	final ExceptionReport report;
	
	   /**
	    * Result code
	    */
	    private int resultCode;

	   /**
	    * Policy content
	    */
	    private String policyContent;

	   /**
	    * The report may be null; nothing here checks it.
	    */
	   StrategyReply(ExceptionReport report) {
	           this.report = report;
	   }
	   /**
	    * Returns the result code
	    * @return the result code
	    *
	    */
	   public int getResultCode() {
	           return resultCode;
	   }
	   /**
	    * Sets the result code
	    * @param resultCode
	    */
		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}
		/**
		 * Returns the policy content
		 * @return policy content
		 */
		public String getPolicyContent() {
			return policyContent;
		}
		/**
		 * Sets the policy content
		 * @param policyContent
		 */
		public void setPolicyContent(String policyContent) {
			this.policyContent = policyContent;
		}
}
