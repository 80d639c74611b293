package com.dramevik.acs.exceptions.card;

public class CardVoidException extends RuntimeException {
}
