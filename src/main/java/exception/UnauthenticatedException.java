/*
 * Checked exception whose single constructor always sets one fixed message.
 */
package exception;

public class UnauthenticatedException extends Exception{
    public UnauthenticatedException(){
        super("Aksi tidak terautntikasi");
    }
}
