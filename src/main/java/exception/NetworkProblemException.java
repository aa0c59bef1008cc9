/*
 * Checked exception; its no-argument constructor always supplies the same message.
 */
package exception;

public class NetworkProblemException extends Exception{
    public NetworkProblemException(){
        super("Terdapat masalah jaringan");
    }
}
