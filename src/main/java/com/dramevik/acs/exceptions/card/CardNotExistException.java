package com.dramevik.acs.exceptions.card;

public class CardNotExistException extends RuntimeException {
}
