package com.dramevik.acs.exceptions;

public class NoTokenLeftException extends RuntimeException {
}
