/*
 * Sends HTTP or HTTPS POST requests over java.net connections and returns the response body as a
 * string. postBody sends a prepared string only when some header value contains "json". postForm
 * uses the same test to turn a map into either JSON or a URL-encoded form. Both hand a 200
 * response's stream to readStream. A failure while connecting, writing or reading yields the JSON
 * text with code 444 instead of an exception, while a status other than 200, or a URL that is
 * neither http nor https, yields null.
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import app.carrier.OperatorAuth;

/**
 * Holds no state, and each request opens and closes its own connection, so nothing carries over
 * between calls.
 */
public class HttpClient{
    public   HttpClient(){
    }

    /**
     * Reads the stream to its end and decodes it with the platform default charset. Both streams
     * are closed in finally even on failure. Any read error returns null rather than throwing, so
     * callers must handle a null body.
     */
    public final String readStream(InputStream inputStream) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = 0;
            // read returns -1 only at end of stream, and each pass copies just the length bytes
            // read, so a short final chunk adds no leftover buffer bytes.
            while ((length = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            result = baos.toString();

        } catch (Exception e) {
            result = null;
            return  null;
        }finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        return result;
    }
    /**
     * The body is sent only when some header value contains "json"; otherwise, including when
     * headers is null, an empty body is posted.
     */
    public String postBody(String urlString, String body, HashMap<String, String> headers) {
        String result = null;
        HttpURLConnection conn = null;
        HttpsURLConnection mHttpsURLConnection = null;
        DataOutputStream out = null;
        try {
            URL url = new URL(urlString);
            // URL reports the protocol in lower case, and the comparison is exact. Any other
            // protocol, such as ftp, skips both branches, and the method returns null without
            // sending anything.
            if (url.getProtocol().equals("http")) {
                conn = (HttpURLConnection) url.openConnection();
                // Connecting gives up after 10 seconds and each read after 30 seconds. Either
                // timeout throws into a catch and yields the 444 reply.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(30000);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setInstanceFollowRedirects(true);
                boolean hasJson = false;
                // Every header is set as given, and hasJson becomes true if any value contains the
                // lower-case text "json". "application/json;charset=utf-8" matches,
                // "application/JSON" does not. A null header value throws here, and the outer
                // catch returns the 444 reply.
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        conn.setRequestProperty(key, headers.get(key));
                        if (headers.get(key).contains("json")) {
                            hasJson = true;
                        }
                    }
                }

                // Asks the server to close the connection after this exchange, in line with the
                // disconnect in finally.
                conn.addRequestProperty("Connection", "close");
                conn.connect();
                 out = new DataOutputStream(conn.getOutputStream());
                // the body is only sent when a JSON content type was set
                String writeOut = "";
                // If hasJson is set and body is null, getBytes below throws and the 444 reply is
                // returned.
                if (hasJson) {
                    writeOut = body;
                }
                try {
                    // The body is sent as UTF-8.
                    out.write(writeOut.getBytes("UTF-8"));
                    out.flush();

                    // Only status 200 is read. Any other status, including 201 or 204, leaves
                    // result null, and the error body is never read.
                    if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {

                        InputStream inputStream = conn.getInputStream();
                        result = readStream(inputStream);
                    }
                } catch (Exception e) {
                    // Any failure while writing, reading the status or reading the body becomes
                    // code 444 with a fixed message, so callers cannot tell one cause from
                    // another.
                    JSONObject json = null;
                    try {
                        json = new JSONObject();
                        json.put("code", 444);
                        json.put("msg", "http error!请求异常");

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    return json.toString();
                } finally {
                    // finally also runs after the return in the catch above, so the output stream
                    // is closed and the connection dropped whether the request succeeded or
                    // failed.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception el) {
                            el.printStackTrace();
                        }
                    }
                    conn.disconnect();
                }
            } else if (url.getProtocol().equals("https") ) {
                mHttpsURLConnection = (HttpsURLConnection) url.openConnection();
                mHttpsURLConnection.setConnectTimeout(10000);
                mHttpsURLConnection.setReadTimeout(30000);
                mHttpsURLConnection.setDoOutput(true);
                mHttpsURLConnection.setDoInput(true);
                mHttpsURLConnection.setUseCaches(false);
                mHttpsURLConnection.setRequestMethod("POST");
                mHttpsURLConnection.setInstanceFollowRedirects(true);
                boolean hasJson = false;
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        mHttpsURLConnection.setRequestProperty(key, headers.get(key));
                        if (headers.get(key).contains("json")) {
                            hasJson = true;
                        }
                    }
                }


                mHttpsURLConnection.addRequestProperty("Connection", "close");
                mHttpsURLConnection.connect();
                 out = new DataOutputStream(mHttpsURLConnection.getOutputStream());
                String writeOut = "";
                if (hasJson) {
                    writeOut = body;
                }
                try {
                    out.write(writeOut.getBytes("UTF-8"));
                    out.flush();

                    if (mHttpsURLConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {

                        InputStream inputStream = mHttpsURLConnection.getInputStream();
                        result = readStream(inputStream);
                    }
                } catch (Exception e) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject();
                        json.put("code", 444);
                        json.put("msg", "http error!请求异常");

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    return json.toString();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception el) {
                            el.printStackTrace();
                        }
                    }
                    mHttpsURLConnection.disconnect();
                }

            }
        } catch (Exception e) {
            // This outer catch covers what fails before the inner try: a malformed URL, opening or
            // connecting the connection, the header loop, and opening the output stream.
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("code", 444);
                json.put("msg", "http error!请求异常");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return json.toString();
        }
        // Reached with a body after a 200, and with null after another status, a read failure in
        // readStream, or a protocol that matched neither branch.
        return result;
    }



    /**
     * Handles the connection like postBody but builds the body from bodys. It sends JSON from
     * OperatorAuth.toJsonString when a header value contains "json", and a URL-encoded form
     * otherwise. A null bodys on the form path throws inside the inner try and yields the 444
     * reply.
     */
    public String postForm(String urlString, HashMap<String, String> bodys, HashMap<String, String> headers) {
        String result = null;
        HttpURLConnection conn = null;
        HttpsURLConnection mHttpsURLConnection = null;
        DataOutputStream out = null;
        try {
            URL url = new URL(urlString);
            if (url.getProtocol().equals("http")) {
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(30000);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setInstanceFollowRedirects(true);
                boolean hasJson = false;
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        conn.setRequestProperty(key, headers.get(key));
                        if (headers.get(key).contains("json")) {
                            hasJson = true;
                        }
                    }
                }


                conn.addRequestProperty("Connection", "close");
                conn.connect();
                 out = new DataOutputStream(conn.getOutputStream());
                try {
                    String writeOut = null;
                    if (hasJson) {
                        writeOut = OperatorAuth.toJsonString(bodys);
                    } else {
                        // Keys and values are URL-encoded as UTF-8, and every pair ends with &. For
                        // example, {a=1, b=2} gives "a=1&b=2&" in HashMap iteration order. An
                        // empty map sends an empty body.
                        StringBuffer paramsTmp = new StringBuffer();
                        for (String key : bodys.keySet()) {
                            // String.valueOf turns a null value into the text "null", so {a=null}
                            // is sent as "a=null&".
                            paramsTmp.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(bodys.get(key)), "UTF-8") + "&");
                        }

                        writeOut = paramsTmp.toString();
                    }
                    out.write(writeOut.getBytes("UTF-8"));
                    out.flush();

                    // As in postBody, a status other than 200 leaves result null, with no 444
                    // reply.
                    if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {

                        InputStream inputStream = conn.getInputStream();
                        result = readStream(inputStream);
                    }
                } catch (Exception e) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject();
                        json.put("code", 444);
                        json.put("msg", "http error!请求异常");

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    return json.toString();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception el) {
                            el.printStackTrace();
                        }
                    }
                    conn.disconnect();
                }
            } else if (url.getProtocol().equals("https") ) {
                // HTTPS copy of the branch above, including the JSON-or-form choice, so keep both
                // in step.
                mHttpsURLConnection = (HttpsURLConnection) url.openConnection();
                mHttpsURLConnection.setConnectTimeout(10000);
                mHttpsURLConnection.setReadTimeout(30000);
                mHttpsURLConnection.setDoOutput(true);
                mHttpsURLConnection.setDoInput(true);
                mHttpsURLConnection.setUseCaches(false);
                mHttpsURLConnection.setRequestMethod("POST");
                mHttpsURLConnection.setInstanceFollowRedirects(true);
                boolean hasJson = false;
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        mHttpsURLConnection.setRequestProperty(key, headers.get(key));
                        if (headers.get(key).contains("json")) {
                            hasJson = true;
                        }
                    }
                }


                mHttpsURLConnection.addRequestProperty("Connection", "close");
                mHttpsURLConnection.connect();
                 out = new DataOutputStream(mHttpsURLConnection.getOutputStream());
                try {
                    String writeOut = null;
                    if (hasJson) {
                        writeOut = OperatorAuth.toJsonString(bodys);
                    } else {
                        // Same form encoding as the http branch, with every pair ending in &.
                        StringBuffer paramsTmp = new StringBuffer();
                        for (String key : bodys.keySet()) {
                            paramsTmp.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(bodys.get(key)), "UTF-8") + "&");
                        }
                        writeOut = paramsTmp.toString();
                    }
                    out.write(writeOut.getBytes("UTF-8"));
                    out.flush();

                    if (mHttpsURLConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {

                        InputStream inputStream = mHttpsURLConnection.getInputStream();
                        result = readStream(inputStream);
                    }
                } catch (Exception e) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject();
                        json.put("code", 444);
                        json.put("msg", "http error!请求异常");

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    return json.toString();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception el) {
                            el.printStackTrace();
                        }
                    }
                    mHttpsURLConnection.disconnect();
                }

            }
        } catch (Exception e) {
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("code", 444);
                json.put("msg", "http error!请求异常");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return json.toString();
        }
        // null here means a status other than 200, a read failure, or a protocol other than http
        // or https.
        return result;
    }
}
