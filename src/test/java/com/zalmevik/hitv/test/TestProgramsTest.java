package com.zalmevik.hitv.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.logging.LogFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class TestProgramsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	@After
	public void resetLogging() throws Exception {
		for (Field field : new Field[] { HiLog.class.getDeclaredField("log"), LogFactory.class.getDeclaredField("logger"),
				LogFactory.class.getDeclaredField("logConfig") }) {
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	private static List<String> androidLog(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.type + ":" + item.msg);
		}
		return lines;
	}

	@Test
	public void testMainAndUseLogWriteEveryLevelToTheAndroidLog() {
		TestMain.main(new String[0]);
		UseLog.main(new String[0]);
		List<String> expected = List.of("2:verbose", "3:debug", "4:info", "5:warn", "6:error", "6:fetal");
		assertEquals(expected, androidLog("TestMain"));
		assertEquals(expected, androidLog("UseLog"));
		assertEquals(expected, androidLog("tag"));
	}

	@Test
	public void customizeLoggerPutsMyLoggerBehindLogFactory() {
		CustomizeLogger.main(new String[0]);
		PrintStream saved = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			LogFactory.getLogger().v("tag", "shown at level 2");
		} finally {
			System.setOut(saved);
		}
		assertEquals("verbose :shown at level 2", out.toString().trim());
	}

	@Test
	public void customizeHttpFileDownloaderSavesWhatTheServerSends() throws Exception {
		CustomizeHttpFileDownloader.main(new String[0]);

		File served = new File("target/resources.ap_");
		CloudServer server = new CloudServer().start();
		try {
			server.serveFile("/files/app.apk", served);
			String dir = folder.getRoot().getPath();
			CustomizeHttpFileDownloader downloader = new CustomizeHttpFileDownloader("hitv-test", 1);
			assertTrue(downloader.downloadBinaryFile("http://" + server.getHost() + "/files/app.apk", dir, "app.apk"));
			assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(new File(dir, "app.apk").toPath()));
			assertEquals("hitv-test", server.lastRequest("/files/app.apk").header("User-Agent"));
			assertFalse(downloader.downloadBinaryFile("http://" + server.getHost() + "/files/none.apk", dir, "none.apk"));
			assertFalse(new File(dir, "none.apk").exists());
		} finally {
			server.stop();
		}
	}
}
