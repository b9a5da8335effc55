package com.zalmevik.hitv.hicloud.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.RequestSigner;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class PandoraApiServiceTest {
	private CloudServer server;

	@Before
	public void setUp() throws Exception {
		server = new CloudServer().start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void signedRequestReachesTheServerAndOnlyASignedReplyComesBack() {
		String body = "{\"response\":{\"resultCode\":0,\"modules\":[1,2]}}";
		String sign = RequestSigner.sign(body, RequestSigner.getDefaultKey());
		String signed = body.substring(0, body.length() - 2) + ",\"signature\":\"" + sign + "\"}}";
		server.reply("/pandoraapi/homepage", signed);
		server.reply("/pandoraapi/modulecontent", body);

		HiSDKInfo info = new HiSDKInfo();
		info.setDomainName(server.getHost());
		info.setVersion("2.0");
		PandoraApiService service = PandoraApiService.getInstance(info);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("homepageId", "7 a");

		assertEquals(signed, service.getHomePage(params));
		Map<String, String> sent = server.lastRequest("/pandoraapi/homepage").params();
		assertEquals("7 a", sent.get("homepageId"));
		assertEquals("2.0", sent.get("version"));
		String sentSign = sent.remove("sign");
		assertEquals(RequestSigner.sign(RequestSigner.signData(sent), RequestSigner.getDefaultKey()), sentSign);

		assertTrue(service.getModuleContent(null).contains("\"errorCode\":\"900001\""));
	}
}
