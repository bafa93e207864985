package com.example.cfYun.net;

/**
 * Receives the server's reply on the main thread: the response text, or null for a status other
 * than 200.
 */
public interface RequestListener {
    void onComplete(String data);
}
