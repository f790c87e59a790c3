/*
 * Stand-in for the app's content server, which can't be had here. A small HTTP server on
 * 127.0.0.1:80 that answers the two requests the live screens make, from the data files in one
 * folder (stubs/api):
 *   GET /Phone/live               the category map, as live.json holds it;
 *   GET /Phone/liveinfo/id/<id>   [channel] with that channel's schedule from liveinfo.json, its
 *                                 days dated from today on; 404 for an unknown id.
 * stubs/hosts, given to the JVM as -Djdk.net.hosts.file, points the hosts that the app's URLs
 * name at this machine.
 */
package com.nornezo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ApiServer {

    public static final int PORT = 80;
    private static final String LIVE_DETAIL = "/Phone/liveinfo/id/";

    private static HttpServer sServer;
    private static File sDataDir;

    /**
     * Starts the server on the first call; every call sets the folder that the replies are read
     * from.
     */
    public static synchronized void start(File dataDir) throws IOException {
        sDataDir = dataDir;
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
            sServer.createContext("/Phone/", ApiServer::handle);
            sServer.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = null;
        if ("/Phone/live".equals(path)) {
            body = read("live.json");
        } else if (path.startsWith(LIVE_DETAIL)) {
            body = schedule(path.substring(LIVE_DETAIL.length()));
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(sDataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** The channel's days, the first dated today, in the form the app's LiveDetailDO reads. */
    private static String schedule(String id) throws IOException {
        JsonObject channel = new JsonParser().parse(read("liveinfo.json")).getAsJsonObject().getAsJsonObject(id);
        if (channel == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        JsonObject foreshow = new JsonObject();
        for (JsonElement programmes : channel.getAsJsonArray("days")) {
            foreshow.add(format.format(day.getTime()), programmes);
            day.add(Calendar.DATE, 1);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id);
        reply.add("name", channel.get("name"));
        reply.add("foreshow", foreshow);
        JsonArray replies = new JsonArray();
        replies.add(reply);
        return replies.toString();
    }
}
