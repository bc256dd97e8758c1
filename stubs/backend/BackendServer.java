package backend;

import com.telmeno.core.base.utils.FileUtil;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DecodeUtils;

/**
 * Stand-in for the app's backend (an outside server): a small HTTP server on 127.0.0.1 that answers the
 * project's own protocol. A posted body (plain JSON, or EncodeUtils' encoding, maybe gzipped) carries its data
 * under the wrapper key; the data is kept per function (the URL path without its timestamp) and every reply,
 * posted or fetched, is the status with the function's kept data, in the encoding the request used.
 * It reads any header line, the empty-named common header too. The bid functions are BidExchange's.
 * A path naming a file (with an extension, as the version config) is a plain file: what was last put or posted
 * there, as it is; nothing there gives 404.
 */
public class BackendServer implements Closeable {
    // the project's key names (hidden, as in NetSeverUtils and StarbabaJsonObjectRequest)
    private static final String WRAP = DecodeUtils.decode("");
    private static final String STATUS = DecodeUtils.decode("");
    private static final String MSG = DecodeUtils.decode("");
    private static final String DATA = DecodeUtils.decode("");

    private final ServerSocket serverSocket;
    private final String host;
    private final Map<String, Object> kept = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Listens on the port of the given host URL (the app's backend host setting). */
    public BackendServer(String host) throws IOException {
        this.host = host;
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), URI.create(host).getPort()));
        Thread thread = new Thread(this::serve, "backend");
        thread.setDaemon(true);
        thread.start();
    }

    /** What was last posted to a function (its URL path without the timestamp). */
    public Object kept(String function) {
        return kept.get(function);
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                answer(socket);
            } catch (Exception ignored) {
            }
        }
    }

    private void answer(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        String[] requestLine = readLine(in).split(" ");
        int length = 0;
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        byte[] body = new byte[length];
        in.readFully(body);
        String path = requestLine[1].replaceAll("\\?.*$", "");
        if (path.matches(".*/[^/]+\\.\\w+")) {
            if (length > 0) {
                files.put(path, body);
            }
            byte[] file = files.get(path);
            reply(socket, file != null ? "200 OK" : "404 Not Found", file != null ? file : new byte[0]);
            return;
        }
        String function = path.replaceAll("\\d+$", "");
        boolean encoded = false;
        JSONObject reply = new JSONObject();
        try {
            if (length > 0) {
                String text = FileUtil.getUnZipString(body);
                encoded = !text.trim().startsWith("{");
                Object data = new JSONObject(encoded ? EncodeUtils.decode(text) : text).opt(WRAP);
                if (data != null) {
                    kept.put(function, data);
                }
            }
            Object bid = BidExchange.answer(host, requestLine[1], kept.get(function));
            reply.put(STATUS, 0);
            reply.putOpt(DATA, bid != null ? bid : kept.get(function));
        } catch (Exception e) {
            reply.put(MSG, String.valueOf(e.getMessage()));
            reply.put(STATUS, -1);
        }
        String text = encoded ? EncodeUtils.encode(reply.toString()) : reply.toString();
        reply(socket, "200 OK", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(Socket socket, String status, byte[] bytes) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
