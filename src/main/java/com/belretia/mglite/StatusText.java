/*
 * Keeps a three-row status panel as static state and rebuilds its text from TurnState, LevelData
 * and GameController, according to a mode from 1 to 3. layout must run before draw or updateText,
 * since it creates the rows and buffers and then shows the turn. Taps inside the input frame cycle
 * the mode 1, 2, 3, 1. A mode change, a change of StringTable.currentGroup seen by draw, or
 * refreshIfNeeded in mode 2 rebuilds the text with the last stored state.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class StatusText
{
	// состояние, отображаемое в первой строке статуса
	enum StatusState {NO_STATE, GAME_TURN, WHITE_WIN, BLACK_WIN, DRAW}

	/**
	 * Row i is drawn from textBuffers[i]; both arrays hold nulls until layout fills them.
	 */
	static private TextLabel rows[] = new TextLabel[3];
	static private StringBuilder[] textBuffers = new StringBuilder[3];
	static private FontPaint rowFont = new FontPaint(0);
	static private int lastFrame;
	/**
	 * Last state stored by updateText; redrawStatus reuses it.
	 */
	static private StatusState state = StatusState.NO_STATE;

	static private WidgetFrame	input;
	/**
	 * Mode 1 shows side counts and totals, mode 2 side counts with clock labels, and mode 3 pip
	 * figures; setMode and onTap keep the mode within 1..3.
	 */
	static private	int	mode;

	static MoveInfo	board;

	static
	{
		mode = 1;
		input = new WidgetFrame();
		lastFrame = 0;
		board = new MoveInfo();
	}
	
	// обновление статуса
	static void refreshIfNeeded()
	{
		// Only mode 2 shows clock text, so only then is a rebuild done here, and Config.debug
		// blocks even that.
		if (!Config.debug && mode == 2)
		{
			redrawStatus();
		}
	}

	// установка режима статуса
	static void setMode(int newMode)
	{
		// Out-of-range modes are clamped, so 0 becomes 1 and 5 becomes 3, and the text is then
		// rebuilt at once.
		mode = Util.clamp(1, newMode, 3);
		redrawStatus();
	}

	static void layout(int l, int t, int w, int h)
	{
		// Each row gets a third of the height, and row tops are rounded from i*h/3; h 100 at t 0
		// gives tops 0, 33 and 67, each row 33 tall.
		int	symmY = h/3;

		input.setBounds(l, t, w, h);
		
		for (int i = 0; i < 3; ++i)
		{
			// Rows and buffers are created anew on each layout call.
			rows[i] = new TextLabel();
			textBuffers[i] = new StringBuilder(128);
		}
		// Storing the current group stops the next draw from rebuilding text that showTurn is
		// about to build.
		lastFrame = StringTable.currentGroup();

		// шрифт строк статуса
		rowFont.applyFont(w*0.07, true);
		// All three rows share rowFont, sized from the width; w 400 gives 28.
		for (int i = 0; i < 3; ++i)
		{
			int	symm = Util.roundToInt(i*h/3.0) + t;

			rows[i].setFont(rowFont);
			rows[i].setBoundsAndLayout(l, symm, w, symmY);
			rows[i].setScale(-0.15);
		}

		showTurn();
	}

	// отрисовка текста
	static void draw(Canvas canvas)
	{
		int	currentFrame = StringTable.currentGroup();

		// Rebuilds only when the group value has changed since the last layout or draw.
		if (lastFrame != currentFrame)
		{
			lastFrame = currentFrame;
			redrawStatus();
		}

		for (int i = 0; i < 3; ++i)
		{
			rows[i].drawAll(canvas);
		}
	}

	static void updateText(StatusState newState)
	{
		// While TurnState.dirty is set, the call returns before newState is stored, so the rows
		// keep their old text and a later redrawStatus reuses the older state.
		if (TurnState.dirty)
		{
			return;
		}

		// отрисовка текста статуса
		state = newState;
		int	round = TurnState.getCycles();

		// проверка без действий
		if (GameController.initialized)
		{
		}

		int	textID;
		// The side counts stay 0 unless mode 1 or 2 fills them, and mode 2 relies on the values
		// from that block.
		int whiteBasic = 0;
		int blackBasic = 0;
		int total = 0;
		int blacktotal = 0;
		if (mode == 1 || mode == 2)
		{
			boolean	whiteToMove = TurnState.isRunning();

			// The win and draw states pick strings 24, 25 and 26; NO_STATE and GAME_TURN pick 19
			// or 20 by TurnState.isRunning.
			switch (state)
			{
			case WHITE_WIN:
				textID = 24;
				break;
			case BLACK_WIN:
				textID = 25;
				break;
			case DRAW:
				textID = 26;
				break;
			default:
				if (whiteToMove)
				{
					textID = 19;
				}
				else
				{
					textID = 20;
				}
				break;
			}

			// Row 0 reads the cycle count, two spaces, then the chosen string, for example 12, two
			// spaces, string 19.
			textBuffers[0].setLength(0);
			textBuffers[0].append(round);
			textBuffers[0].append("  ");
			textBuffers[0].append(StringTable.getString(textID));
			rows[0].setCustomText(textBuffers[0].toString());

			whiteBasic = LevelData.countBySide(LevelData.SideOwner.First);
			blackBasic = LevelData.countBySide(LevelData.SideOwner.Second);

			total = LevelData.getFirstTotal();
			blacktotal = LevelData.getSecondTotal();

			if (mode == 1)
			{
				// счётчики сторон и их итоги
				textBuffers[1].setLength(0);
				// Row 1 gives each side's countBySide figure and row 2 each side's total, each
				// after strings 22 and 23.
				textBuffers[1].append(StringTable.getString(22));
				textBuffers[1].append("  ");
				textBuffers[1].append(whiteBasic);
				textBuffers[1].append("    ");
				textBuffers[1].append(StringTable.getString(23));
				textBuffers[1].append("  ");
				textBuffers[1].append(blackBasic);
				rows[1].setCustomText(textBuffers[1].toString());

				textBuffers[2].setLength(0);
				textBuffers[2].append(StringTable.getString(22));
				textBuffers[2].append("  ");
				textBuffers[2].append(total);
				textBuffers[2].append("    ");
				textBuffers[2].append(StringTable.getString(23));
				textBuffers[2].append("  ");
				textBuffers[2].append(blacktotal);
				rows[2].setCustomText(textBuffers[2].toString());
			}
		}

		// Mode 2 keeps row 0 from above and replaces rows 1 and 2 with each side's count and its
		// clock label after string 27.
		if (mode == 2)
		{
			// информация об игроках
			String	whiteClock = GameController.clocks.currentLabel(true);
			String	blackClock = GameController.clocks.currentLabel(false);

			textBuffers[1].setLength(0);
			textBuffers[1].append(StringTable.getString(22));
			textBuffers[1].append("  ");
			textBuffers[1].append(whiteBasic);
			textBuffers[1].append("  ");
			textBuffers[1].append(StringTable.getString(27));
			textBuffers[1].append("  ");
			textBuffers[1].append(whiteClock);
			rows[1].setCustomText(textBuffers[1].toString());

			textBuffers[2].setLength(0);
			textBuffers[2].append(StringTable.getString(23));
			textBuffers[2].append("  ");
			textBuffers[2].append(blackBasic);
			textBuffers[2].append("  ");
			textBuffers[2].append(StringTable.getString(27));
			textBuffers[2].append("  ");
			textBuffers[2].append(blackClock);
			rows[2].setCustomText(textBuffers[2].toString());
		}

		// Mode 3 replaces row 0 with string 29 alone. Rows 1 and 2 show each side's countPips
		// divided by 9 and by 24; 100 gives about 11.11 and 4.17, each written as its truncated
		// whole part, a point, and the digit from fractionalTenths.
		if (mode == 3)
		{
			// значения countPips, делённые на 9 и на 24, с одним знаком после точки
			textBuffers[0].setLength(0);
			textBuffers[0].append(StringTable.getString(29));
			rows[0].setCustomText(textBuffers[0].toString());

			int	seed0 = GameController.countPips(true);
			float	whiteOverSix = seed0/9.0F;
			float	whiteOverPos = seed0/24.0F;
			int	whitePipsOverSix = Util.truncateToInt(whiteOverSix);
			int	whitePipsOverSix10 = Util.fractionalTenths(whiteOverSix);
			int	whitePipsOverPos = Util.truncateToInt(whiteOverPos);
			int	whitePipsOverPos10 = Util.fractionalTenths(whiteOverPos);

			int	seed1 = GameController.countPips(false);
			float	blackOverSix = seed1/9.0F;
			float	blackOverPos = seed1/24.0F;
			int	blackPipsOverSix = Util.truncateToInt(blackOverSix);
			int	blackPipsOverSix10 = Util.fractionalTenths(blackOverSix);
			int	blackPipsOverPos = Util.truncateToInt(blackOverPos);
			int	blackPipsOverPos10 = Util.fractionalTenths(blackOverPos);

			textBuffers[1].setLength(0);
			textBuffers[1].append(StringTable.getString(22));
			textBuffers[1].append("  ");
			textBuffers[1].append(whitePipsOverSix);
			textBuffers[1].append('.');
			textBuffers[1].append(whitePipsOverSix10);
			textBuffers[1].append("  ");
			textBuffers[1].append(StringTable.getString(28));
			textBuffers[1].append("  ");
			textBuffers[1].append(whitePipsOverPos);
			textBuffers[1].append('.');
			textBuffers[1].append(whitePipsOverPos10);
			rows[1].setCustomText(textBuffers[1].toString());

			textBuffers[2].setLength(0);
			textBuffers[2].append(StringTable.getString(23));
			textBuffers[2].append("  ");
			textBuffers[2].append(blackPipsOverSix);
			textBuffers[2].append('.');
			textBuffers[2].append(blackPipsOverSix10);
			textBuffers[2].append("  ");
			textBuffers[2].append(StringTable.getString(28));
			textBuffers[2].append("  ");
			textBuffers[2].append(blackPipsOverPos);
			textBuffers[2].append('.');
			textBuffers[2].append(blackPipsOverPos10);
			rows[2].setCustomText(textBuffers[2].toString());
		}
	}

	static void setInputEnabled(boolean enable)
	{
		input.setEnabled(enable);
	}

	// обработка нажатий на виджет
	static boolean onTap(int x, int y)
	{
		// A tap counts only inside the bounds of input, and the return value tells the caller
		// whether it hit.
		boolean	inside = input.contains(x, y);
		if (inside)
		{
			// The mode cycles 1, 2, 3, then back to 1, and setMode then rebuilds the text.
			++mode;
			
			// если вышли за пределы, возвращаемся обратно в исходный режим
			if (mode > 3)
			{
				mode = 1;
			}
			setMode(mode);
		}
		return inside;
	}

	// показ текущего хода
	static void showTurn()
	{
		// Also resets the stored state to GAME_TURN, replacing a shown win or draw, unless
		// TurnState.dirty blocks it.
		updateText(StatusState.GAME_TURN);
	}

	// обновление статуса
	private static void redrawStatus()
	{
		// Rebuilds with the state last stored by updateText.
		updateText(state);
	}
}
