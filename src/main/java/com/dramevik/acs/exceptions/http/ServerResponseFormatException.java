package com.dramevik.acs.exceptions.http;

public class ServerResponseFormatException extends RuntimeException {
}
