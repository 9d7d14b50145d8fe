// Stand-in for the Minecraft server (Bukkit API): who typed a command; on the console, a player.
package org.bukkit.command;

/**
 * Declares nothing here, unlike Bukkit, where every sender has sendMessage and getName.
 */
public interface CommandSender {
}
