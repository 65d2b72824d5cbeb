/*
 * Runs a JDK HTTP server on the loopback address and answers each registered path with a fixed
 * HTML page, so tests read lottery pages locally instead of over the network. The server starts in
 * the constructor and stops in close, so use it in try-with-resources.
 */
package com.meltevik.tixpix;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Serves pages of the lottery sites' form on this machine, at the loopback port that
 * src/test/res's history urls name. Close it after the test.
 */
public class LotteryPages implements AutoCloseable {
    public static final int PORT = 8754;
    private final HttpServer server;

    public LotteryPages() throws IOException {
        // Binding this fixed port throws if another instance still holds it open.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.start();
    }

    /** Serves html at the path; returns the page's url. */
    public String serve(String path, String html) {
        // Registering the same path twice makes createContext throw IllegalArgumentException.
        server.createContext(path, exchange -> {
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The content length is the UTF-8 byte count, not the character count, so non-ASCII
            // pages are sent whole.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return "http://127.0.0.1:" + PORT + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
