/*
 * Adds visibility and enabled flags to a text label. configure sets font, bounds, offset and
 * index, then the paints. A hidden widget draws nothing, fails hit tests and draws no frame. A
 * disabled one draws its base without text and also fails hit tests.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class ToggleWidget
	extends TextLabel
{
	private boolean	visible = true;
	private boolean	enabled = true;

	// общая настройка компонента
	void configure(int l, int t, int w, int h, int symm, int value, PaintSettings pS, PaintSettings bP, FontPaint font, boolean boldness, double scale, double delta)
	{
		configureText(l, t, w, h, symm, font, boldness, scale, delta);
		// The paint pair goes to setPaintsSimple with bP first; callers give the track paint as pS
		// and the bar paint as bP.
		setPaintsSimple(bP, pS, value);
	}

	// настройка текстовой составляющей
	void configureText(int l, int t, int w, int h, int symm, FontPaint font, boolean boldness, double scale, double delta)
	{
		// The size handed to applyFont is scale times height; scale 0.4 and h 60 give 24.
		font.applyFont(scale * h, boldness);
		setFont(font);
		setBoundsAndLayout(l, t, w, h);
		setScale(delta);
		// setIndex runs last and is overridden by IndexedWidget, which needs its values ready
		// before this call.
		setIndex(symm);
	}

	// отрисовка компонента
	void drawContent(Canvas canvas)
	{
		// если компонент видимый
		if (visible)
		{
			super.draw(canvas);
			if (enabled)
			{
				drawText(canvas);
			}
		}
	}

	// установка видимости
	void setVisible(boolean v)
	{
		visible = v;
	}

	// признак видимости
	boolean isVisible()
	{
		return visible;
	}

	// проверка на нажатие
	@Override
	boolean contains(int x, int y)
	{
		// Hidden or disabled widgets never take a tap.
		return visible && enabled ? super.contains(x, y) : false;
	}

	// проверка на нажатие на границы
	@Override
	int hitTest(int x, int y)
	{
		// A hidden or disabled widget returns 0 whatever the point.
		return (visible && enabled) ? super.hitTest(x, y) : 0;
	}

	// отрисовка рамки
	@Override
	void drawFrame(Canvas canvas)
	{
		if (visible)
		{
			super.drawFrame(canvas);
		}
	}

	// установка доступности
	void setEnabled2(boolean enable)
	{
		enabled = enable;
	}

	// признак доступности
	boolean isEnabled()
	{
		return enabled;
	}
}
