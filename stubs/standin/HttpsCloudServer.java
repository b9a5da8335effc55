/*
 * Stand-in cloud server over TLS, for the hosts that the code reaches by https:// (the backup
 * server): CloudServer with an HttpsServer. Its key and certificate (CN localhost, SAN localhost
 * and 127.0.0.1) are made at build time into target/standin-tls by keytool; the key store and its
 * password come from the system properties standin.tls.keyStore and standin.tls.keyStorePassword,
 * and the run trusts the certificate through javax.net.ssl.trustStore (both set by the pom).
 */
package standin;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class HttpsCloudServer extends CloudServer {

    public static final String KEY_STORE = "standin.tls.keyStore";
    public static final String KEY_STORE_PASSWORD = "standin.tls.keyStorePassword";

    @Override
    protected HttpServer createServer(InetSocketAddress address) throws IOException {
        HttpsServer server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        return server;
    }

    private static SSLContext serverContext() throws IOException {
        String path = System.getProperty(KEY_STORE);
        if (path == null) {
            throw new IOException("no TLS key store: set " + KEY_STORE);
        }
        char[] password = System.getProperty(KEY_STORE_PASSWORD, "").toCharArray();
        try (InputStream in = new FileInputStream(path)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
