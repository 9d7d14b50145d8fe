// Stand-in for the Minecraft server: the handle of a player on every version, whose connection
// counts the packets it is sent.
package net.minecraft.server;

public class EntityPlayer {

	public final Connection playerConnection = new Connection();

	public static class Connection {
		public int packets;

		public void sendPacket(Object packet) {
			packets++;
		}
	}
}
