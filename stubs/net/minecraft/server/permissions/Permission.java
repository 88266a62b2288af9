// Stand-in for the game's Permission: one permission a command source may hold.
package net.minecraft.server.permissions;

public record Permission(String id) {
}
