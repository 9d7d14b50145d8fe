// Stand-in for the Minecraft server (v1_9_R2): only the particle the plug-in draws.
package net.minecraft.server.v1_9_R2;

public enum EnumParticle {
	REDSTONE
}
