/*
 * Picks the ring class that matches the server version number stored by TeleportPlugin and starts
 * a redstone ring around the player.
 */
package app.particle;

import app.teleport.TeleportPlugin;
import net.minecraft.server.v1_8_R3.EnumParticle;

import org.bukkit.entity.Player;

public class ParticleDispatcher {
	public static void playRedstoneParticles(Player player) {
		// The "Version" key must be stored before this runs, because each comparison unboxes the
		// stored Integer; a stored 7 matches no branch, so no ring is started.
		if (TeleportPlugin.serverVersions.get("Version") == 8)
			CircleParticlesV1_8.spawnCircle(EnumParticle.REDSTONE, player, 1, 0);
		if (TeleportPlugin.serverVersions.get("Version") == 9)
			CircleParticlesV1_9.spawnCircle(net.minecraft.server.v1_9_R2.EnumParticle.REDSTONE, player, 1, 0);
		if (TeleportPlugin.serverVersions.get("Version") == 10)
			CircleParticlesV1_10.spawnCircle(net.minecraft.server.v1_10_R1.EnumParticle.REDSTONE, player, 1, 0);
		if (TeleportPlugin.serverVersions.get("Version") == 11)
			CircleParticlesV1_11.spawnCircle(net.minecraft.server.v1_11_R1.EnumParticle.REDSTONE, player, 1, 0);
	}
}
