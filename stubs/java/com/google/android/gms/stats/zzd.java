// Stand-in for a Play services marker interface that styleable.StyleableAttributes implements;
// not served here. It has no members.
package com.google.android.gms.stats;

public interface zzd {
}
