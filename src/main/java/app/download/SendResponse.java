/*
 * Holds a server reply's result code and message; ReportTask treats code "100" as success.
 */
package app.download;

public class SendResponse {

	private String code;
	private String message;

	public final String getCode() {
		return this.code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

}
