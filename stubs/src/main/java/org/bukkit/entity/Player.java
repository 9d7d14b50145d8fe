// Stand-in for the Minecraft server (Bukkit API): a player of the stand-in console. What it receives
// is printed as it arrives and kept in received.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;
import net.minecraft.server.EntityPlayer;

public class Player extends Entity implements CommandSender {

	private final String name;
	public final EntityPlayer handle = new EntityPlayer();
	public final List<String> received = new ArrayList<>();
	public boolean op, online = true;
	public float exp;
	public String title, subtitle;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() { return name; }
	public boolean isOp() { return op; }
	public boolean isOnline() { return online; }
	public float getExp() { return exp; }
	public void setExp(float exp) { this.exp = exp; }

	/** As a permission that defaults to op. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String text) {
		receive("", text);
	}

	/** A null line keeps what it showed. */
	public void sendTitle(String title, String subtitle) {
		if (title != null) receive(" title", this.title = title);
		if (subtitle != null) receive(" subtitle", this.subtitle = subtitle);
	}

	/**
	 * Returns nothing and fires no teleport event, unlike Bukkit, where teleport returns a boolean
	 * and raises PlayerTeleportEvent.
	 */
	public void teleport(Location to) {
		location = to.clone();
		receive(" teleported", to.toString());
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		public void sendMessage(BaseComponent... components) {
			receive("", ComponentSerializer.toString(components));
		}
	}

	private void receive(String kind, String text) {
		received.add(text);
		System.out.println("[" + name + kind + "] " + text);
	}
}
