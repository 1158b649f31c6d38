// Stand-in for Auto Image Slider's indicator animation types (only the one the app picks).
package com.smarteist.autoimageslider;

public enum IndicatorAnimationType {
    WORM
}
