/*
 * HTTP verbs a RESTTask can send: POST, GET, PUT or DELETE.
 */
package restful;

public enum RESTMethod {
	POST,
	GET,
	PUT,
	DELETE	
}
