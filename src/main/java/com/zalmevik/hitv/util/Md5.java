/*
 * Streams bytes into an MD5 digest through the append overloads and returns the hash from finish;
 * the static digest and getInstance give one-shot hashing without creating an object.
 */
package com.zalmevik.hitv.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 extends Struct
{
	MessageDigest digest;
	private long count=0;
	private byte[] ret;

	public Md5()
	{
		try
		{
			digest=MessageDigest.getInstance("MD5");
		}
		catch(NoSuchAlgorithmException ex)
		{
		}
		init();
	}
	
	public void append(byte b)
	{
		digest.update(b);
		count++;
	}
	
    public void append(byte[] data){
    	
        digest.update(data);
        count += data.length;
        
    }
    
    public void append(byte[] input,int offset,int len){
    	
    	digest.update(input, offset, len);
    	
    	count ++;
    }

    public byte[] finish(){
    	// Only the first call computes the hash; every later call returns that same cached array,
    	// and appends made after it do not change it.
    	if(ret==null)
    		ret = digest.digest();
        return ret;
    }

    public static byte[] digest(byte[] b) 
    {
		MessageDigest instance=getInstance();
		instance.update(b);
		return instance.digest();
	}


	public static MessageDigest getInstance() 
	{
		try
		{
			return MessageDigest.getInstance("MD5");
		}
		catch(NoSuchAlgorithmException e)
		{
		}
		
		return null;
	}

	@Override
	protected void init() 
	{
	}

}
