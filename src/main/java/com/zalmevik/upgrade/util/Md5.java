/*
 * Computes MD5 digests in two ways: incrementally, through an instance fed by append and closed by
 * finish, or in one step, through the static digest and md5sum helpers. toHexString renders the
 * result as uppercase hex.
 */
package com.zalmevik.upgrade.util;

import com.zalmevik.hitv.util.Struct;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 extends Struct {
	private long count = 0;

	@Override
	protected void init() {
	}

	MessageDigest digest;

	public Md5() {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
		}
		init();
	}

	public void append(byte b) {
		digest.update(b);
		++count;
	}

	public void append(byte[] data, int offset, int len) {
		digest.update(data, offset, len);
		++count;
	}

	public void append(byte[] data) {
		digest.update(data);
		count += data.length;
	}

	private byte[] ret;

	/**
	 * The first call ends the digest and caches it; later calls return the same array, and bytes
	 * appended afterwards never change it.
	 */
	public byte[] finish() {
		if (ret == null) {
			ret = digest.digest();
		}
		return ret;
	}

	public static byte[] digest(byte[] input) {
		MessageDigest md = getInstance();
		md.update(input);
		return md.digest();
	}

	public static MessageDigest getInstance() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
		}
		return null;
	}

	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Each byte becomes two characters, high nibble first, so 0x3C gives "3C"; the masks
			// stop negative bytes from sign-extending into an out-of-range index.
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}
	
	/**
	 * Reads the file in 1 KB chunks and returns its uppercase hex MD5, or null when the file
	 * cannot be opened or read.
	 */
	public static String md5sum(String fileName) {
		byte[] buffer = new byte[1024];
		try {
			InputStream inputStream = new FileInputStream(fileName);
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			int len;
			while ((len = inputStream.read(buffer)) > 0) {
				messageDigest.update(buffer, 0, len);
			}
			inputStream.close();
			return toHexString(messageDigest.digest());
		} catch (Exception ex) {
			System.out.println("error");
		}
		return null;
	}
}
