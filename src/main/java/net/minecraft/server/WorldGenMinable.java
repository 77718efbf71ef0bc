/*
 * Places one ore vein by replacing stone with the given block id inside a chain of overlapping
 * ellipsoids. The four draws from the passed-in generator advance it, but every value that shapes
 * the vein comes from a static generator seeded from the clock when the class loads, so vein
 * shapes do not follow from the world seed. The angle, the endpoints, the spread at each step and
 * the nested block loops form one pass that always returns true.
 */
package net.minecraft.server;

import java.util.Random;

public class WorldGenMinable extends WorldGenerator
{
    private int blockId;
    private int size;
    private static Random random = new Random(System.currentTimeMillis());

    public WorldGenMinable(int blockId, int size)
    {
        this.blockId = blockId;
        this.size = size;
    }

    public boolean a(World world, Random rand, int x, int y, int z)
    {
        // Draw from the world generator as usual so later generation is unaffected,
        // but shape the vein from the time-seeded generator instead
        rand.nextFloat();
        rand.nextInt(3);
        rand.nextInt(3);
        rand.nextDouble();
        float angle = random.nextFloat() * 3.141593F;
        // The vein runs along a segment of length size/4 centred on (x+8, z+8). For size 8 and
        // angle 0, X stays at x+8 while Z runs from z+9 to z+7.
        double startX = x + 8 + MathHelper.sin(angle) * size / 8F;
        double endX = x + 8 - MathHelper.sin(angle) * size / 8F;
        double startZ = z + 8 + MathHelper.cos(angle) * size / 8F;
        double endZ = z + 8 - MathHelper.cos(angle) * size / 8F;
        // Each end of the vein lies between y-2 and y.
        double startY = y + random.nextInt(3) - 2;
        double endY = y + random.nextInt(3) - 2;

        for(int step = 0; step <= size; step++)
        {
            double centerX = startX + ((endX - startX) * step) / size;
            double centerY = startY + ((endY - startY) * step) / size;
            double centerZ = startZ + ((endZ - startZ) * step) / size;
            double spread = (random.nextDouble() * size) / 16D;
            // At the first and last steps the sine is zero, so the diameter is spread+1. At the
            // middle step it is 2·spread+1, for example 2 for size 16 and spread 0.5.
            double sizeXZ = (MathHelper.sin(step * 3.141593F / size) + 1.0F) * spread + 1.0D;
            double sizeY = (MathHelper.sin(step * 3.141593F / size) + 1.0F) * spread + 1.0D;
            int minX = MathHelper.floor(centerX - sizeXZ / 2D);
            int minY = MathHelper.floor(centerY - sizeY / 2D);
            int minZ = MathHelper.floor(centerZ - sizeXZ / 2D);
            int maxX = MathHelper.floor(centerX + sizeXZ / 2D);
            int maxY = MathHelper.floor(centerY + sizeY / 2D);
            int maxZ = MathHelper.floor(centerZ + sizeXZ / 2D);

            for(int bx = minX; bx <= maxX; bx++)
            {
                double dx = (bx + 0.5D - centerX) / (sizeXZ / 2D);

                // This block is already outside the ellipsoid on X alone, so the whole column is
                // skipped before Y and Z are looped.
                if(dx * dx >= 1.0D)
                {
                    continue;
                }

                for(int by = minY; by <= maxY; by++)
                {
                    double dy = (by + 0.5D - centerY) / (sizeY / 2D);

                    if(dx * dx + dy * dy >= 1.0D)
                    {
                        continue;
                    }

                    for(int bz = minZ; bz <= maxZ; bz++)
                    {
                        double dz = (bz + 0.5D - centerZ) / (sizeXZ / 2D);

                        // Each block is tested at its centre (+0.5), and only stone is replaced.
                        if(dx * dx + dy * dy + dz * dz < 1.0D && world.getTypeId(bx, by, bz) == Block.STONE.id)
                        {
                            world.setRawTypeId(bx, by, bz, blockId);
                        }
                    }
                }
            }
        }

        return true;
    }
}
