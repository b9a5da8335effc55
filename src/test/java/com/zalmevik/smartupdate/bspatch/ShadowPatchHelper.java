package com.zalmevik.smartupdate.bspatch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Gives PatchHelper's native applyPatch the stubs/ Patcher under Robolectric, which instruments
 * PatchHelper (robolectric.properties) and so skips its System.loadLibrary("Patcher").
 */
@Implements(PatchHelper.class)
public class ShadowPatchHelper {

	@Implementation
	protected int applyPatch(String oldFilePath, String newFilePath, String patchFilePath) {
		return Patcher.applyPatch(oldFilePath, newFilePath, patchFilePath);
	}
}
