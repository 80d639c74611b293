package com.dramevik.acs.exceptions;

public class ATCFormatException extends RuntimeException {
}
