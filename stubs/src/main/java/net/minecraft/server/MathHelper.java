// Stand-in for the host's maths helpers.
package net.minecraft.server;

public class MathHelper
{
	/**
	 * Exact Math.sin here, unlike the host's MathHelper, which reads sine from a lookup table.
	 */
	public static float sin(float value)
	{
		return (float) Math.sin(value);
	}

	public static float cos(float value)
	{
		return (float) Math.cos(value);
	}

	public static int floor(double value)
	{
		return (int) Math.floor(value);
	}
}
