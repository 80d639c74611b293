package com.dramevik.acs.exceptions.application;

public class ApplicationBlockedException extends RuntimeException {
}
