/*
 * Stand-in for the native library "Patcher" (libPatcher.so) behind PatchHelper.applyPatch, which is
 * not in the tree: applies a BSDIFF40 patch (bsdiff 4.x format, bzip2 blocks) to the old file and
 * writes the new file, through the served jbsdiff package. Returns 0 on success, 1 on failure.
 * Under Robolectric the test shadow ShadowPatchHelper routes PatchHelper.applyPatch here.
 */
package com.zalmevik.smartupdate.bspatch;

import io.sigpipe.jbsdiff.Patch;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Patcher {

	public static int applyPatch(String oldFilePath, String newFilePath, String patchFilePath) {
		try {
			byte[] oldBytes = Files.readAllBytes(Paths.get(oldFilePath));
			byte[] patchBytes = Files.readAllBytes(Paths.get(patchFilePath));
			try (OutputStream out = new FileOutputStream(newFilePath)) {
				Patch.patch(oldBytes, patchBytes, out);
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}
}
