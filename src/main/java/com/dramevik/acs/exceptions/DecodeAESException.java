package com.dramevik.acs.exceptions;

public class DecodeAESException extends RuntimeException {
}
