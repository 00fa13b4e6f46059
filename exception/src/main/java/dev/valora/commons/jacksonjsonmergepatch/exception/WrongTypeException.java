package dev.valora.commons.jacksonjsonmergepatch.exception;

/**
 * Patch may not modify the type of an entity, but this occurred.
 */
public class WrongTypeException extends RuntimeException {

    private static final long serialVersionUID = 1200443268405483073L;

    /**
     * The path is the only detail carried, as the exception message.
     */
    public WrongTypeException(final String path) {
        super(path);
    }
}
