/*
 * One upload job: local source path, remote destination path and a resume offset where -1 means
 * derive it; valid() requires both paths to be non-empty.
 */
package com.bradalor.net;

public class Bucket {
	public String src_path; // source file path
	public String dst_path; // upload path
	public long fle_offset; // file offset:  -1 is calc default
	
	public Bucket() {
		this.fle_offset = -1;
	}
	
	public boolean valid() {
		if (null == src_path || src_path.isEmpty()) {
			return false;
		}
		
		if (null == dst_path || dst_path.isEmpty()) {
			return false;
		}
		
		return true;
	}
}
