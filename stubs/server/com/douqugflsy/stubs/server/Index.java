package com.douqugflsy.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The start: /index/init names the main screen ("screen": audit|aop|audit2|next|main) and its module codes
 * ("index_module"), with the config blocks the launcher copies (app_config, audit_config, feature_flags,
 * app_style). Seed data/init.json; -Dshell and -Dmodules=1,2,... override the screen and the codes.
 * /index/get_version: the update package (data/version.json) when its version is newer than the "version" the
 * app sends.
 */
public final class Index {
    /** The newest app version; a test may set it. */
    public int versionCode;
    private String apkUrl;

    Index(ApiServer server) {
        JsonObject version = ApiServer.seed("version").getAsJsonObject();
        versionCode = version.get("version_code").getAsInt();
        server.registerPath("/index/get_version", c -> {
            JsonObject data = new JsonObject();
            if (versionCode > c.num("version", 0)) {
                if (apkUrl == null) {
                    apkUrl = server.keep(version.get("apk").getAsString().getBytes(StandardCharsets.UTF_8));
                }
                data.addProperty("downloadUrl", apkUrl);
                data.addProperty("UPDATE_IMAGE_URL", version.get("UPDATE_IMAGE_URL").getAsString());
            }
            return ApiServer.ok(data);
        });
        server.registerPath("/index/init", c -> {
            JsonObject data = ApiServer.seed("init").getAsJsonObject();
            JsonObject modules = data.remove("modules").getAsJsonObject();
            String screen = System.getProperty("shell", data.get("screen").getAsString());
            data.addProperty("screen", screen);
            JsonArray codes = modules.has(screen) ? modules.getAsJsonArray(screen) : new JsonArray();
            String set = System.getProperty("modules");
            if (set != null) {
                codes = new JsonArray();
                for (String code : set.split(",")) if (!code.trim().isEmpty()) codes.add(code.trim());
            }
            data.add("index_module", codes);
            return ApiServer.ok(data);
        });
    }
}
