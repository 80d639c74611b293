package com.dramevik.acs.exceptions;

public class TokenNotFoundException extends RuntimeException {
}
