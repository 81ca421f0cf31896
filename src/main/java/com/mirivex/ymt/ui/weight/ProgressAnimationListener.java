/*
 * Declares two callbacks: one receives a float value, the other takes no arguments.
 */
package com.mirivex.ymt.ui.weight;

public interface ProgressAnimationListener {

    void onValueChanged(float value);

    void onAnimationEnd();
}
