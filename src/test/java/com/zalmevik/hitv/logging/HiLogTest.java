package com.zalmevik.hitv.logging;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HiLogTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream saved;

	@Before
	public void setUp() throws Exception {
		resetStatic(HiLog.class, "log");
		resetStatic(LogFactory.class, "logger");
		saved = System.out;
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void tearDown() throws Exception {
		System.setOut(saved);
		resetStatic(HiLog.class, "log");
		resetStatic(LogFactory.class, "logger");
	}

	private static void resetStatic(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	@Test
	public void namedLoggerGetsOnlyMessagesAtOrAboveItsLevel() {
		LogConfigration config = new LogConfigration();
		config.setLoggerName("com.zalmevik.hitv.test.MyLogger");
		config.setLogLevel(5);
		HiLog.setLogConfig(config);
		HiLog.v("verbose");
		HiLog.d("tag", "debug");
		HiLog.i("tag", 3);
		HiLog.w("warn");
		HiLog.e("tag", "error", 6);
		HiLog.f("tag", 7);
		assertEquals("warn :warn\nerror :error6\nfetal :7\n", out.toString().replace("\r", ""));
	}

	@Test
	public void defaultLoggerTagsUntaggedMessagesWithTheCallingClass() {
		HiLog.setLogConfig(new LogConfigration());
		HiLog.d("hidden below the default level");
		HiLog.i("shown");
		HiLog.e("net", "down");
		assertEquals("I/HiLogTest: shown\nE/net: down\n", out.toString().replace("\r", ""));
	}

	@Test
	public void unloadableLoggerDropsMessagesUntilALoadableOneIsSet() {
		LogConfigration missing = new LogConfigration();
		missing.setLoggerName("com.zalmevik.hitv.test.NoSuchLogger");
		HiLog.setLogConfig(missing);
		HiLog.e("net", "lost");
		HiLog.setLogConfig(new LogConfigration());
		HiLog.e("net", "down");
		assertEquals("E/net: down\n", out.toString().replace("\r", ""));
	}
}
