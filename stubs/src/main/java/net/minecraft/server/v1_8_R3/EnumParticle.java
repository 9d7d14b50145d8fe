// Stand-in for the Minecraft server (v1_8_R3): only the particle the plug-in draws.
package net.minecraft.server.v1_8_R3;

public enum EnumParticle {
	REDSTONE
}
