package app.token;

import com.bumptech.glide.f_2;

import g4.c_2;

import java.util.Arrays;

public final class Token {

    public final String token;

    public Token(String token) {
        this.token = token;
    }

    /**
     * Only another Token can be equal; the two token strings are compared through f_2.j1.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Token)) {
            return false;
        }
        return f_2.j1(this.token, ((Token) obj).token);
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
        c_2 helper = new c_2(this);
        helper.c(this.token, "token");
        return helper.toString();
    }
}
