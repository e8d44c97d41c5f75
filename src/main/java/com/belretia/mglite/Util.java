/*
 * Static helpers for time conversion, rounding, inclusive range checks, console output with a
 * fixed prefix, and opening a URL in a viewer activity.
 */
package com.belretia.mglite;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class Util
{
    static double microsToSeconds(final long n)
    {
        return n * 1.0E-6;
    }
    
    static double nanosToSeconds(final long n)
    {
        return n * 1.0E-9;
    }
    
    static void logLine(final String s)
    {
        System.out.println("VRM  " + s);
    }
    
    static double nanoTimeSeconds()
    {
        return System.nanoTime() * 1.0E-9;
    }
    
    static void printNewLine()
    {
        System.out.println("");
    }
    
    static void openUrl(final Context context, final String url)
    {
        try
        {
            // If no app can handle the URL, ActivityNotFoundException is caught and printed, so
            // the call returns normally.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent != null)
            {
                // Lets a non-activity context start the viewer.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        catch (final ActivityNotFoundException ex)
        {
            ex.printStackTrace();
        }
    }
    
    static int fractionalTenths(final float n)
    {
        // Scales the fractional part to tenths and rounds half up, so 3.47 gives 5, and 2.96 gives
        // 10.
        return roundFloatToInt(10.0f * (n - (int)n));
    }
    
    static void printLogText(final String s)
    {
        System.out.print("VRM  " + s);
    }
    
    /**
     * Returns the larger of min and value, capped at max. Callers pass the lower bound first, e.g.
     * clamp(0, 7, 5) gives 5.
     */
    static int clamp(final int min, final int value, final int max)
    {
        return Math.min(Math.max(min, value), max);
    }
    
    static int roundToInt(final double n)
    {
        // Adds 0.5 and truncates toward zero, so positives round half up (2.5 gives 3) while -2.7
        // gives -2.
        return (int)(0.5 + n);
    }
    
    static int truncateToInt(final float n)
    {
        return (int)n;
    }
    
    static void printRaw(final String s)
    {
        System.out.print(s);
    }
    
    static int roundFloatToInt(final float n)
    {
        return (int)(0.5f + n);
    }
    
    static long nanoTime()
    {
        return System.nanoTime();
    }
    
    static boolean inRange(final int low, final int value, final int high)
    {
        // Both bounds are inclusive.
        return low <= value && value <= high;
    }
}
