package com.belretia.mglite;

class Config
{
	static int		maxDice;

	static final int green = PaintSettings.encodeColorKey(0, 255, 0);

	static boolean	paused;
	/**
	 * While true, StatusText.refreshIfNeeded does no rebuilding.
	 */
	static boolean	debug;

	static
	{
		// наибольшее число костей за ход
        maxDice = 4;
		
		paused = false;
		debug  = false;
	}
}
