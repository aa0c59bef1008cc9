/*
 * Checked exception whose only constructor always sets one fixed message.
 */
package exception;

public class ApplicationLevelException extends Exception{
    public ApplicationLevelException(){
        super("Terjadi kesalahan teknis, silahkan hubungi CS kami untuk perbaikan lebih lanjut");
    }
}
