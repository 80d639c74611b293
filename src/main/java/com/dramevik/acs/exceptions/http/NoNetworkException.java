package com.dramevik.acs.exceptions.http;

public class NoNetworkException extends RuntimeException {
}
