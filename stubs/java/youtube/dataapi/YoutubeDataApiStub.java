/*
 * Stand-in for the YouTube Data API v3 server (https://www.googleapis.com/youtube/v3/...), which
 * the app's YoutubeVideo screens call through WebClient. It serves, on 127.0.0.1 only, the three
 * calls the app makes: search (channelId, order=date, maxResults, pageToken), playlists
 * (channelId) and playlistItems (playlistId), computed from a JSON data file of channels, their
 * videos and playlists (stubs/youtube-data.json), plus a plain generated thumbnail per video.
 * Point the app at it with the system property youtube.api.base=http://127.0.0.1:PORT.
 *
 * Run: java -cp <classes + gson> youtube.dataapi.YoutubeDataApiStub [port] [data file]
 */
package youtube.dataapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class YoutubeDataApiStub {

    private static final String VIDEO_THUMB = "/vi/";

    private final HttpServer server;
    private final JsonArray channels;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private YoutubeDataApiStub(HttpServer server, JsonArray channels) {
        this.server = server;
        this.channels = channels;
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) with the videos of dataFile. */
    public static YoutubeDataApiStub start(int port, Path dataFile) throws IOException {
        JsonArray channels;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            channels = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("channels");
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        YoutubeDataApiStub stub = new YoutubeDataApiStub(server, channels);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    /** The address that replaces https://www.googleapis.com, e.g. http://127.0.0.1:8089. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Every request received so far, as path?query, in order. */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/youtube-data.json");
        YoutubeDataApiStub stub = start(port, data);
        System.out.println("YouTube Data API stand-in on " + stub.baseUrl() + " serving " + data);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        Map<String, String> params = parseQuery(query);
        try {
            if (path.startsWith(VIDEO_THUMB)) {
                sendThumbnail(exchange, path.substring(VIDEO_THUMB.length()));
            } else if (path.equals("/youtube/v3/search")) {
                send(exchange, 200, search(params));
            } else if (path.equals("/youtube/v3/playlists")) {
                send(exchange, 200, playlists(params));
            } else if (path.equals("/youtube/v3/playlistItems")) {
                send(exchange, 200, playlistItems(params));
            } else {
                send(exchange, 404, error(404, "notFound", "Not Found"));
            }
        } catch (ApiError e) {
            send(exchange, e.code, error(e.code, e.reason, e.getMessage()));
        }
    }

    /** Videos of the channel (all channels when none is named), newest first when order=date. */
    private JsonObject search(Map<String, String> params) {
        String channelId = params.get("channelId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement c : channels) {
            JsonObject channel = c.getAsJsonObject();
            if (channelId == null || channelId.equals(channel.get("id").getAsString())) {
                for (JsonElement v : channel.getAsJsonArray("videos")) {
                    found.add(v.getAsJsonObject());
                }
            }
        }
        // Any other order, such as the real default relevance, keeps the data file's order.
        if ("date".equals(params.get("order"))) {
            found.sort((a, b) -> b.get("publishedAt").getAsString().compareTo(a.get("publishedAt").getAsString()));
        }
        // Results hold videos only, where the real search also returns channels and playlists
        // unless type=video is asked for.
        return page("youtube#searchListResponse", found, params, (video, index) -> {
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", video.get("id").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#searchResult");
            item.add("id", id);
            item.add("snippet", snippet(video, video.get("id").getAsString()));
            return item;
        });
    }

    private JsonObject playlists(Map<String, String> params) throws ApiError {
        String channelId = required(params, "channelId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement c : channels) {
            JsonObject channel = c.getAsJsonObject();
            if (channelId.equals(channel.get("id").getAsString())) {
                for (JsonElement p : channel.getAsJsonArray("playlists")) {
                    found.add(p.getAsJsonObject());
                }
            }
        }
        return page("youtube#playlistListResponse", found, params, (playlist, index) -> {
            JsonArray videoIds = playlist.getAsJsonArray("videoIds");
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlist");
            item.addProperty("id", playlist.get("id").getAsString());
            // A playlist shows the thumbnail of its first video.
            item.add("snippet", snippet(playlist, videoIds.size() > 0 ? videoIds.get(0).getAsString() : ""));
            return item;
        });
    }

    private JsonObject playlistItems(Map<String, String> params) throws ApiError {
        String playlistId = required(params, "playlistId");
        for (JsonElement c : channels) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("playlists")) {
                JsonObject playlist = p.getAsJsonObject();
                if (!playlistId.equals(playlist.get("id").getAsString())) {
                    continue;
                }
                Map<String, JsonObject> videos = new HashMap<>();
                for (JsonElement v : c.getAsJsonObject().getAsJsonArray("videos")) {
                    videos.put(v.getAsJsonObject().get("id").getAsString(), v.getAsJsonObject());
                }
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement id : playlist.getAsJsonArray("videoIds")) {
                    JsonObject video = videos.get(id.getAsString());
                    if (video != null) {
                        found.add(video);
                    }
                }
                return page("youtube#playlistItemListResponse", found, params, (video, index) -> {
                    JsonObject resourceId = new JsonObject();
                    resourceId.addProperty("kind", "youtube#video");
                    resourceId.addProperty("videoId", video.get("id").getAsString());
                    JsonObject snippet = snippet(video, video.get("id").getAsString());
                    snippet.addProperty("playlistId", playlistId);
                    snippet.addProperty("position", index);
                    snippet.add("resourceId", resourceId);
                    JsonObject item = new JsonObject();
                    item.addProperty("kind", "youtube#playlistItem");
                    // Item ids are playlistId.position, not the opaque ids the real API gives.
                    item.addProperty("id", playlistId + "." + index);
                    item.add("snippet", snippet);
                    return item;
                });
            }
        }
        throw new ApiError(404, "playlistNotFound",
                "The playlist identified with the request's playlistId parameter cannot be found.");
    }

    private interface ItemMaker {
        JsonObject make(JsonObject entry, int index);
    }

    /**
     * One page of entries: maxResults (default 5) from the offset named by pageToken, with
     * nextPageToken while more remain.
     */
    private JsonObject page(String kind, List<JsonObject> entries, Map<String, String> params, ItemMaker maker) {
        // maxResults is not held to the real API's range of 0 to 50.
        int max = params.containsKey("maxResults") ? Integer.parseInt(params.get("maxResults")) : 5;
        String token = params.get("pageToken");
        // Page tokens are P plus the offset, not opaque strings: with 12 entries and 5 per page,
        // P5 gives entries 5 to 9 and a nextPageToken of P10, and P10 gives the last two and no
        // token.
        int offset = token == null || token.isEmpty() ? 0 : Integer.parseInt(token.substring(1));
        int end = Math.min(offset + max, entries.size());
        JsonArray items = new JsonArray();
        for (int i = offset; i < end; i++) {
            items.add(maker.make(entries.get(i), i));
        }
        JsonObject pageInfo = new JsonObject();
        // totalResults is the exact count, where the real search reports an estimate.
        pageInfo.addProperty("totalResults", entries.size());
        pageInfo.addProperty("resultsPerPage", max);
        JsonObject response = new JsonObject();
        response.addProperty("kind", kind);
        // No prevPageToken is ever given, unlike the real API on later pages.
        if (end < entries.size()) {
            response.addProperty("nextPageToken", "P" + end);
        }
        response.add("pageInfo", pageInfo);
        response.add("items", items);
        return response;
    }

    /**
     * The snippet carries only publishedAt, title and a medium thumbnail (playlistItems adds
     * playlistId, position and resourceId), fewer fields than the real one, which also has a
     * description and channelId.
     */
    private JsonObject snippet(JsonObject entry, String thumbnailVideoId) {
        JsonObject medium = new JsonObject();
        // Thumbnails are served by this server under /vi/, not by YouTube's image host.
        medium.addProperty("url", baseUrl() + VIDEO_THUMB + thumbnailVideoId + "/mqdefault.jpg");
        medium.addProperty("width", 320);
        medium.addProperty("height", 180);
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("medium", medium);
        JsonObject snippet = new JsonObject();
        snippet.addProperty("publishedAt", entry.get("publishedAt").getAsString());
        snippet.addProperty("title", entry.get("title").getAsString());
        snippet.add("thumbnails", thumbnails);
        return snippet;
    }

    /** A 320x180 JPEG in one colour taken from the video id. */
    private void sendThumbnail(HttpExchange exchange, String rest) throws IOException {
        String videoId = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(videoId.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        sendBytes(exchange, 200, out.toByteArray());
    }

    private static String required(Map<String, String> params, String name) throws ApiError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, "missingRequiredParameter", "No filter selected. Expected one of: " + name);
        }
        return value;
    }

    private static JsonObject error(int code, String reason, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("reason", reason);
        detail.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        sendBytes(exchange, code, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class ApiError extends Exception {
        final int code;
        final String reason;

        ApiError(int code, String reason, String message) {
            super(message);
            this.code = code;
            this.reason = reason;
        }
    }
}
