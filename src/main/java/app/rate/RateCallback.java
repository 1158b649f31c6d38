/*
 * Declares onRated, a single no-argument callback that implementers supply.
 */
package app.rate;

public interface RateCallback {
    void onRated();
}
