package com.dramevik.acs.exceptions;

public class FindTokenNotCalledException extends RuntimeException {
}
