/*
 * Stand-in for the Bukkit server API's Command: what a command's executor is handed.
 */
package org.bukkit.command;

public abstract class Command {
}
