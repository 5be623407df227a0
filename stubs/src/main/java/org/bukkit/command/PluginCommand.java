// Stand-in for the Bukkit API's PluginCommand (see README.md).
package org.bukkit.command;

public class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** When the executor returns false, the sender also gets the usage, <command> being the label typed. */
    public void execute(CommandSender sender, String label, String[] args) {
        // No permission check here, unlike Bukkit, which tests the command's permission before
        // calling the executor.
        if (!executor.onCommand(sender, this, label, args) && usage != null) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
