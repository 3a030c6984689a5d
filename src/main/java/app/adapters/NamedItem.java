/*
 * Holds one public, mutable name string and nothing else.
 */
package app.adapters;

public class NamedItem {
    public String name;
}
