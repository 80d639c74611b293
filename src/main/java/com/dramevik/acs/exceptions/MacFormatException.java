package com.dramevik.acs.exceptions;

public class MacFormatException extends RuntimeException {
}
