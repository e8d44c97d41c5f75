/*
 * Formats a count of seconds as minutes:seconds with two-digit seconds, reusing one StringBuilder;
 * 125 gives 2:05.
 */
package com.belretia.mglite;

class TimeFormatter
{
    private StringBuilder text;

    TimeFormatter()
    {
        this.text = new StringBuilder(32);
    }

    String formatSeconds(final double seconds)
    {
        // Rounds half up, so 59.5 becomes 60 and prints 1:00.
        return this.formatTime(Util.roundToInt(seconds));
    }

    String formatTime(final int totalSeconds)
    {
        final int minutes = totalSeconds / 60;
        final int seconds = totalSeconds % 60;
        this.text.setLength(0);
        this.text.append(minutes);
        this.text.append(':');
        if (seconds < 10)
        {
            this.text.append('0');
        }
        this.text.append(seconds);
        return this.text.toString();
    }
}
