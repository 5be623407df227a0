// Stand-in for the Bukkit API's CommandSender: each message it gets is printed as [name] text (see README.md).
package org.bukkit.command;

public class CommandSender {

    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Prints to standard output, whereas Bukkit delivers it to the player's chat or the console.
     */
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
