// Stands in for the app server's barrage WebSocket (backend replacement, see BackendServer), on
// Java-WebSocket. A socket opens with ?token= from /v1/ws/url; each progress message
// {"type":"barrage","data":"{csj_video_id, collection_id, collection_num, video_time …}"} puts the
// socket on that episode and is answered with the episode's barrages of the next 10 seconds; a
// barrage added over HTTP goes to the other sockets on its episode.
package com.elvolio.xianying.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

class BarrageSocket extends WebSocketServer {
    private final Function<String, Account> users;
    private final CountDownLatch started = new CountDownLatch(1);
    private BackendServer server;

    BarrageSocket(Function<String, Account> users) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.users = users;
        setReuseAddr(true);
        setDaemon(true);
    }

    void startAndWait() {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    void shut() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void attach(BackendServer server) {
        this.server = server;
    }

    /** Sends [text] to every socket on [episode] but those of [from]. */
    void broadcast(String episode, String text, Account from) {
        for (WebSocket ws : getConnections()) {
            if (episode.equals(ws.getAttachment()) && users.apply(token(ws)) != from) ws.send(text);
        }
    }

    private static String token(WebSocket ws) {
        String d = ws.getResourceDescriptor();
        int i = d.indexOf("token=");
        return i < 0 ? null : d.substring(i + 6).split("&")[0];
    }

    @Override
    public void onOpen(WebSocket ws, ClientHandshake handshake) {
        if (users.apply(token(ws)) == null) ws.close(1008, "token");
    }

    @Override
    public void onMessage(WebSocket ws, String message) {
        try {
            JsonObject msg = JsonParser.parseString(message).getAsJsonObject();
            if (!"barrage".equals(msg.get("type").getAsString())) return;
            JsonObject p = JsonParser.parseString(msg.get("data").getAsString()).getAsJsonObject();
            long drama = p.get("csj_video_id").getAsLong() != 0 ? p.get("csj_video_id").getAsLong() : p.get("collection_id").getAsLong();
            int episode = p.get("collection_num").getAsInt();
            ws.setAttachment(drama + ":" + episode);
            if (server != null) ws.send(server.barrageWindow(drama, episode, p.get("video_time").getAsInt()));
        } catch (RuntimeException e) {
            ws.send("{\"type\":\"error\",\"data\":\"bad message\"}");
        }
    }

    @Override
    public void onClose(WebSocket ws, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket ws, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
