/*
 * STAND-IN for the Gradio speech server that ServerSpeechRecognizer calls; it is not a recogniser.
 * No served package recognises zh-CN speech, so this small HTTPS server answers only what the app
 * calls, on speech.example:443 (stubs/hosts points that name at this machine):
 *   POST /chat/gradio_api/call/speech_recognition  {"data":[<JSON string of Base64 PCM chunks>,"zh-CN"]}
 *        -> {"event_id":...}
 *   GET  /chat/gradio_api/call/speech_recognition/<event_id>  -> an event stream whose last data line
 *        is ["<text>"]
 * The text is computed from the audio it got (16 kHz 16-bit mono): how many seconds of it are loud,
 * and empty where nothing is, as a recogniser that heard nothing. Its certificate is the key store
 * that the JVM trusts (javax.net.ssl.trustStore, made by build/android.sh).
 */
package speech;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SpeechServer {
    private static final String PATH = "/chat/gradio_api/call/speech_recognition";
    private static final double LOUD_RMS = 500.0;
    private static final int BYTES_PER_SECOND = 32000;

    private final HttpsServer server;
    private final Map<String, String> texts = new ConcurrentHashMap<>();

    private SpeechServer() throws IOException, GeneralSecurityException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("speech.example", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext(PATH, this::handle);
    }

    public static SpeechServer start() throws IOException, GeneralSecurityException {
        SpeechServer speech = new SpeechServer();
        speech.server.start();
        return speech;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text;
        if (exchange.getRequestMethod().equals("POST") && path.equals(PATH)) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // the strings of {"data":[chunks,"zh-CN"]} are: data, chunks, zh-CN
            String eventId = UUID.randomUUID().toString();
            texts.put(eventId, transcribe(strings(strings(body).get(1))));
            reply(exchange, "application/json", "{\"event_id\":\"" + eventId + "\"}");
        } else if (exchange.getRequestMethod().equals("GET")
                && (text = texts.remove(path.substring(path.lastIndexOf('/') + 1))) != null) {
            reply(exchange, "text/event-stream", "event: complete\ndata: [\"" + text + "\"]\n\n");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    /** Seconds of loud audio, counted in the chunks (one read each) whose RMS passes LOUD_RMS. */
    private static String transcribe(List<String> chunks) {
        long loudBytes = 0;
        for (String chunk : chunks) {
            byte[] pcm = Base64.getDecoder().decode(chunk);
            double sum = 0;
            for (int i = 0; i + 1 < pcm.length; i += 2) {
                short sample = (short) ((pcm[i + 1] << 8) | (pcm[i] & 0xFF));
                sum += (double) sample * sample;
            }
            if (pcm.length > 1 && Math.sqrt(sum / (pcm.length / 2)) > LOUD_RMS) {
                loudBytes += pcm.length;
            }
        }
        return loudBytes == 0 ? "" : String.format(Locale.ROOT, "语音%.1f秒", (double) loudBytes / BYTES_PER_SECOND);
    }

    /** The string literals of a JSON text, in order, with their escapes (\" \\ \/) undone. */
    private static List<String> strings(String json) {
        List<String> strings = new ArrayList<>();
        StringBuilder literal = null;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (literal == null) {
                if (c == '"') {
                    literal = new StringBuilder();
                }
            } else if (c == '\\') {
                literal.append(json.charAt(++i));
            } else if (c == '"') {
                strings.add(literal.toString());
                literal = null;
            } else {
                literal.append(c);
            }
        }
        return strings;
    }

    private static void reply(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
