// Stand-in for the Moku task wall SDK's exception (com.fendasz.moku.planet, not served).
package com.fendasz.moku.planet.exception;

public class MokuException extends Exception {
    public MokuException(String message) {
        super(message);
    }
}
