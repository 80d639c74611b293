package com.dramevik.acs.exceptions;

public class NoAvailableTokenException extends RuntimeException {
}
