/*
 * Contract for a copyable, string-backed set that tests input strings.
 */
package app.tokens;

public interface TokenSet {
    TokenSet copy();

    boolean contains(String input);

    String getValue();

    @Override
    String toString();
}
