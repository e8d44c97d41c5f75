/*
 * Holds one touch sample: its action, x and y, and time, as given to the constructor.
 */
package com.belretia.mglite;

class TouchEvent
{
	enum TouchAction {DOWN, MOVE, UP}

	TouchAction	action;
	int			x;
	int			y;
	long		time;

	TouchEvent(TouchAction action, int x, int y, long time)
	{
		this.action = action;
		this.x = x;
		this.y = y;
		this.time = time;
	}
}
