package com.bradalor.hiphone.databackup.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;

public class HiCloudKeyTest {

    @Test
    public void signedReplyIsReturnedAndAlteredOrForeignOneRefused() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair server = generator.generateKeyPair();
        System.setProperty(HiCloudKey.PUBLIC_KEY_PROPERTY,
                Base64.getEncoder().encodeToString(server.getPublic().getEncoded()));
        String data = "{\"response\":{\"resultCode\":\"0\",\"number\":3}}";
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(server.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        JSONObject signed = new JSONObject().put("data", data)
                .put("signature", Base64.getEncoder().encodeToString(signer.sign()));

        assertEquals(data, HiCloudKey.verifySignatureJson(signed.toString(),
                HiCloudKey.getPublicKey()));

        JSONObject altered = new JSONObject(signed.toString()).put("data",
                data.replace("3", "4"));
        try {
            HiCloudKey.verifySignatureJson(altered.toString(), HiCloudKey.getPublicKey());
            fail("altered reply accepted");
        } catch (SecurityException expected) {
        }
        try {
            HiCloudKey.verifySignatureJson(signed.toString(),
                    generator.generateKeyPair().getPublic());
            fail("reply accepted under another key");
        } catch (SecurityException expected) {
        }
        System.clearProperty(HiCloudKey.PUBLIC_KEY_PROPERTY);
    }
}
