package com.belretia.mglite;

/**
 * Keeps two font index values, and setSelected applies one of them.
 */
class SelectableWidget
   	extends ToggleWidget
{
	private int		onVal;
	private int		ofVal;
	private boolean	selected;

	// установка значений
	void setValues(int onV, int ofV)
	{
		onVal = onV;
		ofVal = ofV;
	}

	// выбор значения в зависимости от состояния
	void setSelected(boolean selected)
	{
		this.selected = selected;
		int	value = this.selected ? onVal : ofVal;
		// Sets the index on the font object itself, not on the label.
		this.getFont().setColor(value);
	}

	// получение текущего значения
	boolean isSelected()
	{
		return this.selected;
	}
}
