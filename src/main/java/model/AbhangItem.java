/*
 * A plain holder with public, mutable fields; the page adapters read only text.
 */
package model;

/** One entry of a reader: its text, and its title where the entry has one. */
public class AbhangItem {
    public String text;
    public String title;
}
