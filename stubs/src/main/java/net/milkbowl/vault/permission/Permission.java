/*
 * Stand-in for Vault's Permission service: only the type the plugin asks the server for.
 */
package net.milkbowl.vault.permission;

public class Permission {
}
