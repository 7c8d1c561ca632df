/*
 * Empty final class with no members or behavior.
 */
package strings;

public final class Constants {
}
