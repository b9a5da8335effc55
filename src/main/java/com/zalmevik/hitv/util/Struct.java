/*
 * Base for byte-layout classes with an init hook, plus static helpers that copy between char, byte
 * and U8 arrays. The two-argument forms copy the length of the shorter array; the offset forms
 * stop when the source runs out.
 */
package com.zalmevik.hitv.util;

public abstract class Struct 
{
	protected abstract void init();
	
	public static void arrayCopy(char[] src,U8[] dest)
	{
		arrayCopy(src,dest,Math.min(src.length,dest.length));
	}

	public static void arrayCopy(char[] src, U8[] dest, int length) 
	{
		for(int i=0;i<length;i++)
		{
			// Writes into existing U8 objects, so every dest element up to length must already be
			// non-null.
			dest[i].setValue(src[i]);
		}
	}
	
	public static void arrayCopy(byte[] src,U8[] dest)
	{
		arrayCopy(src, dest, Math.min(src.length, dest.length));
	}

	public static void arrayCopy(byte[] src, U8[] dest, int length) 
	{
		for(int i=0;i<length;i++)
		{
			// A byte -1 passes as long -1 and is stored as 0xFF, so getValue then returns 255.
			dest[i].setValue(src[i]);
		}
		
		
	}
	
	public static void arrayCopy(char[] src,char[] dest)
	{
		arrayCopy(src, dest, Math.min(src.length, dest.length));
	}

	public static void arrayCopy(char[] src, char[] dest, int length) 
	{
		for(int i=0;i<length;i++)
		{
			dest[i]=src[i];
		}
	}
	
	
	public static void arrayCopy(U8[] src,byte[] dest)
	{
		arrayCopy(src, dest, Math.min(src.length, dest.length));
	}

	public static void arrayCopy(U8[] src,byte[] dest,int length)
	{
		for(int i=0;i<length;i++)
		{
			dest[i]=src[i].toBytes()[0];
		}
	}
	
	public static void arrayCopy(U8[] src,char[] dest)
	{
		arrayCopy(src, dest, Math.min(src.length, dest.length));
	}

	public static void arrayCopy(U8[] src,char[] dest,int length)
	{
		for(int i=0;i<length;i++)
		{
			// getValue is 0 to 255, so the chars stay in that range, unlike the byte-to-char copy.
			dest[i]=(char) src[i].getValue();
		}
	}
	
	public static void arraySwitch(byte[] src,U8[] dest)
	{
		arraySwitch(src, dest, Math.min(src.length, dest.length));
	}
	
	public static void arraySwitch(byte[] src,U8[] dest,int length)
	{
		for(int i=0;i<length;i++)
		{
			dest[i]=new U8(src[i]);
		}
		
		// Unlike arrayCopy, this creates new U8 objects and fills the remaining slots with zeros,
		// so dest needs no prior elements.
		for(int i=length;i<dest.length;i++)
		{
			dest[i]=new U8();
		}
	}
	
	public static void arrayCopy(char[] src,int sp,byte[] dest,int dp,int len)
	{
		for(int i=0;i<len;i++)
		{
			// Only the source end is checked; dest must hold at least dp+len elements.
			if((sp+i)>=src.length)break;
			
			dest[dp+i]=(byte) src[sp+i];
		}
	}
	
	public static void arrayCopy(byte[] src,int sp,char[] dest,int dp,int len)
	{
		for(int i=0;i<len;i++)
		{
			if((sp+i)>=src.length)break;
			
			// Casting a negative byte sign-extends, so -1 becomes char 0xFFFF.
			dest[dp+i]=(char)src[sp+i];
		}
	}
	public static void arrayCopy(byte[] src,int sp,byte[] dest,int dp,int len)
	{
		for(int i=0;i<len;i++)
		{
			if((sp+i)>=src.length)break;
			
			dest[dp+i]=src[sp+i];
		}
	}
	
	public static void arrayCopy(U8[] src,int sp,byte[] dest,int dp,int len)
	{
		for(int i=0;i<len;i++)
		{
			if((sp+i)>=src.length)break;
			
			dest[dp+i]=(byte)src[sp+i].getValue();
		}
	}

	public static void arrayCopy(byte[] src,int sp,U8[] dest,int dp,int len)
	{
		for(int i=0;i<len;i++)
		{
			if((sp+i)>=src.length)break;
			
			dest[dp+i].setValue(src[sp+i]);
		}
	}
}
