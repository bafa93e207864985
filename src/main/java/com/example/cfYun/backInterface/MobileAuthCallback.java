package com.example.cfYun.backInterface;

/**
 * Receives the JSON result of getMobileAuthToken. Handed in by the host app.
 */
public interface MobileAuthCallback {
    void onResult(String result);
}
