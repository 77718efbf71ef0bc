// Stand-in for the host's block table: only stone, the block that ore replaces.
package net.minecraft.server;

public class Block
{
	public static final Block STONE = new Block(1);

	public final int id;

	public Block(int id)
	{
		this.id = id;
	}
}
