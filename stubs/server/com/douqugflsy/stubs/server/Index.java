package com.douqugflsy.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The start: /index/init names the main screen ("screen": audit|aop|audit2|next|main) and its module codes
 * ("index_module"), with the config blocks the launcher copies (app_config, audit_config, feature_flags,
 * app_style). Seed data/init.json; -Dshell and -Dmodules=1,2,... override the screen and the codes.
 */
final class Index {
    Index(ApiServer server) {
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
