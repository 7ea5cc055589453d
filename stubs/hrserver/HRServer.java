package hrserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Scanner;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for hrsdk's server, a game's server that is not rebuilt here; it runs on this machine.
 * Its games are the icons gameN.png in its files folder, each with the video gameN.mp4;
 * big.png is the interstitials' big picture. It answers:
 * POST /advertisement/getByProduct {"productId":n}: every game as an ad of each kind;
 * POST /activate: a guid for the device info it is sent, and the newest game version it knows;
 * GET /files/name: a file of its folder.
 */
public class HRServer {
    private static final String[] KINDS = {"reward", "fullScreen", "interstitial", "type1", "type2", "type3"};
    private final HttpServer server;
    private final File files;
    // The newest version of the game that activation offers.
    public volatile int latestVersion = 1;

    public HRServer(int port, File files) throws IOException {
        this.files = files;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/advertisement/getByProduct", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    int productId = new JSONObject(body(exchange)).getInt("productId");
                    reply(exchange, 200, adList(host(exchange), productId).toString().getBytes(StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    reply(exchange, 400, e.getMessage().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.createContext("/activate", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    JSONObject request = new JSONObject(body(exchange));
                    reply(exchange, 200, activate(host(exchange), request).toString().getBytes(StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    reply(exchange, 400, e.getMessage().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(HRServer.this.files, new File(exchange.getRequestURI().getPath()).getName());
                if (file.isFile()) {
                    reply(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    reply(exchange, 404, new byte[0]);
                }
            }
        });
        server.start();
        System.out.println("HRServer: on http://127.0.0.1:" + port + ", files in " + files);
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject adList(String host, int productId) throws JSONException, IOException {
        String[] icons = files.list((dir, name) -> name.matches("game\\d+\\.png"));
        Arrays.sort(icons);
        JSONObject data = new JSONObject().put("productId", productId).put("loopAdvs", false).put("loadCount", 2);
        for (String kind : KINDS) {
            JSONArray ads = new JSONArray();
            for (int i = 0; i < icons.length; i++) {
                String game = icons[i].replace(".png", "");
                JSONObject ad = new JSONObject()
                        .put("advId", kind + "-" + game).put("planId", "plan-" + game).put("productId", productId)
                        .put("name", game).put("packageName", "stand.in." + game)
                        .put("url", host + "/files/" + game + ".png").put("introduction", game + " for product " + productId)
                        .put("icon", host + "/files/" + icons[i]).put("sort", i);
                if (kind.equals("reward") || kind.equals("fullScreen")) {
                    File video = new File(files, game + ".mp4");
                    ad.put("video", host + "/files/" + video.getName()).put("md5", md5(video)).put("closeTime", 3);
                } else if (kind.equals("interstitial")) {
                    ad.put("bigIcon", host + "/files/big.png");
                }
                ads.put(ad);
            }
            data.put(kind, ads);
        }
        System.out.println("HRServer: ad list for product " + productId + ", " + icons.length + " games of each kind");
        return new JSONObject().put("code", 0).put("data", data);
    }

    /**
     * A device keeps the guid it was given; one sent without a guid gets a new one.
     */
    private JSONObject activate(String host, JSONObject request) throws JSONException {
        JSONObject reply = new JSONObject().put("version", latestVersion)
                .put("downloadUrl", host + "/files/" + request.optString("game") + ".apk");
        JSONObject deviceInfo = request.optJSONObject("deviceInfo");
        if (deviceInfo != null) {
            String guid = deviceInfo.optString("CacheGuid", UUID.randomUUID().toString());
            reply.put("guid", guid);
        }
        System.out.println("HRServer: activation of " + request.optString("game") + " -> " + reply);
        return reply;
    }

    private static String host(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    private static String body(HttpExchange exchange) {
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(File file) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the server alone: HRServer [port [files folder]].
     */
    public static void main(String[] args) throws IOException {
        new HRServer(args.length > 0 ? Integer.parseInt(args[0]) : 9003,
                new File(args.length > 1 ? args[1] : "stubs/hrserver/files"));
    }
}
