/*
 * Holds one unsigned byte: setValue keeps the low 8 bits and getValue reads them back as 0 to 255,
 * so 300 becomes 44.
 */
package com.zalmevik.hitv.util;

public class uint8_t extends SizedNumber {

	private byte value;
	
	public uint8_t(long v)
	{
		setValue(v);
	}
	
	@Override
	public long getValue() 
	{
		return (value)&0xFF;
	}

	public byte byteValue() 
	{
		// Returns the raw signed byte, so a stored 128 reads back as -128.
		return (byte) ((value)&0xFF);
	}

	@Override
	public void setValue(long v) 
	{
		this.value=(byte) v;
	}

	@Override
	public byte[] toBytes() 
	{
		return new byte[]{byteValue()};
	}

	@Override
	public void fromBytes(byte[] b, int offset) 
	{
		// Only the byte at offset is read.
		this.value=(byte) ((b[offset])&0xFF);
	}

	@Override
	public int sizeOf() 
	{
		return size();
	}

	@Override
	public void fromBytes(byte[] b) 
	{
		fromBytes(b,0);
	}
	
	
	public static int size()
	{
		return 1;
	}
	
	public static void main(String[] args)
	{
		U8 U8s=new U8(128);
		System.out.println(U8s.byteValue());
		System.out.println(U8s.getValue());
	}
}
