/*
 * Checked exception carrying one fixed message set by its only constructor.
 */
package exception;

public class NetworkUnavailableException extends Exception{
    public NetworkUnavailableException(){
        super("Network is unavailable");
    }
}
