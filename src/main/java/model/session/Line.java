/*
 * Serializable wrapper that pairs a piece of data with a LineStatus; both can be replaced after
 * construction, and setTransaction is the setter for the data.
 */
package model.session;

import java.io.Serializable;

public class Line<T> implements Serializable{
	private static final long serialVersionUID = 1L;
	private LineStatus status;
    private T data;

    public Line(T data, LineStatus status){
    	this.status = status;
        this.data = data;
    }
    public LineStatus getStatus() {
		return status;
	}

	public void setStatus(LineStatus status) {
		this.status = status;
	}

	public T getData() {
		return data;
	}
	public void setTransaction(T data) {
		this.data = data;
	}
}
