// Stand-in for Fabric Loader: finds the mods' fabric.mod.json files on the class path, applies their mixin configs, loads their texts and calls their entrypoints; the game dir is run/ under the working directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.MixinInjector;
import net.minecraft.network.chat.Component;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Path gameDir = Path.of("run").toAbsolutePath();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public static JsonObject readJson(URL url) throws Exception {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Loads every mod on the class path: mixins first, then the main entrypoints, then the client ones. */
    public void load() throws Exception {
        ClassLoader loader = FabricLoader.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = readJson(url);
            mods.add(mod);
            URL language = loader.getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (language != null) Component.loadLanguage(readJson(language));
            if (mod.has("mixins")) {
                // Only plain string entries are read, whereas a fabric.mod.json may also list a
                // mixin config as an object with config and environment keys.
                for (JsonElement config : mod.getAsJsonArray("mixins")) MixinInjector.applyConfig(config.getAsString());
            }
        }
        for (String entrypoint : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(entrypoint)) continue;
                // Only plain class names are accepted here, whereas Fabric also takes objects with
                // an adapter and a value.
                for (JsonElement name : entrypoints.getAsJsonArray(entrypoint)) {
                    Object instance = Class.forName(name.getAsString(), true, loader).getDeclaredConstructor().newInstance();
                    if (instance instanceof ModInitializer main) main.onInitialize();
                    else ((ClientModInitializer) instance).onInitializeClient();
                }
            }
        }
    }
}
