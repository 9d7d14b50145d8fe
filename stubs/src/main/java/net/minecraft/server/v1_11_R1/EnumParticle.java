// Stand-in for the Minecraft server (v1_11_R1): only the particle the plug-in draws.
package net.minecraft.server.v1_11_R1;

public enum EnumParticle {
	REDSTONE
}
