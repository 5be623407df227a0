// Stand-in for the Bukkit API's Command (see README.md).
package org.bukkit.command;

/**
 * Empty here, unlike Bukkit's Command, which carries the name, usage, aliases and permission.
 */
public abstract class Command {
}
