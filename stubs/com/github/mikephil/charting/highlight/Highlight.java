// Stand-in for the MPAndroidChart library: renders nothing; holds what the app hands it.
package com.github.mikephil.charting.highlight;

// Only passed through to the marker; the app reads nothing from it.
public class Highlight {
}
