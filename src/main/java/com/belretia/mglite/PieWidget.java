/*
 * Draws a ring arc, optionally with an L-shaped arrow, beside or over its label. configure stores
 * the variant and sets paints, bounds, stroke and ring settings. If the widget is visible and
 * enabled, draw calls drawPie, which reads getCursor and getRemainder and picks the arc's start
 * and sweep. drawSlice then sizes the arc to fit the free space. For variants other than 1,
 * drawPie rewrites the start and sweep fields, and they keep those values between draws.
 */
package com.belretia.mglite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

class PieWidget extends ToggleWidget
{
	private FontPaint		font;
	private PaintSettings	barPaint;
	private PaintSettings	trackPaint;
	// кисть дуги и стрелки
	private PaintSettings	slicePaint;
	private PaintSettings	arrowPaint;

	private int variant;
	// прямоугольник дуги, общий для всех экземпляров
	private static final RectF ARC_RECT = new  RectF();

	// радиусы кольца
	private final double	rOut = 0.55;
	private final double	rIn = 0.05;
	// угол конца дуги
	private final double	end = -20.0;
	// начальный угол дуги
	private double start = 40.0;
	// угловой размер дуги
	private double arc = 360.0 - start + end;
	
	/**
	 * Sine and cosine of the arc's end angle, -20 degrees, are about -0.342 and 0.940 and locate
	 * the arrow point.
	 */
	private final double	sEnd = Math.sin(Math.toRadians(end));
	private final double	cEnd = Math.cos(Math.toRadians(end));
	
	PieWidget()
	{
		font = new FontPaint(0);
		barPaint = new PaintSettings(240);
		trackPaint = new PaintSettings(96);
		slicePaint = new PaintSettings(0);
		
		arrowPaint = new PaintSettings(96);
	}
	
	// отрисовка дуги и стрелки на её конце
	private void drawSlice(Canvas canvas, boolean left, double coeff)
	{
		// isFull decides whether the arc centres on the whole widget or sits in a strip
		// width*coeff wide at the right edge.
		boolean	posBar = isFull();
		
		int	px = Util.roundToInt(getWidth()*coeff);
		// lpx is the left edge of that strip; right 199 and px 50 give 150.
		int	lpx = getRight() - px + 1;
		// отступ от краёв
		double	margin = 2.0 + (getStrokeWidthPx() + getProgress());
		
		// The diameter is the smaller of free width and free height after a margin on each side.
		// With bounds 0..199 by 0..99 and margin 6, full gives min(188, 88) = 88, and a strip with
		// lpx 150 gives min(44, 88) = 44.
		double	size = Math.min(posBar ? getRight() - margin - (getLeft() + margin) + 1.0 : getRight() - margin - lpx + 1.0, getBottom() - margin - (margin + getTop()) + 1.0);
		double	r = size*0.5;
		
		double	arcLeft;
		if (posBar)
		{
			arcLeft = getCenterX() - r;
		}
		else
		{
			arcLeft = lpx;
		}
		double	arcRight = arcLeft + size;
		double	smX = 0.5*(arcLeft + arcRight);
		double	smY = (getTop() + getBottom())*0.5;
		double	arcTop = smY - r;
		// ARC_RECT is shared by all instances and overwritten here on each call; it holds a square
		// of side size, centred vertically on the widget.
		ARC_RECT.set((float)arcLeft, (float)arcTop, (float)arcRight, (float)(size + arcTop));
		
		Paint	paint = slicePaint.getPaint();
		// Android measures angles in degrees clockwise from the positive x axis; with left false
		// the arc starts at 200 degrees, otherwise at start.
		double	startAngle = !left ? 200.0 : start;
		// useCenter false draws an open arc with no radii to the centre.
		canvas.drawArc(ARC_RECT, (float)startAngle, (float)arc, false, paint);
		
		// стрелка на конце дуги
		if (variant == 1)
		{
			// The arrow point lies on the circle at -20 degrees, where a 40-degree start with a
			// 300-degree sweep ends; with r 44 it is about 41.3 right of the centre and 15.0 above
			// it.
			double	dx = cEnd*r;
			double	dy = sEnd*r;
			double	oRX = smX + dx;
			double	oRY = smY + dy;
			if (!left)
			{
				// With left false the point is mirrored across the vertical centre line to the
				// 200-degree point, where that arc begins.
				oRX = smX - dx;
			}
			double	arrowR = 0.7f*r;
			
			// Both arms are 0.7*r long; for left false they run up and to the right from the
			// point, otherwise left and up.
			if (!left)
			{
				PaintSettings.drawPolyline(canvas, slicePaint, oRX, oRY - arrowR, oRX, oRY, oRX + arrowR, oRY);
			}
			else
			{
				PaintSettings.drawPolyline(canvas, slicePaint, oRX - arrowR, oRY, oRX, oRY, oRX, oRY - arrowR);
			}
		}
	}
	
	// отрисовка диаграммы
	private void drawPie(Canvas canvas)
	{
		// Nothing is drawn until isConfigured is true.
		if (isConfigured())
		{
			int	pipsValue = getCursor();
			double	coeff = getRemainder();
			
			// если на панели изображается стрелка
			if (variant == 1)
			{
				// In variant 1 the side follows the sign of getCursor: a positive value draws from
				// start, and zero or a negative value from 200 degrees; start and arc are not
				// written here.
				boolean	left = false;
				
				if (pipsValue > 0)
				{
					left = true;
				}
				drawSlice(canvas, left, coeff);
			}
			else
			{
				// Other variants always draw from start: cursor 0 draws 30 to 330, leaving a
				// 60-degree gap, and any other cursor a full 360-degree circle.
				if (pipsValue == 0)
				{
					start = 30.0;
					arc = 360.0 - 2.0*start;
				}
				else
				{
					start = 0.0;
					arc = 360.0;
				}
				drawSlice(canvas, true, coeff);
			}
		}
	}

	void configure(int l, int t, int w, int h, int symm, int value, int sF)
	{
		int	stepX = GameScene.getStepSize();
		// Variant 1 adds the arrow; variant 2 passes left false to the ring configure and doubles
		// the outer extent from 1.5 to 3 steps.
		variant = value;

		double	rOutExt = 1.5*stepX;
		
		boolean	left = true;
		
		if (variant == 2)
		{
			left = false;
			rOutExt = 3.0*stepX;
		}
		
		double	tStroke = stepX;
		
		setPaintsSimple(barPaint, trackPaint, stepX);
		setBoundsAndLayout(l, t, w, h);
		configure(1.0, tStroke, arrowPaint, true);
		configure(rOutExt, slicePaint, sF, 2, left, rOut, rIn);
		
		double	scale = 0.4;
		double	delta = -0.1;
		
		// Text uses fixed scale 0.4 and offset -0.1 whatever the bounds.
		configureText(l, t, w, h, symm, font, true, scale, delta);
	}

	void draw(Canvas canvas)
	{
		// если компонент видимый
		if (isVisible())
		{
			// The base is drawn even when disabled; the pie, and the label on top of it, are drawn
			// only when enabled.
			super.draw(canvas);
			// если компонент доступен
			if (isEnabled())
			{
				// отрисовка изображения
				drawPie(canvas);
				
				drawText(canvas);
			}
		}
	}
}
