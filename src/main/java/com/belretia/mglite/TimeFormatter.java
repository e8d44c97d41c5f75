package com.belretia.mglite;

class TimeFormatter
{
    private StringBuilder text;

    TimeFormatter()
    {
        this.text = new StringBuilder(32);
    }

    String formatSeconds(final double n)
    {
        return this.formatTime(Util.roundToInt(n));
    }

    /**
     * Formats whole seconds as minutes and two-digit seconds, e.g. 125 gives "2:05". The builder
     * is reused, so calls must not overlap.
     */
    String formatTime(final int n)
    {
        final int n2 = n / 60;
        final int n3 = n % 60;
        this.text.setLength(0);
        this.text.append(n2);
        this.text.append(':');
        if (n3 < 10)
        {
            this.text.append('0');
        }
        this.text.append(n3);
        return this.text.toString();
    }
}
