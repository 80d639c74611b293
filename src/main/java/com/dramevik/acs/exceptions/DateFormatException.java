package com.dramevik.acs.exceptions;

public class DateFormatException extends RuntimeException {
}
