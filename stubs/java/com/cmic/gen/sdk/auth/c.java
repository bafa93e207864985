// Stand-in for the CM carrier SDK's class c (the real SDK isn't served by any registry here):
// only the debug switch, which makes GenAuthnHelper log every answer it sends.
package com.cmic.gen.sdk.auth;

public class c {

    static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }
}
