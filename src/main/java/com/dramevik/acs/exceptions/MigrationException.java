package com.dramevik.acs.exceptions;

public class MigrationException extends RuntimeException {
}
