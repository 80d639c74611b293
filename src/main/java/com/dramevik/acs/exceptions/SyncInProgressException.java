package com.dramevik.acs.exceptions;

public class SyncInProgressException extends RuntimeException {
}
