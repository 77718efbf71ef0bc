// Stand-in for the host's world: block ids in a bounded store filled with stone, air outside it.
package net.minecraft.server;

import java.util.Arrays;

public class World
{
	private final int sizeX;
	private final int sizeY;
	private final int sizeZ;
	private final int[] ids;

	public World(int sizeX, int sizeY, int sizeZ)
	{
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.sizeZ = sizeZ;
		ids = new int[sizeX * sizeY * sizeZ];
		Arrays.fill(ids, Block.STONE.id);
	}

	private boolean inside(int x, int y, int z)
	{
		return x >= 0 && y >= 0 && z >= 0 && x < sizeX && y < sizeY && z < sizeZ;
	}

	public int getTypeId(int x, int y, int z)
	{
		return inside(x, y, z) ? ids[(x * sizeY + y) * sizeZ + z] : 0;
	}

	public void setRawTypeId(int x, int y, int z, int id)
	{
		if (inside(x, y, z))
		{
			ids[(x * sizeY + y) * sizeZ + z] = id;
		}
	}
}
