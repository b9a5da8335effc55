package com.zalmevik.hitv.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StructTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void md5OfAFileReadInChunksMatchesTheWholeDigest() throws Exception {
		byte[] data = new byte[10000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 31);
		}
		File file = tmp.newFile("a.bin");
		Files.write(file.toPath(), data);

		Md5 md5 = new Md5();
		byte[] whole = Files.readAllBytes(file.toPath());
		md5.append(whole[0]);
		md5.append(whole, 1, 4095);
		md5.append(java.util.Arrays.copyOfRange(whole, 4096, whole.length));
		byte[] expected = MessageDigest.getInstance("MD5").digest(data);
		assertArrayEquals(expected, md5.finish());
		assertArrayEquals(expected, Md5.digest(data));
	}

	@Test
	public void unsignedBytesRoundTripThroughStructCopies() {
		U8 u = new U8(200);
		assertEquals(200, u.getValue());
		assertEquals((byte) 200, u.toBytes()[0]);
		U8 back = new U8();
		back.fromBytes(u.toBytes());
		assertEquals("200", back.toString());
		assertEquals(1, back.sizeOf());

		U8[] dest = new U8[4];
		Struct.arraySwitch(new byte[] { 1, (byte) 0xff }, dest);
		assertEquals(255, dest[1].getValue());
		assertEquals(0, dest[3].getValue());
		byte[] bytes = new byte[4];
		Struct.arrayCopy(dest, bytes);
		assertArrayEquals(new byte[] { 1, (byte) 0xff, 0, 0 }, bytes);
		char[] chars = new char[2];
		Struct.arrayCopy(dest, chars);
		assertEquals(255, chars[1]);
	}
}
