/*
 * Holds one global, mutable Boolean switch, enabled, which starts as true.
 */
package app.util.config;

public class AppFlags {

    public static Boolean enabled = true;
}
