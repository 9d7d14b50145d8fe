/*
 * Renders the same three-layer particle ring around a player as the other builds, against the
 * v1_9_R2 classes, which are written out in full because they are not imported. A timer started at
 * once repeats every 15 ticks, sends every player within radius 5 a column of three packets at
 * each of 360 points, and cancels when TeleportManager.effectActive has no entry for the player.
 */
package app.particle;

import app.teleport.TeleportPlugin;
import teleport.TeleportManager;
import app.util.EntityUtil;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CircleParticlesV1_9 {
	
	public static void spawnCircle(final net.minecraft.server.v1_9_R2.EnumParticle particle, final Player player, int duration, int data) {
		new BukkitRunnable() {
			@SuppressWarnings("unused")
			public void run() {
				Location location = player.getLocation();
				for (int i = 0; i < 360; i++) {
				Location loc = location.clone();
				loc.setY(loc.getY() + 0);
				loc.setZ(loc.getZ() + Math.cos(i) * 0.5D);
				loc.setX(loc.getX() + Math.sin(i) * 0.5D);
				// This build's constructor takes a trailing int array for particle data; an empty
				// array adds nothing to the packet.
				net.minecraft.server.v1_9_R2.PacketPlayOutWorldParticles packet1 = new net.minecraft.server.v1_9_R2.PacketPlayOutWorldParticles(particle, true, (float)loc.getX(), (float)loc.getY(), (float)loc.getZ(), 255F, 215F, 0F, 1F, 0, new int[0]);
				net.minecraft.server.v1_9_R2.PacketPlayOutWorldParticles packet2 = new net.minecraft.server.v1_9_R2.PacketPlayOutWorldParticles(particle, true, (float)loc.getX(), (float)(loc.getY() + 1), (float)loc.getZ(), 255F, 215F, 0F, 1F, 0, new int[0]);
				net.minecraft.server.v1_9_R2.PacketPlayOutWorldParticles packet3 = new net.minecraft.server.v1_9_R2.PacketPlayOutWorldParticles(particle, true, (float)loc.getX(), (float)(loc.getY() + 2), (float)loc.getZ(), 255F, 215F, 0F, 1F, 0, new int[0]);
					// The list is queried per point, which makes 1080 packet sends to each nearby
					// player on every run.
					for (Entity e : EntityUtil.getNearbyEntities(player.getLocation(), 5)) {
						if (e instanceof Player) {
							CraftPlayer p = (CraftPlayer)e;
							p.getHandle().playerConnection.sendPacket(packet1);
							p.getHandle().playerConnection.sendPacket(packet2);
							p.getHandle().playerConnection.sendPacket(packet3);
							}
					}  
				}
				// Checked only after sending, so the first burst always goes out.
				if (TeleportManager.effectActive.get(player) == null)
					cancel();
			}
		}.runTaskTimer(TeleportPlugin.getInstance(), 0L, 15L);
	}
}
