// Stand-in for the Minecraft server (v1_10_R1): a particle packet; the stand-in only counts them.
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutWorldParticles {

	/**
	 * Stores nothing, unlike the server's packet.
	 */
	public PacketPlayOutWorldParticles(EnumParticle particle, boolean far, float x, float y, float z,
			float offsetX, float offsetY, float offsetZ, float speed, int count, int... data) {
	}
}
