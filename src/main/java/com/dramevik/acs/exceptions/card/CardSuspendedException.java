package com.dramevik.acs.exceptions.card;

public class CardSuspendedException extends RuntimeException {
}
