/*
 * An immutable value whose four strings are final and set once by the constructor; getCode and
 * getMessage return the ad layer's pair.
 */
package ads.bridge;

/**
 * A failed ad load or show as the ad layer hands it to its listeners: the layer's code and
 * message, then the network's own code and message (empty where the layer fails by itself).
 */
public class AdError {

    private final String code;
    private final String message;
    private final String networkCode;
    private final String networkMessage;

    /**
     * Null arguments are kept as null; nothing here replaces them with empty strings.
     */
    public AdError(String code, String message, String networkCode, String networkMessage) {
        this.code = code;
        this.message = message;
        this.networkCode = networkCode;
        this.networkMessage = networkMessage;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
