/*
 * Runs a 15-tick repeating task that surrounds a player with three layers of particles, each 360
 * points at a horizontal radius of 0.5 blocks. Each layer's packets go straight to every player
 * that EntityUtil reports within radius 5, through the v1_8_R3 connection. The task cancels itself
 * when TeleportManager.effectActive returns null for the player.
 */
package app.particle;

import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;

import app.teleport.TeleportPlugin;
import teleport.TeleportManager;
import app.util.EntityUtil;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CircleParticlesV1_8 {
	
	public static void spawnCircle(final EnumParticle particle, final Player player, int duration, int data) {
		new BukkitRunnable() {
			@SuppressWarnings("unused")
			public void run() {
				Location location = player.getLocation();
				// Each pass adds one point per layer, so a run sends 360 points × 3 layers.
				for (int i = 0; i < 360; i++) {
		        Location loc = location.clone();		        
		        loc.setY(loc.getY() + 0);
		        loc.setZ(loc.getZ() + Math.cos(i) * 0.5D);
		        loc.setX(loc.getX() + Math.sin(i) * 0.5D);		        
		        PacketPlayOutWorldParticles packet1 = new PacketPlayOutWorldParticles(particle, true, (float)loc.getX(),     (float)loc.getY(), (float)loc.getZ(), 255F, 215F, 0F, 1F, 0);
		        PacketPlayOutWorldParticles packet2 = new PacketPlayOutWorldParticles(particle, true, (float)loc.getX(),(float)(loc.getY() + 1), (float)loc.getZ(), 255F, 215F, 0F, 1F, 0);
		        PacketPlayOutWorldParticles packet3 = new PacketPlayOutWorldParticles(particle, true, (float)loc.getX(),(float)(loc.getY() + 2), (float)loc.getZ(), 255F, 215F, 0F, 1F, 0); 		        
				// The nearby set is looked up from the player's current location once per point,
				// not once per run.
				for (Entity e : EntityUtil.getNearbyEntities(player.getLocation(), 5)) {
					if (e instanceof Player) {
						CraftPlayer p = (CraftPlayer)e;
						p.getHandle().playerConnection.sendPacket(packet1);
						p.getHandle().playerConnection.sendPacket(packet2);
						p.getHandle().playerConnection.sendPacket(packet3);
					}
				}  
				}
				// The task keeps running for as long as the map holds a value for this player.
				if (TeleportManager.effectActive.get(player) == null)
					cancel();
			}
		}.runTaskTimer(TeleportPlugin.getInstance(), 0L, 15L);
	}
}
