// Stand-in for Facebook's exception type (unchecked, as in the real SDK).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
