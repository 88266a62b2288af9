// Stand-in for the game's ResourceKey: the id of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
}
