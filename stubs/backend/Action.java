// Stand-in for the app's backend server: one action (the `a` of a request), answering a reply body.
package backend;

public interface Action {
	/** The reply: a JSON value (usually Reply.ok(...)); throw ApiException to refuse. */
	Object handle(Request req);
}
