package com.belretia.mglite;

class Config
{
	static int		speed;

	static final int green = PaintSettings.encodeColorKey(0, 255, 0);

	static boolean	paused;
	/**
	 * While true, StatusPanel2.refreshIfNeeded does no rebuilding.
	 */
	static boolean	debug;

	static
	{
		// скорость
        speed = 4;
		
		paused = false;
		debug  = false;
	}
}
