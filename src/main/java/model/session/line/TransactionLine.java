/*
 * Line specialised to Transaction data; the constructor passes data and status straight to Line.
 */
package model.session.line;

import model.business.Transaction;
import model.session.Line;
import model.session.LineStatus;

public class TransactionLine extends Line<Transaction> {
	private static final long serialVersionUID = 1L;
		
	public TransactionLine(Transaction data, LineStatus status) {
		super(data, status);
	}

}
