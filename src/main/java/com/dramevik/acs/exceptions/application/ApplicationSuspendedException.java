package com.dramevik.acs.exceptions.application;

public class ApplicationSuspendedException extends RuntimeException {
}
