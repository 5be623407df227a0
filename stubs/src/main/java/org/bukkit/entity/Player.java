// Stand-in for the Bukkit API's Player (see README.md).
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    private final boolean op;

    public Player(String name, boolean op) {
        super(name);
        this.op = op;
    }

    public boolean isOp() {
        return op;
    }

    /** Operators hold every node, others none, as for a node that no plug-in declares. */
    public boolean hasPermission(String node) {
        return op;
    }
}
