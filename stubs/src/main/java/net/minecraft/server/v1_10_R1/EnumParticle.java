// Stand-in for the Minecraft server (v1_10_R1): only the particle the plug-in draws.
package net.minecraft.server.v1_10_R1;

public enum EnumParticle {
	REDSTONE
}
