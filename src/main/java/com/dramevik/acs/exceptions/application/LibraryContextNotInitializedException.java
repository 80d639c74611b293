package com.dramevik.acs.exceptions.application;

public class LibraryContextNotInitializedException extends RuntimeException {
}
