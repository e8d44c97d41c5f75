// Stand-in for an ad service type that the game names in a field it never uses.
package com.google.android.gms.ads;

public class h {
}
