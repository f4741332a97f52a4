/*
 * Matches a fixed token against comma-separated input. value must not be null. Equality and
 * hashing depend on value alone, and only an object of exactly the same class can be equal.
 */
package app.tokens;

import java.util.regex.Pattern;

public class CommaTokenSet implements TokenSet {

    private static final Pattern SPACE = Pattern.compile(" ");
    private static final Pattern COMMA = Pattern.compile(",");

    private final String value;

    public CommaTokenSet(String value) {
        if (value == null)
            throw new IllegalArgumentException();
        this.value = value;
    }

    @Override
    public TokenSet copy() {
        return new CommaTokenSet(getValue());
    }


    @Override
    public boolean contains(String input) {
        // An empty value matches any input without reading it, even null.
        if ("".equals(value)) {
            return true;
        }
        // Only space characters are removed, not tabs. Example: value "b" with input "a, b ,c"
        // gives the pieces a, b and c, so it matches.
        final String trimmed = SPACE.matcher(input).replaceAll("");
        for (String s : COMMA.split(trimmed)) {
            if (value.equals(s)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommaTokenSet that = (CommaTokenSet) o;
        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return getValue();
    }
}
