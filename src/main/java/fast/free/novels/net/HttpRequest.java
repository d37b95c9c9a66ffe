/*
 * Sends one blocking HTTP POST with a UTF-8 body and gathers the UTF-8 response body into a single
 * string, catching any exception and printing its stack trace.
 */
package fast.free.novels.net;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求
 */
public class HttpRequest {

    /**
     * POSTs param as the body and returns the answer's body, or "" when the request fails.
     */
    public static String sendPost(String url, String param) {
        StringBuilder result = new StringBuilder();
        try {
            // setDoOutput(true) has to be set before getOutputStream can be used to write the
            // request body.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(param.getBytes("UTF-8"));
            out.close();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            // readLine drops line breaks, so a body "a\nb" comes back as "ab". If an exception is
            // thrown, the lines already appended are still returned.
            while ((line = in.readLine()) != null) {
                result.append(line);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
