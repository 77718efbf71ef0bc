// Stand-in for the host's stock ore-vein generator, the class the plug-in replaces: a small vein
// that wanders from (x+8, y, z+8), drawn only from the world's Random, replacing stone only.
package net.minecraft.server;

import java.util.Random;

public class WorldGenMinable extends WorldGenerator
{
	private int blockId;
	private int size;

	public WorldGenMinable(int blockId, int size)
	{
		this.blockId = blockId;
		this.size = size;
	}

	/**
	 * The game's generator lays blobs along a line at a random angle; this one only walks a block
	 * per step.
	 */
	public boolean a(World world, Random random, int x, int y, int z)
	{
		x += 8;
		z += 8;
		for (int i = 0; i < size; i++)
		{
			if (world.getTypeId(x, y, z) == Block.STONE.id)
			{
				world.setRawTypeId(x, y, z, blockId);
			}
			x += random.nextInt(3) - 1;
			y += random.nextInt(3) - 1;
			z += random.nextInt(3) - 1;
		}
		return true;
	}
}
