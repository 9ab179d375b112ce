/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: the legend; when
 * enabled the stand-in charts draw one colour box and label per labelled data set along their bottom edge.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
