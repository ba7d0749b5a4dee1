/*
 * Stand-in for Vault's Economy service: only the type the plugin names.
 */
package net.milkbowl.vault.economy;

public interface Economy {
}
