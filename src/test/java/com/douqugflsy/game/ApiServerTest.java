/*
 * Sends login requests to a local ApiServer over HTTP, packed in the app's layered format, and
 * checks the JSON answer for a right and a wrong password.
 */
package com.douqugflsy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.douqugflsy.stubs.server.ApiServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.network.utils.DeviceInfoUtils;
import com.quavizo.app.network.utils.EncryptUtils;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/** The stand-in reads a request in the app's format (ApiRequest.buildParams) and checks the password. */
public class ApiServerTest {

    @Test
    public void loginRightAndWrongPassword() throws Exception {
        // The resource block closes the server even when an assertion fails.
        try (ApiServer server = new ApiServer()) {
            JsonObject ok = login(server, "123456");
            assertEquals("ok", ok.get("state").getAsString());
            assertEquals(10001, ok.getAsJsonObject("data").get("uid").getAsInt());
            assertFalse(ok.getAsJsonObject("data").get("token").getAsString().isEmpty());
            // This password holds a space, an '&' and a '+'. Any lost encoding layer would split
            // or change the form fields, so the expected 密码错误 answer shows that the request was
            // still read through to the password check.
            JsonObject wrong = login(server, "12 34&5+");
            assertEquals("fail", wrong.get("state").getAsString());
            assertEquals("密码错误", wrong.get("msg").getAsString());
        }
    }

    private static JsonObject login(ApiServer server, String password) throws Exception {
        // TreeMap keeps its keys sorted, so they are iterated as api, password, username.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "login");
        params.put("username", "test01");
        params.put("password", password);
        // Writing a new value under an existing key is not a structural change, so the loop may do
        // it while iterating the key set.
        for (String key : params.keySet()) params.put(key, URLEncoder.encode(params.get(key), "UTF-8"));
        // Each value is URL-encoded, the joined string is encrypted, and the cipher text is
        // URL-encoded here and again when the body is written.
        String data = URLEncoder.encode(EncryptUtils.encrypt(DeviceInfoUtils.toQueryString(params)), "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
