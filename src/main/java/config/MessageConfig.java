/*
 * Fills messages.yml in the plugin data folder with a default text for every message key that has
 * no value yet, then writes the file back. Admin edits survive because a key is only set when it
 * reads as null. Placeholders such as {PLAYER}, {LOCATION}, {WARP} and {SECOND} are stored as
 * plain text; the code that sends each message swaps in the real values with String.replace, as
 * the warp and request messages elsewhere show.
 */
package config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import app.teleport.TeleportPlugin;

public class MessageConfig {
	
	/**
	 * Reads the whole file, patches the missing keys in a local configuration object and saves it,
	 * so calling it again on a complete file rewrites the same content.
	 */
	public static void setupMessages() {
		File msgLang = new File(TeleportPlugin.getInstance().getDataFolder(), "messages.yml");
		// YamlConfiguration.loadConfiguration returns an empty configuration when the file does
		// not exist, so on a first start every check below sees null and all defaults get written.
		FileConfiguration Lang = YamlConfiguration.loadConfiguration(msgLang);
		
		// getString returns null only for an absent key, so an admin who sets a message to an
		// empty string keeps that empty text rather than the default.
		if(Lang.getString("message-playernotfound") == null) {
			Lang.set("message-playernotfound", "Player is not online !");
		}
		if(Lang.getString("message-nopermission") == null) {
			Lang.set("message-nopermission", "You dont have permission !");
		}
		if(Lang.getString("message-teleporting") == null) {
			Lang.set("message-teleporting", "Teleporting {PLAYER} to {LOCATION}'s location...");
		}
		if(Lang.getString("message-wrongcmd-tp") == null) {
			Lang.set("message-wrongcmd-tp", "/tp <player>");
		}
		if(Lang.getString("message-wrongcmd-tphere") == null) {
			Lang.set("message-wrongcmd-tphere", "/tphere <player>");
		}
		if(Lang.getString("message-wrongcmd-tpa") == null) {
			Lang.set("message-wrongcmd-tpa", "/tpa <player>");
		}
		if(Lang.getString("message-wrongcmd-tpahere") == null) {
			Lang.set("message-wrongcmd-tpahere", "/tpahere <player>");
		}
		if(Lang.getString("message-wrongcmd-tpaccept") == null) {
			Lang.set("message-wrongcmd-tpaccept", "/tpaccept");
		}
		if(Lang.getString("message-wrongcmd-tpdeny") == null) {
			Lang.set("message-wrongcmd-tpdeny", "/tpdeny");
		}
		if(Lang.getString("message-wrongcmd-teleport") == null) {
			Lang.set("message-wrongcmd-teleport", "/teleport help");
		}
		if(Lang.getString("message-wrongcmd-setwarp") == null) {
			Lang.set("message-wrongcmd-setwarp", "/setwarp <name>");
		}
		if(Lang.getString("message-wrongcmd-delwarp") == null) {
			Lang.set("message-wrongcmd-delwarp", "/delwarp <name>");
		}
		if(Lang.getString("message-wrongcmd-warp") == null) {
			Lang.set("message-wrongcmd-warp", "/warp <name>");
		}
		if(Lang.getString("message-tptoself") == null) {
			Lang.set("message-tptoself", "You cant teleport yourself !");
		}
		
		if(Lang.getString("message-requesttpa-player") == null) {
			Lang.set("message-requesttpa-player", "Send request teleport");
		}
		if(Lang.getString("message-requesttpa-target") == null) {
			// The "/n" sequences are stored literally in the YAML value; nothing in this method
			// turns them into line breaks.
			Lang.set("message-requesttpa-target", "{PLAYER} send you a teleport request to teleport to Your Location !/n/tpaccept to Accept/n/tpdeny to Decline/nThis Request will expired in {SECOND} seconds");
		}
		if(Lang.getString("message-requesttpahere-player") == null) {
			Lang.set("message-requesttpahere-player", "Send request teleport");
		}
		if(Lang.getString("message-requesttpahere-target") == null) {
			Lang.set("message-requesttpahere-target", "{PLAYER} send you a teleport request to teleport to His Location !/n/tpaccept to Accept/n/tpdeny to Decline/nThis Request will expired in {SECOND} seconds");
		}
		
		if(Lang.getString("message-accept") == null) {
			Lang.set("message-accept", "{PLAYER} accept your teleport request !");
		}
		if(Lang.getString("message-decline") == null) {
			Lang.set("message-decline", "{PLAYER} decline your teleport request !");
		}
		if(Lang.getString("message-norequest") == null) {
			Lang.set("message-norequest", "You dont have any teleport request !");
		}
		
		if(Lang.getString("message-request-accept") == null) {
			Lang.set("message-request-accept", "You accepted {PLAYER} teleport request !");
		}
		if(Lang.getString("message-request-decline") == null) {
			Lang.set("message-request-decline", "You decline {PLAYER} teleport request !");
		}
		
		if(Lang.getString("message-warp-created") == null) {
			Lang.set("message-warp-created", "{WARP} has been created !");
		}
		if(Lang.getString("message-warp-deleted") == null) {
			Lang.set("message-warp-deleted", "{WARP} has been removed !");
		}
		if(Lang.getString("message-warp-notvalid") == null) {
			Lang.set("message-warp-notvalid", "{WARP} is not valid !");
		}
		if(Lang.getString("message-warp-teleported") == null) {
			Lang.set("message-warp-teleported", "You have been teleported to {WARP} !");
		}
		if(Lang.getString("message-warp-teleporting") == null) {
			Lang.set("message-warp-teleporting", "Teleporting You to {WARP}...");
		}

        // Saving creates messages.yml if it is missing; on an IOException only the stack trace is
        // printed, and the filled-in defaults are lost because they live only in this local
        // object.
        try {
			Lang.save(msgLang);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
