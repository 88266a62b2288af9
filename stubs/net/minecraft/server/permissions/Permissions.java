// Stand-in for the game's Permissions: the permission that operators' commands need.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final Permission COMMANDS_GAMEMASTER = new Permission("commands/gamemaster");
}
