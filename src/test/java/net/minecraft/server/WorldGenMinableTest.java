/*
 * Runs WorldGenMinable once on a stub world and checks where ore lands and how much of the world's
 * Random it consumes.
 */
package net.minecraft.server;

import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

public class WorldGenMinableTest
{
	@Test
	public void replacesStoneNearVeinCentreAndKeepsWorldRandom()
	{
		World world = new World(32, 32, 32);
		// A layer of another block through the vein's middle
		for (int x = 0; x < 32; x++)
		{
			for (int z = 0; z < 32; z++)
			{
				world.setRawTypeId(x, 10, z, 3);
			}
		}
		Random rand = new Random(42);
		assertTrue(new WorldGenMinable(14, 16).a(world, rand, 8, 10, 8));

		int ore = 0;
		for (int x = 0; x < 32; x++)
		{
			for (int y = 0; y < 32; y++)
			{
				for (int z = 0; z < 32; z++)
				{
					int id = world.getTypeId(x, y, z);
					if (y == 10)
					{
						assertEquals(3, id);
					}
					else if (id == 14)
					{
						ore++;
						// From start 8,10,8, ore must stay within five blocks of x and z 16, at y
						// 6 to 12.
						assertTrue(Math.abs(x - 16) <= 5 && Math.abs(z - 16) <= 5 && y >= 6 && y <= 12);
					}
					else
					{
						assertEquals(Block.STONE.id, id);
					}
				}
			}
		}
		assertTrue(ore > 0);

		// The longs match when the generator drew exactly one float, two nextInt(3) and one
		// double.
		Random fresh = new Random(42);
		fresh.nextFloat();
		fresh.nextInt(3);
		fresh.nextInt(3);
		fresh.nextDouble();
		assertEquals(fresh.nextLong(), rand.nextLong());
	}
}
