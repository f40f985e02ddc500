package app.token;

import java.util.Arrays;
import java.util.Objects;

public final class Token {

    public final String token;

    public Token(String token) {
        this.token = token;
    }

    /**
     * Only another Token can be equal; the two token strings are compared with Objects.equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Token)) {
            return false;
        }
        return Objects.equals(this.token, ((Token) obj).token);
    }

    /**
     * Hash of a one-element array, which is 31 + token.hashCode(), or 31 when token is null.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    public final String toString() {
        return "Token{token=" + this.token + "}";
    }
}
