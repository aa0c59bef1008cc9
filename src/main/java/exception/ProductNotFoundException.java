/*
 * Checked exception whose sole constructor passes a fixed message to Exception.
 */
package exception;

public class ProductNotFoundException extends Exception{
    public ProductNotFoundException(){
        super("Produk tidak ditermukan");
    }
}
