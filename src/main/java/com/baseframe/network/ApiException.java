package com.baseframe.network;

/**
 * An answer of the server that is not a success: its code and message, handed to _onError.
 */
class ApiException extends RuntimeException {
    final int code;

    ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
