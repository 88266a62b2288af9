// Stand-in for the game's PermissionSet: the permissions a command source holds.
package net.minecraft.server.permissions;

@FunctionalInterface
public interface PermissionSet {
    boolean hasPermission(Permission permission);
}
