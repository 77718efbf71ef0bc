// Stand-in for the host's feature generator base class.
package net.minecraft.server;

import java.util.Random;

public abstract class WorldGenerator
{
	public abstract boolean a(World world, Random random, int x, int y, int z);
}
