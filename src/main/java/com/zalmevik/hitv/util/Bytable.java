package com.zalmevik.hitv.util;

public interface Bytable {

	byte[] toBytes();

	int sizeOf();

	void fromBytes(byte[] b);
}
