package activation;

/**
 * No activated card matches the card id given.
 */
public class CardNotActivatedException extends Exception {
}
