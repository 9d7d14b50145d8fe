/*
 * Every 15 ticks, sends players near the given player a ring of 360 particle points at 0.5 blocks
 * out, repeated at foot level and one and two blocks higher. It is built on the v1_11_R1 internal
 * classes and stops once TeleportManager.effectActive has nothing for the player.
 */
package app.particle;

import net.minecraft.server.v1_11_R1.EnumParticle;
import net.minecraft.server.v1_11_R1.PacketPlayOutWorldParticles;

import app.teleport.TeleportPlugin;
import teleport.TeleportManager;
import app.util.EntityUtil;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CircleParticlesV1_11 {
	public static void spawnCircle(final EnumParticle particle, final Player player, int duration, int data) {
		new BukkitRunnable() {
			@SuppressWarnings("unused")
			public void run() {
				// The centre is read again on every run, so the rings follow the player as they
				// move.
				Location location = player.getLocation();
				for (int i = 0; i < 360; i++) {
		        Location loc = location.clone();		        
		        loc.setY(loc.getY() + 0);
		        loc.setZ(loc.getZ() + Math.cos(i) * 0.5D);
		        loc.setX(loc.getX() + Math.sin(i) * 0.5D);		        
		        // All three packets use the same X and Z and differ only in Y (+0, +1, +2), which
		        // makes a short column at each point.
		        PacketPlayOutWorldParticles packet1 = new PacketPlayOutWorldParticles(particle, true, (float)loc.getX(),     (float)loc.getY(), (float)loc.getZ(), 255F, 215F, 0F, 1F, 0);
		        PacketPlayOutWorldParticles packet2 = new PacketPlayOutWorldParticles(particle, true, (float)loc.getX(),(float)(loc.getY() + 1), (float)loc.getZ(), 255F, 215F, 0F, 1F, 0);
		        PacketPlayOutWorldParticles packet3 = new PacketPlayOutWorldParticles(particle, true, (float)loc.getX(),(float)(loc.getY() + 2), (float)loc.getZ(), 255F, 215F, 0F, 1F, 0); 		        
				for (Entity e : EntityUtil.getNearbyEntities(player.getLocation(), 5)) {
					if (e instanceof Player) {
						// The cast works only when the Player is backed by this build's
						// CraftPlayer.
						CraftPlayer p = (CraftPlayer)e;
						p.getHandle().playerConnection.sendPacket(packet1);
						p.getHandle().playerConnection.sendPacket(packet2);
						p.getHandle().playerConnection.sendPacket(packet3);
					}
				}  
				}
				// A null entry ends the timer after this run's packets have already gone out.
				if (TeleportManager.effectActive.get(player) == null)
					cancel();
			}
		}.runTaskTimer(TeleportPlugin.getInstance(), 0L, 15L);	}
}
