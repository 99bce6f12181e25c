/*
 * Declares an empty class that no shown code uses.
 */
package tr.com.alvorio.lighting;

public class starter {
}
