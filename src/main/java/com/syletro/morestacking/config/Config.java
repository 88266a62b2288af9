/*
 * Holds the mod's settings as a lazily loaded singleton that Gson reads from and writes to
 * `more-stacking.json` in the config directory. The settings are a max stack size clamped to 1–99,
 * a list of blacklisted item id strings and a list of blacklisted tag id strings. Every successful
 * add or remove writes the whole file at once. `parsedTags` caches the tag strings as `TagKey`s
 * for `isBlacklistedByTag`, and each method that changes `blacklistTags` clears it so the next
 * check rebuilds it.
 */
package com.syletro.morestacking.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.syletro.MoreStacking;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemInstance;

public class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("more-stacking.json");

    private static Config instance;
    private int maxStackSize = 64;
    private List<String> blacklist = new ArrayList<>();
    private List<String> blacklistTags = new ArrayList<>();

    /**
     * Transient keeps this cache out of the JSON file. A null value means "rebuild from
     * `blacklistTags` on next use".
     */
    private transient List<TagKey<Item>> parsedTags = null;

    public Config() {}
    public int getMaxStackSize() {
        return maxStackSize;
    }
    public void setMaxStackSize(int maxStackSize) {
        // Values outside the range are pinned to its ends, e.g. 0 becomes 1 and 150 becomes 99.
        this.maxStackSize = Math.clamp(maxStackSize, 1, 99);
    }
    public boolean isBlacklisted(String itemId) {
        return blacklist.contains(itemId);
    }
    /**
     * Returns a copy, so callers such as the network payloads cannot change the stored list.
     */
    public List<String> getBlacklistItems() {
        return new ArrayList<>(blacklist);
    }
    public List<String> getBlacklistTags() {
        return new ArrayList<>(blacklistTags);
    }
    public void setBlacklistItems(List<String> items) {
        this.blacklist = new ArrayList<>(items);
    }
    public void setBlacklistTags(List<String> tags) {
        this.blacklistTags = new ArrayList<>(tags);
        this.parsedTags = null;
    }

    /**
     * Builds the `TagKey` cache on first use after a change. Strings that `Identifier.tryParse`
     * rejects are skipped without error. An empty tag list returns false before touching the
     * cache.
     */
    public boolean isBlacklistedByTag(ItemInstance stack) {
        if (blacklistTags.isEmpty()) return false;
        if (parsedTags == null) {
            parsedTags = new ArrayList<>();
            for (String tagId : blacklistTags) {
                Identifier id = Identifier.tryParse(tagId);
                if (id != null) parsedTags.add(TagKey.create(Registries.ITEM, id));
            }
        }
        for (TagKey<Item> tag : parsedTags) {
            if (stack.is(tag)) return true;
        }
        return false;
    }

    public boolean addBlacklistItem(String itemId) {
        // Duplicates are rejected, so each id appears at most once and the caller can use the
        // boolean for its message.
        if (this.blacklist.contains(itemId)) return false;
        this.blacklist.add(itemId);
        save(this);
        return true;
    }

    public boolean removeBlacklistItem(String itemId) {
        boolean isRemoved = this.blacklist.remove(itemId);
        if (isRemoved) save(this);
        return isRemoved;
    }

    public boolean addBlacklistTag(String tagId) {
        if (this.blacklistTags.contains(tagId)) return false;
        this.blacklistTags.add(tagId);
        this.parsedTags = null;
        save(this);
        return true;
    }

    public boolean removeBlacklistTag(String tagId) {
        boolean isRemoved = this.blacklistTags.remove(tagId);
        if (isRemoved) {
            this.parsedTags = null;
            save(this);
        }
        return isRemoved;
    }

    public static Config getInstance() {
        // The first call loads from disk. Later calls return the same object until `reload`
        // replaces it.
        if (instance == null) instance = load();
        return instance;
    }

    public static Config load() {
        Config config = null;
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                config = GSON.fromJson(reader, Config.class);
            } catch (IOException | JsonParseException e) {
                MoreStacking.LOGGER.error("Failed to load config", e);
            }
        }

        // Gson also yields null for an empty file, which likewise falls back to the defaults.
        if (config == null) config = getDefaultConfig();
        // Gson sets fields directly without calling the setter, so the clamp is applied again here
        // to values read from the file.
        config.setMaxStackSize(config.maxStackSize);

        // Writing back creates the file on first run and stores the clamped value and default
        // lists.
        save(config);
        return config;
    }

    public static void save(Config config) {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());

            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            MoreStacking.LOGGER.error("Failed to save config", e);
        }
    }

    /**
     * Swaps in a freshly loaded instance. Code that kept the old reference keeps seeing the old
     * values.
     */
    public static void reload() {
        instance = load();
    }

    /**
     * Built without saving. `load` saves it when it falls back to these defaults.
     */
    public static Config getDefaultConfig(){
        Config config = new Config();

        config.blacklist.add("minecraft:bundle");

        config.blacklistTags.add("minecraft:shulker_boxes");
        config.blacklistTags.add("minecraft:bundles");

        return config;
    }
}
