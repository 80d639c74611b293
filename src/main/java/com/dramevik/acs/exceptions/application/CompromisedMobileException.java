package com.dramevik.acs.exceptions.application;

public class CompromisedMobileException extends RuntimeException {
    public CompromisedMobileException() {
        super();
    }

    public CompromisedMobileException(Throwable cause) {
        super(cause);
    }
}
