/*
 * Stand-in for the backup SDK's server (api.backup.example): HttpsCloudServer that also signs the
 * reply documents handed to replySigned as the SDK's HiCloudKey checks them, with the private key
 * that the caller makes: {"data": document, "signature": Base64 SHA256withRSA of its UTF-8 bytes}.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class BackupCloudServer extends HttpsCloudServer {

    private final PrivateKey signingKey;

    public BackupCloudServer(PrivateKey signingKey) {
        this.signingKey = signingKey;
    }

    public void replySigned(String path, String document) {
        try {
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(signingKey);
            signer.update(document.getBytes(StandardCharsets.UTF_8));
            reply(path, new JSONObject().put("data", document)
                    .put("signature", Base64.getEncoder().encodeToString(signer.sign())).toString());
        } catch (GeneralSecurityException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
