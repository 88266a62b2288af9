package com.syletro;

import com.syletro.morestacking.config.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;

/** The game, started once through the launcher; each test begins with the default config, an empty hand and no screen. */
final class TestGame {
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("more-stacking.json");
    private static final List<String> OUTPUT = new ArrayList<>();
    private static Main game;

    static Main start() throws Exception {
        if (game == null) game = Main.start(OUTPUT::add);
        game.client.runTasks();
        Files.deleteIfExists(CONFIG);
        Config.reload();
        game.client.gui.setScreen(null);
        run("hold minecraft:air");
        return game;
    }

    /** Feeds lines to the launcher and returns what it printed. */
    static List<String> run(String... lines) throws Exception {
        OUTPUT.clear();
        for (String line : lines) game.handle(line);
        return List.copyOf(OUTPUT);
    }
}
