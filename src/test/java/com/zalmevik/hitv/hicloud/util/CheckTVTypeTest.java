package com.zalmevik.hitv.hicloud.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class CheckTVTypeTest {

	@Test
	public void modelIsTakenFromTheDevicePrefixThenTheOsVersionProperty() {
		assertFalse(CheckTVType.isViddaTV());

		ShadowSystemProperties.override("ro.product.hitdeviceprefix", "861003009000" + "XYZ" + "000000703");
		assertTrue(CheckTVType.isVidda2());
		assertFalse(CheckTVType.isVidda1());
		assertFalse(CheckTVType.isVidda4());
		assertTrue(CheckTVType.isViddaTV());

		ShadowSystemProperties.override("ro.product.hitdeviceprefix", "861003009000" + "XYZ" + "000000706");
		assertTrue(CheckTVType.isVidda2());

		ShadowSystemProperties.override("ro.product.hitdeviceprefix", "861003009000" + "XYZ" + "00000070");
		assertFalse(CheckTVType.isViddaTV());

		ShadowSystemProperties.override("ro.product.vidaa.version", "5.1");
		assertTrue(CheckTVType.isVidda5());
		assertFalse(CheckTVType.isVidda4());
		assertTrue(CheckTVType.isViddaTV());
	}
}
