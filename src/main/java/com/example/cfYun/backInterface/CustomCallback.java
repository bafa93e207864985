package com.example.cfYun.backInterface;

/**
 * Receives the JSON result of preLogin and getToken. Handed in by the host app.
 */
public interface CustomCallback {
    void onResult(String result);
}
