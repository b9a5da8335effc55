package com.zalmevik.upgrade;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zalmevik.smartupdate.bspatch.PatchHelper;

@RunWith(RobolectricTestRunner.class)
public class PatchHelperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void patchesTheOldFileWithADebianBsdiffPatch() throws Exception {
		PatchHelper helper = PatchHelper.getInstance(RuntimeEnvironment.getApplication());
		String newPath = new File(tmp.getRoot(), "new.bin").getPath();
		int result = helper.patchFile(fixture("old.bin"), newPath, fixture("v1_to_v2.patch"));
		assertEquals(0, result);
		assertEquals("6416b5fb0cde15e4f993ec8f7f12ab39", DigestUtils.md5Hex(Files.readAllBytes(Paths.get(newPath))));
		assertEquals(-102, helper.patchFile(fixture("old.bin"), newPath, newPath + ".missing"));
	}

	static String fixture(String name) throws Exception {
		return Paths.get(PatchHelperTest.class.getResource("/bspatch/" + name).toURI()).toString();
	}
}
