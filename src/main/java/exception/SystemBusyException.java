/*
 * Checked exception; every instance gets the same fixed message from its constructor.
 */
package exception;

public class SystemBusyException extends Exception{
    public SystemBusyException(){super("Sistem sedang sibuk. Coba kembali");}
}
