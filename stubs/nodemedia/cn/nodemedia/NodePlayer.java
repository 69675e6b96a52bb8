// Stand-in for NodeMedia's live-video player, written from this app's calls: start() opens a connection to the stream's host and reports 1101 (connecting), then 1102 (answered) or 1103 (failed); stop() closes it. No video is decoded.
package cn.nodemedia;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class NodePlayer {

    private NodePlayerView playerView;
    private String inputUrl;
    private NodePlayerDelegate delegate;
    private volatile Socket socket;
    private volatile boolean playing;
    private boolean audioEnable = true;

    public NodePlayer(Context context) {
    }

    public void setPlayerView(NodePlayerView view) {
        playerView = view;
    }

    public void setInputUrl(String url) {
        inputUrl = url;
    }

    public void setAudioEnable(boolean audioEnable) {
        this.audioEnable = audioEnable;
    }

    public void setNodePlayerDelegate(NodePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean isPlaying() {
        return playing;
    }

    public synchronized void start() {
        if (playing || inputUrl == null) return;
        playing = true;
        final Socket s = new Socket();
        socket = s;
        new Thread(() -> {
            event(1101, "connecting");
            Uri uri = Uri.parse(inputUrl);
            try {
                s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : defaultPort(uri.getScheme())), 10000);
                event(1102, "connected");
            } catch (IOException | RuntimeException e) {
                playing = false;
                event(1103, "connection failed: " + e.getMessage());
            }
        }, "NodePlayer").start();
    }

    public synchronized void stop() {
        closeSocket();
        playing = false;
    }

    public synchronized void release() {
        closeSocket();
        playing = false;
        delegate = null;
        playerView = null;
    }

    private void closeSocket() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void event(int code, String msg) {
        NodePlayerDelegate d = delegate;
        if (d != null) d.onEventCallback(this, code, msg);
    }

    private static int defaultPort(String scheme) {
        if ("rtsp".equalsIgnoreCase(scheme)) return 554;
        if ("http".equalsIgnoreCase(scheme)) return 80;
        if ("https".equalsIgnoreCase(scheme)) return 443;
        return 1935;
    }
}
