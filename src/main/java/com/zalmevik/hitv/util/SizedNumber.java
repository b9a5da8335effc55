/*
 * Base for fixed-width numbers that read and write themselves as bytes; values pass between them
 * as long.
 */
package com.zalmevik.hitv.util;

public abstract class SizedNumber implements Bytable{

	public abstract void setValue(long v);
	
	public void setValue(SizedNumber v)
	{
		this.setValue(v.getValue());
	}
	
	public abstract long getValue();
	
	public abstract void fromBytes(byte[] b,int offset);
	
	public String toString()
	{
		return ""+getValue();
	}

	public byte[] htonl() 
	{
		byte[] tmp=toBytes();
		
		int len=tmp.length;
		
		byte[] re=new byte[len];
		
		for(int i=0;i<len;i++)
		{
			// Reverses the order of toBytes, so {1,2,3,4} becomes {4,3,2,1}; one-byte values come
			// back unchanged.
			re[i]=tmp[len-i-1];
		}
		
		return re;
		
	}
}
