package com.bradalor.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VaporCloudTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void uploadsWholeFilesAndResumesFromTheReceivedSize() throws Exception {
		int port;
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		final Cloud cloud = new Cloud(port);
		assertEquals(0, cloud.setup());
		Thread server = new Thread(cloud::run);
		server.start();

		byte[] first = new byte[10000];
		byte[] second = new byte[50000];
		new Random(1).nextBytes(first);
		new Random(2).nextBytes(second);
		File src1 = tmp.newFile("a.bin");
		File src2 = tmp.newFile("b.bin");
		Files.write(src1.toPath(), first);
		Files.write(src2.toPath(), second);

		File dst1 = new File(tmp.getRoot(), "received/Contact/a.bin");
		File dst2 = new File(tmp.getRoot(), "received/b.bin");
		dst2.getParentFile().mkdirs();
		Files.write(dst2.toPath(), Arrays.copyOf(second, 20000));

		ArrayList<Bucket> list = new ArrayList<Bucket>();
		list.add(bucket(src1, dst1));
		list.add(bucket(src2, dst2));

		Vapor vapor = new Vapor("127.0.0.1", port);
		assertEquals(0, vapor.connect());
		assertEquals(0, vapor.upload(list));
		cloud.stop();
		server.join(5000);

		assertArrayEquals(first, Files.readAllBytes(dst1.toPath()));
		assertArrayEquals(second, Files.readAllBytes(dst2.toPath()));
	}

	@Test
	public void servesAnUploadWhileAnotherClientStaysConnected() throws Exception {
		int port;
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		final Cloud cloud = new Cloud(port);
		assertEquals(0, cloud.setup());
		Thread server = new Thread(cloud::run);
		server.start();
		byte[] data = new byte[3000];
		new Random(3).nextBytes(data);
		File src = tmp.newFile("c.bin");
		Files.write(src.toPath(), data);
		File dst = new File(tmp.getRoot(), "received/c.bin");
		final ArrayList<Bucket> list = new ArrayList<Bucket>();
		list.add(bucket(src, dst));
		try (Socket idle = new Socket("127.0.0.1", port)) {
			final Vapor vapor = new Vapor("127.0.0.1", port);
			assertEquals(0, vapor.connect());
			FutureTask<Integer> upload = new FutureTask<Integer>(() -> vapor.upload(list));
			new Thread(upload).start();
			assertEquals(0, (int) upload.get(10, TimeUnit.SECONDS));
		} finally {
			cloud.stop();
			server.join(5000);
		}
		assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
	}

	@Test
	public void uploadLeavingTheRootFolderIsRefused() throws Exception {
		int port;
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		final Cloud cloud = new Cloud(port, tmp.newFolder("received").getPath());
		assertEquals(0, cloud.setup());
		Thread server = new Thread(cloud::run);
		server.start();
		File src = tmp.newFile("d.bin");
		Files.write(src.toPath(), new byte[100]);
		File outside = new File(tmp.getRoot(), "received/../outside.bin");
		ArrayList<Bucket> list = new ArrayList<Bucket>();
		list.add(bucket(src, outside));

		Vapor vapor = new Vapor("127.0.0.1", port);
		assertEquals(0, vapor.connect());
		assertNotEquals(0, vapor.upload(list));
		cloud.stop();
		server.join(5000);
		assertFalse(outside.exists());
	}

	private static Bucket bucket(File src, File dst) {
		Bucket bucket = new Bucket();
		bucket.src_path = src.getPath();
		bucket.dst_path = dst.getPath();
		return bucket;
	}
}
