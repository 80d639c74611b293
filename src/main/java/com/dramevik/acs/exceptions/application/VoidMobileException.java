package com.dramevik.acs.exceptions.application;

public class VoidMobileException extends RuntimeException {
}
