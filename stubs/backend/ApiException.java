// Stand-in for the app's backend server: a refused request, answered with an HTTP error status
// and the envelope {"result":0,"msg":...}.
package backend;

public class ApiException extends RuntimeException {
	public final int status;

	public ApiException(int status, String msg) {
		super(msg);
		this.status = status;
	}

	public static ApiException notFound(String what) {
		return new ApiException(404, what + "不存在");
	}
}
