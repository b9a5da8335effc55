/*
 * Shorter name for uint8_t; the no-argument form holds zero.
 */
package com.zalmevik.hitv.util;

public class U8 extends uint8_t{

	public U8(long value) {
		super(value);
	}

	public U8() {
		this(0);
	}
	

}
