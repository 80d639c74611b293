package drarolio;

/**
 * Type of the DraroLio library adapter; the tasks using it work with its {@code CardManager} implementation.
 */
public interface DrarolioAdapter {
}
